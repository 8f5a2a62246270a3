// Helpers and the queries the screens ask through EngineState (JsPoiQueries) and RuleMatcher
// (JsTourConfig). Each takes a pid (or a menu key) and answers a boolean or a reference string.

// Distance in metres between two points (haversine).
function distanceInMeters(lat1, lon1, lat2, lon2) {
    var r = 6371000, rad = Math.PI / 180;
    var dLat = (lat2 - lat1) * rad, dLon = (lon2 - lon1) * rad;
    var a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
    return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
}

function isInArea(poi, latitude, longitude) {
    var areas = poi.areas || [];
    for (var i = 0; i < areas.length; i++) {
        if (distanceInMeters(latitude, longitude, areas[i].latitude, areas[i].longitude) <= areas[i].radius) {
            return true;
        }
    }
    return false;
}

// EngineState
function isEngineReady() { return CONTEXT.started; }
// A POI with a parent (a part of another) is shown from its parent, not in the lists.
function isPoiVisible(pid) { return !(CONTEXT.pois[pid] && CONTEXT.pois[pid].hasParent); }
function getPoiAudioUsage(pid) { return "audio/1"; }
function isRelationVisible(pid) { return true; }
function getPoiIconUsage(pid) { return "icon/list-normal"; }
function isPoiOnMap(pid) { return true; }
function getPoiMarkerIcon(pid) { return "icon/list-normal"; }
function getPoiMarkerSelectedIcon(pid) { return "icon/list-normal"; }
function getPoiMarkerVisitedIcon(pid) { return "icon/list-normal"; }
function hasPreviousPoi(pid) { return neighbourPoi(pid, -1) != null; }
function hasNextPoi(pid) { return neighbourPoi(pid, 1) != null; }
function isPoiSearchable(pid) { return true; }
function getPoiTitleStyle(pid) { return null; }
function getTourActionStyle(pid) { return null; }
function getPoiActionStyle(pid) { return poiHtmlAsset(pid) != null ? "html" : "reader"; }
function isMenuItemVisible(key) { return true; }

// RuleMatcher
function isTourInTourset(pid) { return CONTEXT.tours[pid] != null; }
function isTourDownloadable(pid) { return true; }
function isTourLoaded(pid) { return CONTEXT.tourPid == pid; }
function getTourSearchType(pid) { return "text"; }
function isTourMapEnabled(pid) { return true; }
