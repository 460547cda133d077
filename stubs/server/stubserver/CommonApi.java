package stubserver;

/**
 * Start-up data: system config, areas, goods labels and article classes.
 */
public class CommonApi {

    static void register(StubServer server) {
        server.on("getSystemConfig", request -> server.object("config"));
        server.on("getArea", request -> server.table("cities"));
        server.on("getLabelList", request -> server.table("labels"));
        server.on("getChaosClass", request -> server.table("chaos_classes"));
    }
}
