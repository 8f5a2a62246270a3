// The scenario: which screen or action answers each event. Handlers are SCENARIO.<event name>.

SCENARIO.appReady = function (p) {
    CONTEXT.language = p.language;
    startGps();
    startBeaconDetection();
    loadTourset("appReady");
    replaceCurrentScreen(SCREEN.HOME);
};

SCENARIO.selectLanguage = function (p) {
    CONTEXT.language = p.language;
    loadTourset("selectLanguage");
    replaceCurrentScreen(SCREEN.HOME);
};

SCENARIO.toursetSelectTour = function (p) {
    loadScreen(SCREEN.TOUR_DETAIL, { tour_pid: p.pid });
};

// loadTour stores the tour as the loaded one and feeds its POIs back through POIS_INIT.
SCENARIO.tourStartTour = function (p) {
    CONTEXT.tourPid = p.pid;
    loadTour(p.pid, "tourStartTour");
    loadScreen(SCREEN.POI_LIST, { tour_pid: p.pid });
};

SCENARIO.tourMainAction = SCENARIO.tourStartTour;

function openPoi(pid) {
    loadScreen(SCREEN.POI_DETAIL, { tour_pid: CONTEXT.tourPid, node_pid: pid });
}

SCENARIO.listSelectPoi = function (p) { openPoi(p.pid); };
SCENARIO.mapSelectPoi = function (p) { openPoi(p.pid); };
SCENARIO.selectSearchResult = function (p) { openPoi(p.pid); };

SCENARIO.poiMap = function (p) {
    loadScreen(SCREEN.POI_MAP, { tour_pid: CONTEXT.tourPid, node_pid: p.pid });
};

function moveToPoi(pid, step) {
    var next = neighbourPoi(pid, step);
    if (next != null) {
        replaceCurrentScreen(SCREEN.POI_DETAIL, { tour_pid: CONTEXT.tourPid, node_pid: next });
    }
}

SCENARIO.poiNextPoi = function (p) { moveToPoi(p.pid, 1); };
SCENARIO.poiPreviousPoi = function (p) { moveToPoi(p.pid, -1); };

// A POI's main action opens its HTML page in the browser, or else its title and description in
// the reader.
SCENARIO.poiMainAction = function (p) {
    var page = poiHtmlAsset(p.pid);
    if (page != null) {
        loadScreen(SCREEN.BROWSER, { asset_pid: page });
    } else {
        var poi = CONTEXT.pois[p.pid];
        loadScreen(SCREEN.READER, { text: "<b>" + poi.title + "</b><br/><br/>" + poi.description });
    }
};

SCENARIO.selectMedia = function (p) {
    loadScreen(SCREEN.MEDIA, { medias: p.medias, index: p.index });
};

// Local links: home, tours, map, language, search:<text|keyboard|qrcode> (the header's
// search buttons), share/<app|poi>, tileset/<screen>, poi:share?id=<pid> (the POI menu's share).
// Any other link opens the browser.
var LOCAL_LINKS = {
    "home": SCREEN.HOME,
    "tours": SCREEN.TOUR_LIST,
    "map": SCREEN.POI_MAP,
    "language": SCREEN.LANGUAGE,
    "search:text": SCREEN.SEARCH_TEXT,
    "search:keyboard": SCREEN.SEARCH_KEYBOARD,
    "search:qrcode": SCREEN.SEARCH_QRCODE,
    "share/app": SCREEN.APP_SHARE,
    "share/poi": SCREEN.POI_SHARE
};

SCENARIO.selectLink = function (p) {
    var uri = String(p.uri);
    if (uri.indexOf(LOCAL_LINK_PREFIX) != 0) {
        launchBrowser(uri);
        return;
    }
    var path = uri.substring(LOCAL_LINK_PREFIX.length);
    if (path.indexOf("tileset/") == 0) {
        loadScreen(SCREEN.TILE_SET, { screen: path.substring("tileset/".length) });
    } else if (path.indexOf("poi:share?id=") == 0) {
        loadScreen(SCREEN.POI_SHARE, { tour_pid: CONTEXT.tourPid, node_pid: path.substring("poi:share?id=".length) });
    } else if (LOCAL_LINKS[path] != null) {
        loadScreen(LOCAL_LINKS[path], { tour_pid: CONTEXT.tourPid });
    }
};

// A POI of the loaded tour raises its notification once, when the visitor enters one of its areas
// or comes within 3 m of a beacon that the POI carries as a tag.
function notifyPoi(poi) {
    if (!CONTEXT.notifiedPois[poi.pid]) {
        CONTEXT.notifiedPois[poi.pid] = true;
        launchNotification(NOTIFICATION_CONTEXT_POI, { tour_pid: CONTEXT.tourPid, node_pid: poi.pid });
        vibrate();
        playSound();
    }
}

SCENARIO.gpsLocationChanged = function (p) {
    var pois = poisInOrder();
    for (var i = 0; i < pois.length; i++) {
        if (isInArea(pois[i], p.latitude, p.longitude)) {
            notifyPoi(pois[i]);
        }
    }
};

SCENARIO.nearbyBeaconsChanged = function (p) {
    var beacons = p.beacons || [];
    var pois = poisInOrder();
    for (var b = 0; b < beacons.length; b++) {
        for (var i = 0; i < pois.length; i++) {
            if (beacons[b].distance <= 3 && hasTag(pois[i], beacons[b].identifier)) {
                notifyPoi(pois[i]);
            }
        }
    }
};
