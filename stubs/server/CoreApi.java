package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The core endpoints: app configuration. */
class CoreApi {

    static void register(StubServer s) {
        // the JS bridge's white list and the powers granted per page, for the asking org
        s.route("v1/app/config/bridgePriv", req -> {
            JsonObject orgs = s.db.getAsJsonObject("bridgePriv");
            String org = req.param("_orgid_");
            return org != null && orgs.has(org) ? orgs.get(org) : orgs.get("default");
        });
    }
}
