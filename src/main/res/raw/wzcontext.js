// What the scripts know of the app: filled by APP_START, the events and POIS_INIT / TOURS_INIT.
var CONTEXT = {
    started: false,
    language: null,
    tours: {},          // pid -> {pid, tags}
    tourPid: null,      // the loaded tour
    pois: {},           // pid -> Poi of the loaded tour
    notifiedPois: {},   // pid -> true once its notification was raised
    seconds: 0
};

function poisInOrder() {
    var list = [];
    for (var pid in CONTEXT.pois) {
        list.push(CONTEXT.pois[pid]);
    }
    list.sort(function (a, b) { return a.index - b.index; });
    return list;
}

function neighbourPoi(pid, step) {
    var list = poisInOrder();
    for (var i = 0; i < list.length; i++) {
        if (list[i].pid == pid) {
            var next = list[i + step];
            return next ? next.pid : null;
        }
    }
    return null;
}

function hasTag(item, tag) {
    return item != null && item.tags != null && item.tags.indexOf(tag) >= 0;
}

// The asset pid of a POI's HTML page (usage html/N), or null.
function poiHtmlAsset(pid) {
    var poi = CONTEXT.pois[pid];
    var assets = poi != null && poi.assets != null ? poi.assets : [];
    for (var i = 0; i < assets.length; i++) {
        if (String(assets[i].usage).indexOf("html/") == 0) {
            return assets[i].asset_pid;
        }
    }
    return null;
}
