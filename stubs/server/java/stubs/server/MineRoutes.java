package stubs.server;

import static stubs.server.PartyData.arrayOf;
import static stubs.server.PartyData.filter;
import static stubs.server.PartyData.integer;
import static stubs.server.PartyData.page;
import static stubs.server.PartyData.str;
import static stubs.server.PartyServer.fail;
import static stubs.server.PartyServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in back end: the Mine tab's collections (collectList in its typed variants), the likes and
 * collections behind them (love / collect / their cancels / loveAndCollect, shared by articles,
 * notices, branches and short videos) and the admin workbench (api/adminIcons, api/adminCalIcons,
 * api/isOrNotShowChart, which check the request's "signature" header).
 * <p>
 * Likes and collections live on the items themselves: each liked or collected item holds the user
 * ids in "loverIds" / "collectorIds" (as the short videos do), so later lists see them.
 */
final class MineRoutes {

    private MineRoutes() {
    }

    static void register(PartyServer s) {
        seed(s.data());
        s.post("collectList", MineRoutes::collectList);
        // type 3 likes a department (PartyRoutes), the others an item of its kind
        s.post("love", req -> req.intParam("type", 0) == 3 ? PartyRoutes.love(req, true) : mark(req, "loverIds", true));
        s.post("loveCancelDelete", req -> req.intParam("type", 0) == 3
                ? PartyRoutes.love(req, false) : mark(req, "loverIds", false));
        s.post("collect", req -> mark(req, "collectorIds", true));
        s.post("collectCancelDelete", req -> mark(req, "collectorIds", false));
        s.post("loveAndCollect", MineRoutes::loveAndCollect);

        // ---- admin workbench: the same signed {userId} body for the three
        s.post("api/adminIcons", req -> adminGroups(req, "adminIcons"));
        s.post("api/adminCalIcons", req -> adminGroups(req, "adminCalIcons"));
        s.post("api/isOrNotShowChart", req -> {
            JsonObject refused = checkSignature(req);
            if (refused != null) {
                return refused;
            }
            JsonObject user = req.user();
            int userId = user == null ? -1 : integer(user, "id", -1);
            return admin(HomeRoutes.contains(req.data().array("adminChartUserIds"), userId));
        });
    }

    /**
     * Adds "adminReminders" to "reminders" and applies "collectSeeds" of the data file ({userId, type, uniqueId, love?}): the items that
     * users had already collected (and liked) when the server starts.
     */
    static void seed(PartyData d) {
        // the admins' record reminders join the users' ones
        d.array("reminders").addAll(d.array("adminReminders"));
        for (JsonElement e : d.array("collectSeeds")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = item(d, integer(c, "type", 0), str(c, "uniqueId"));
            if (item == null) {
                continue;
            }
            int userId = integer(c, "userId", -1);
            for (String key : PartyData.bool(c, "love") ? new String[]{"collectorIds", "loverIds"} : new String[]{"collectorIds"}) {
                JsonArray ids = arrayOf(item.get(key));
                if (!HomeRoutes.contains(ids, userId)) {
                    ids.add(userId);
                }
                item.add(key, ids);
            }
        }
    }

    /** The array an item type lives in: 1 article, 2 specialty brand, 3 branch, 5 notice, 6 short video. */
    static String itemsOf(int type) {
        switch (type) {
            case 1:
                return "articles";
            case 2:
                return "specialtyBrands";
            case 3:
                return "departments";
            case 5:
                return "notices";
            case 6:
                return "shortVideos";
            default:
                return null;
        }
    }

    /** The item of the type whose id (or, for specialty brands, code) is the given one; null when none. */
    static JsonObject item(PartyData d, int type, String uniqueId) {
        String name = itemsOf(type);
        if (uniqueId == null) {
            return null;
        }
        if (name == null) {
            name = "articles"; // video articles and other study items are liked as articles
        }
        String key = type == 2 ? "code" : "id";
        for (String list : "articles".equals(name) ? new String[]{"articles", "seriesVideos"} : new String[]{name}) {
            for (JsonElement e : d.array(list)) {
                JsonObject o = e.getAsJsonObject();
                String id = str(o, key);
                if (id != null && (id.equals(uniqueId) || sameNumber(id, uniqueId))) {
                    return o;
                }
            }
        }
        return null;
    }

    private static boolean sameNumber(String a, String b) {
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** POST love / collect (add) and loveCancelDelete / collectCancelDelete {userId, uniqueId, type}. */
    static Object mark(PartyServer.Req req, String key, boolean add) {
        JsonObject user = req.user();
        if (user == null) {
            return fail(-1, "用户不存在");
        }
        JsonObject item = item(req.data(), req.intParam("type", 0), req.param("uniqueId"));
        if (item == null) {
            return fail(-1, "内容不存在");
        }
        int userId = integer(user, "id", -1);
        JsonArray ids = arrayOf(item.get(key));
        boolean has = HomeRoutes.contains(ids, userId);
        if (add && !has) {
            ids.add(userId);
        } else if (!add && has) {
            for (int i = ids.size() - 1; i >= 0; i--) {
                if (ids.get(i).getAsInt() == userId) {
                    ids.remove(i);
                }
            }
        }
        item.add(key, ids);
        return ok(null);
    }

    /** POST loveAndCollect {userId, uniqueId, type}: whether the user liked / collected the item, and the counts. */
    static Object loveAndCollect(PartyServer.Req req) {
        JsonObject user = req.user();
        JsonObject item = item(req.data(), req.intParam("type", 0), req.param("uniqueId"));
        if (item == null) {
            return fail(-1, "内容不存在");
        }
        int userId = user == null ? -1 : integer(user, "id", -1);
        JsonArray lovers = arrayOf(item.get("loverIds"));
        JsonArray collectors = arrayOf(item.get("collectorIds"));
        JsonObject d = new JsonObject();
        d.addProperty("ifLove", HomeRoutes.contains(lovers, userId));
        d.addProperty("ifCollect", HomeRoutes.contains(collectors, userId));
        d.addProperty("loveCount", lovers.size());
        d.addProperty("collectCount", collectors.size());
        return ok(d);
    }

    /**
     * POST collectList {userId, type, page, size, keyWord}: the items of that type the user
     * collected whose title holds the key word, paged; short videos come as shortVideoPage shows them.
     */
    static Object collectList(PartyServer.Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return fail(-1, "用户不存在");
        }
        final int type = req.intParam("type", 1);
        String name = itemsOf(type);
        if (name == null || type == 3) {
            return fail(-1, "不支持的收藏类型");
        }
        final int userId = integer(user, "id", -1);
        final String key = req.param("keyWord");
        JsonArray items = filter(req.data().array(name),
                o -> HomeRoutes.contains(arrayOf(o.get("collectorIds")), userId)
                        && (key == null || key.isEmpty() || String.valueOf(str(o, "title")).contains(key)));
        JsonArray out = page(items, req.intParam("page", 1), req.intParam("size", 10));
        for (JsonElement e : out) {
            JsonObject o = e.getAsJsonObject();
            JsonArray lovers = arrayOf(o.remove("loverIds"));
            JsonArray collectors = arrayOf(o.remove("collectorIds"));
            if (type == 6) {
                o.remove("status");
                o.addProperty("loveCount", lovers.size());
                o.addProperty("collectCount", collectors.size());
                o.addProperty("ifLove", HomeRoutes.contains(lovers, userId));
                o.addProperty("ifCollect", true);
            } else if (type == 1) {
                // the list rows read topNum (pinned order) as a number: 0 when not pinned
                if (!o.has("topNum")) {
                    o.addProperty("topNum", 0);
                }
                o.addProperty("ifCollect", "1");
                o.addProperty("ifLover", HomeRoutes.contains(lovers, userId) ? "1" : "0");
            }
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- admin

    /** The admin groups of the data file: only for a known user of type 2, with a right signature. */
    static Object adminGroups(PartyServer.Req req, String name) throws Exception {
        JsonObject refused = checkSignature(req);
        if (refused != null) {
            return refused;
        }
        JsonObject user = req.user();
        if (user == null || integer(user, "userType", 0) != 2) {
            return fail(403, "无管理权限");
        }
        return admin(req.data().array(name).deepCopy());
    }

    /** {code:200, message, msg, data}: the admin endpoints answer success with 200. */
    static JsonObject admin(Object data) {
        JsonObject o = ok(data);
        o.addProperty("code", 200);
        return o;
    }

    /**
     * The "signature" header must be the MD5 (lower-case hex) of the body's parameters in key
     * order, joined as "k1=v1&k2=v2". Returns the refusal, or null when it matches.
     */
    static JsonObject checkSignature(PartyServer.Req req) throws Exception {
        Map<String, String> params = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : req.json().entrySet()) {
            JsonElement v = e.getValue();
            if (v != null && !v.isJsonNull()) {
                params.put(e.getKey(), v.isJsonPrimitive() ? plain(v.getAsJsonPrimitive()) : v.toString());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        String expected = String.format("%032x", new BigInteger(1, md5));
        String got = req.header("signature");
        if (got == null || !got.equalsIgnoreCase(expected)) {
            return fail(401, "签名错误");
        }
        return null;
    }

    /** A number without a trailing ".0" (1002, not 1002.0), else the text. */
    private static String plain(JsonPrimitive p) {
        if (p.isNumber()) {
            double d = p.getAsDouble();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return p.getAsString();
    }
}
