package stubs.server;

import static stubs.server.PartyData.filter;
import static stubs.server.PartyData.integer;
import static stubs.server.PartyData.str;
import static stubs.server.PartyServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** Stand-in endpoints of the screens that nothing in the app starts (hot ranking, ...). */
final class OtherRoutes {

    private OtherRoutes() {
    }

    static void register(PartyServer s) {
        // ArtsHitsListActivity: the most read articles first, narrowed by a key word
        s.get("index/hotRank/list/{deptId}", req -> {
            final String keyWord = req.param("keyWord");
            JsonArray items = filter(req.data().array("articles"),
                    a -> keyWord == null || keyWord.isEmpty() || String.valueOf(str(a, "title")).contains(keyWord));
            List<JsonElement> sorted = new ArrayList<>();
            items.forEach(sorted::add);
            sorted.sort((a, b) -> integer(b.getAsJsonObject(), "hits", 0) - integer(a.getAsJsonObject(), "hits", 0));
            JsonArray out = new JsonArray();
            sorted.forEach(out::add);
            return ok(out);
        });
    }
}
