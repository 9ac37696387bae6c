package cn.com.evberia.intelligencepartybuilding;

import stubs.server.PartyServer;

/**
 * One stand-in server for the whole test JVM; the app's fixed address points at it through the party.server setting,
 * which must be set before the app's RetrofitFactory is loaded.
 */
public final class ServerRule {
    private static PartyServer server;

    private ServerRule() {
    }

    public static synchronized PartyServer server() {
        if (server == null) {
            try {
                server = PartyServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("party.server", server.url());
        }
        return server;
    }
}
