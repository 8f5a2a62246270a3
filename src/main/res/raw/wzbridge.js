// Calls into the Java side. Every action is sent as "<action>^<json object>".
function sendAction(action, params) {
    callNative(action + "^" + JSON.stringify(params || {}));
}

function loadScreen(name, params) {
    var p = params || {};
    p.name = name;
    sendAction(ACTION.LOAD_SCREEN, p);
}

function replaceCurrentScreen(name, params) {
    var p = params || {};
    p.name = name;
    sendAction(ACTION.REPLACE_CURRENT_SCREEN, p);
}

// The Java side answers with POIS_INIT(pois, info).
function loadTour(pid, info) {
    sendAction(ACTION.LOAD_TOUR, { pid: pid, info: info });
}

// The Java side answers with TOURS_INIT(tours, info).
function loadTourset(info) {
    sendAction(ACTION.LOAD_TOURSET, { info: info });
}

function launchBrowser(url) {
    sendAction(ACTION.LAUNCH_BROWSER, { url: url });
}

function startGps() {
    sendAction(ACTION.START_GPS);
}

function startBeaconDetection() {
    sendAction(ACTION.START_BEACON_DETECTION);
}

function vibrate() {
    sendAction(ACTION.VIBRATE);
}

function playSound() {
    sendAction(ACTION.PLAY_SOUND);
}

function launchNotification(context, params) {
    sendAction(ACTION.LAUNCH_NOTIFICATION, { type: NOTIFICATION_TYPE_DEFAULT, context: context, params: params });
}
