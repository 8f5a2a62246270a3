// Entry points the Java side evaluates. Events go to the scenario's handler of the same name,
// SCENARIO[name](params); an event the scenario has no handler for is ignored.
var SCENARIO = {};

function APP_START() {
    CONTEXT.started = true;
    log_d("APP_START");
}

function NEW_EVENT(name, params) {
    log_d("NEW_EVENT " + name + " " + JSON.stringify(params));
    var handler = SCENARIO[name];
    if (typeof handler == "function") {
        handler(params || {});
    }
}

function execAtEachSeconds(seconds) {
    CONTEXT.seconds = seconds;
}

function POIS_INIT(pois, info) {
    CONTEXT.pois = pois;
    CONTEXT.notifiedPois = {};
    log_d("POIS_INIT " + poisInOrder().length + " " + info);
}

function TOURS_INIT(tours, info) {
    CONTEXT.tours = tours;
    log_d("TOURS_INIT " + info);
}
