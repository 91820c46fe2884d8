// Stand-in backend (see StandInServer): the customer-service group the app's chat opens with.
package standin.server;

import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

class WebRoutes {

    void register(final StandInServer server) {
        final Store store = server.store;

        server.route("/api/app/customer-service", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                return ok(obj("clientId", store.customerServiceGroup));
            }
        });
    }
}
