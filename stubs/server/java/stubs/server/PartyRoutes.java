package stubs.server;

import static stubs.server.PartyData.bool;
import static stubs.server.PartyData.filter;
import static stubs.server.PartyData.integer;
import static stubs.server.PartyData.page;
import static stubs.server.PartyData.str;
import static stubs.server.PartyServer.fail;
import static stubs.server.PartyServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in back end: the party organisation: the department tree and its counts,
 * organisation categories, party search, committee / branch / directly-subordinate pages, work
 * news, custom columns, follows and likes of branches.
 * <p>
 * State: "departments" and "users" (the tree and its members), "deptDetails" (map position,
 * grade, scores, category "depttype"), "follows" and "deptLovers" ({userId, deptId}, changed by
 * uFollow/* and love / loveCancelDelete), "branchNav", "branchMenus", "partyBuildGarden",
 * "appletsConfig" (icon sets; deptId 0 is the default), "branchArticles", "customColumns",
 * "charmDepts".
 */
final class PartyRoutes {

    private PartyRoutes() {
    }

    static void register(PartyServer s) {
        // ---- organisation structure
        s.post("party/list/dept", PartyRoutes::listDept);
        s.get("index/branch_nav/list/{deptId}/{menuId}", req -> {
            JsonObject nav = null;
            for (JsonElement e : req.data().array("branchNav")) {
                JsonObject n = e.getAsJsonObject();
                if (integer(n, "deptId", -1) == req.pathInt("deptId") && integer(n, "menuId", -1) == req.pathInt("menuId")) {
                    nav = n;
                }
            }
            JsonObject d = new JsonObject();
            d.add("list", nav == null ? new JsonArray() : nav.getAsJsonArray("list").deepCopy());
            return ok(d);
        });
        s.post("dept/getBranchNavigationList", PartyRoutes::categoryDepts);
        s.get("detp/getDeptAndUserCountByDeptID/{deptId}", req -> {
            List<JsonObject> depts = categoryOf(req.data(), req.pathInt("deptId"), req.intParam("depttype", 0));
            JsonObject d = new JsonObject();
            d.addProperty("deptcount", depts.size());
            d.addProperty("usercount", membersOf(req.data(), depts).size());
            return ok(d);
        });
        s.get("count/memberAndDept", req -> {
            PartyData d = req.data();
            List<JsonObject> tree = subtree(d, req.intParam("deptId", 1), true);
            int party = 0;
            int general = 0;
            int branch = 0;
            for (JsonObject dept : tree) {
                int kind = integer(dept, "isbaseparty", 0);
                if (kind == 1) {
                    branch++;
                } else if (kind == 2) {
                    general++;
                } else if (integer(dept, "id", 0) != req.intParam("deptId", 1)) {
                    party++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("memberCount", String.valueOf(membersOf(d, tree).size()));
            o.addProperty("partyCount", String.valueOf(party));
            o.addProperty("branchCount", String.valueOf(general));
            o.addProperty("deptCount", String.valueOf(branch));
            return ok(o);
        });
        // ---- search for people

        // ---- committee, branch and directly-subordinate pages
        s.get("my/branch/deptDetailInfo", PartyRoutes::deptDetail);
        s.get("isOrNotExistMap", req -> {
            JsonObject detail = detail(req.data(), req.intParam("deptId", 0));
            return ok(detail != null && bool(detail, "hasMap"));
        });
        s.get("charmDept", req -> {
            JsonObject charm = PartyData.findBy(req.data().array("charmDepts"), "deptId", req.intParam("deptId", 0));
            return charm == null ? ok(new JsonObject()) : ok(PartyData.without(charm, "deptId"));
        });
        s.get("party/permission", req -> {
            JsonObject d = new JsonObject();
            d.addProperty("ifSee", mayManage(req.data(), req.user(), req.intParam("toDeptId", 0)));
            return ok(d);
        });
        s.get("my/branch/list", req -> icons(req, "branchMenus", req.intParam("toDeptId", 0)));
        s.get("my/branch/list/partyBuild", req -> icons(req, "partyBuildGarden", req.intParam("toDeptId", 0)));
        s.post("appletsConfig", req -> icons(req, "appletsConfig", req.intParam("deptId", 0)));
        s.get("my/branch/integral/rank", PartyRoutes::memberRank);
        s.get("score/scoreRankList", PartyRoutes::deptRank);
        s.post("tRecordRemind/getPartyNotice", req -> {
            JsonObject d = HomeRoutes.notices(req);
            return d.get("count").getAsInt() == 0 ? fail(-1, "暂无记录", d) : ok(d);
        });
        s.post("uFollow/{type}", PartyRoutes::follow);
        s.post("followList", PartyRoutes::followList);

        // ---- work news, branch news and custom columns
        s.get("my/branch/list/article", PartyRoutes::articles);
        s.get("partyBuildWork", PartyRoutes::articles);
        s.get("businessTop", req -> {
            final int deptId = req.intParam("deptId", 0);
            final String typeId = req.param("typeId");
            return ok(filter(req.data().array("branchArticles"), a -> integer(a, "deptId", 0) == deptId
                    && String.valueOf(typeId).equals(str(a, "typeId")) && integer(a, "topNum", 0) > 0));
        });
        s.get("columnCustom", req -> {
            final int deptId = req.intParam("deptId", 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(req.data().array("customColumns"), c -> integer(c, "deptId", 0) == deptId)) {
                out.add(PartyData.without(e.getAsJsonObject(), "deptId"));
            }
            return ok(out);
        });
    }

    // ---------------------------------------------------------------- the department tree

    /** The department and, when deep, all below it; else only its direct children. */
    static List<JsonObject> subtree(PartyData d, int rootId, boolean withRoot) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject root = d.dept(rootId);
        if (root != null && withRoot) {
            out.add(root);
        }
        List<Integer> ids = new ArrayList<>();
        ids.add(rootId);
        for (int i = 0; i < ids.size(); i++) {
            for (JsonElement e : d.array("departments")) {
                JsonObject dept = e.getAsJsonObject();
                if (integer(dept, "pid", -1) == ids.get(i) && integer(dept, "id", 0) != rootId) {
                    out.add(dept);
                    ids.add(integer(dept, "id", 0));
                }
            }
        }
        return out;
    }

    static List<JsonObject> children(PartyData d, int pid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.array("departments")) {
            if (integer(e.getAsJsonObject(), "pid", -1) == pid) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject detail(PartyData d, int deptId) {
        return PartyData.findBy(d.array("deptDetails"), "deptId", deptId);
    }

    /** Departments below deptId of the category (depttype; 0 = any). */
    static List<JsonObject> categoryOf(PartyData d, int deptId, int depttype) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject dept : subtree(d, deptId, false)) {
            JsonObject detail = detail(d, integer(dept, "id", 0));
            if (depttype == 0 || (detail != null && integer(detail, "depttype", -1) == depttype)) {
                out.add(dept);
            }
        }
        return out;
    }

    /** Users whose department is one of the given. */
    static List<JsonObject> membersOf(PartyData d, List<JsonObject> depts) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.array("users")) {
            int deptid = integer(e.getAsJsonObject(), "deptid", 0);
            for (JsonObject dept : depts) {
                if (integer(dept, "id", 0) == deptid) {
                    out.add(e.getAsJsonObject());
                    break;
                }
            }
        }
        return out;
    }

    static boolean matches(JsonObject dept, String name) {
        return name == null || name.trim().isEmpty() || String.valueOf(str(dept, "simplename")).contains(name.trim())
                || String.valueOf(str(dept, "fullname")).contains(name.trim());
    }

    static JsonObject deptItem(JsonObject dept) {
        JsonObject o = new JsonObject();
        o.addProperty("id", integer(dept, "id", 0));
        o.addProperty("simplename", str(dept, "simplename"));
        o.addProperty("avatar", str(dept, "avatar"));
        o.addProperty("isbaseparty", integer(dept, "isbaseparty", 0));
        return o;
    }

    /**
     * POST party/list/dept?size&deptId&page&dataType {name}: dataType "dic" lists the direct
     * children of deptId, "full" every department below it; both filtered by name, paged.
     */
    static Object listDept(PartyServer.Req req) {
        PartyData d = req.data();
        int deptId = req.intParam("deptId", 1);
        String name = req.json().has("name") && !req.json().get("name").isJsonNull() ? req.json().get("name").getAsString() : null;
        List<JsonObject> depts = "full".equals(req.param("dataType")) ? subtree(d, deptId, false) : children(d, deptId);
        JsonArray items = new JsonArray();
        for (JsonObject dept : depts) {
            if (matches(dept, name)) {
                items.add(deptItem(dept));
            }
        }
        return ok(page(items, req.intParam("page", 1), req.intParam("size", 10)));
    }

    /** POST dept/getBranchNavigationList {deptId, page, size, depttype, condition}: one category, by name, paged. */
    static Object categoryDepts(PartyServer.Req req) {
        PartyData d = req.data();
        String condition = req.param("condition");
        JsonArray items = new JsonArray();
        for (JsonObject dept : categoryOf(d, req.intParam("deptId", 1), req.intParam("depttype", 0))) {
            if (matches(dept, condition)) {
                JsonObject o = new JsonObject();
                o.addProperty("deptid", integer(dept, "id", 0));
                o.addProperty("simplename", str(dept, "simplename"));
                o.addProperty("avatar", str(dept, "avatar"));
                items.add(o);
            }
        }
        return ok(page(items, req.intParam("page", 1), req.intParam("size", 10)));
    }

    /** GET videoMeet?pageSize&userId&page&name&toDeptId: the people below toDeptId (0 = all) whose name holds the text. */
    static Object people(PartyServer.Req req) {
        PartyData d = req.data();
        int toDeptId = req.intParam("toDeptId", req.intParam("deptId", 0));
        List<JsonObject> depts = toDeptId == 0 ? subtree(d, 1, true) : subtree(d, toDeptId, true);
        String name = req.param("name");
        JsonArray items = new JsonArray();
        for (JsonObject u : membersOf(d, depts)) {
            if (name != null && !name.trim().isEmpty() && !String.valueOf(str(u, "name")).contains(name.trim())) {
                continue;
            }
            JsonObject dept = d.dept(integer(u, "deptid", 0));
            JsonObject o = new JsonObject();
            o.addProperty("id", integer(u, "id", 0));
            o.addProperty("userId", str(u, "id"));
            o.addProperty("name", str(u, "name"));
            o.addProperty("fullName", dept == null ? "" : str(dept, "fullname"));
            o.addProperty("headImage", str(u, "avatar"));
            o.addProperty("account", str(u, "account"));
            o.addProperty("type", 2);
            o.addProperty("dataType", 2);
            o.addProperty("deptId", integer(u, "deptid", 0));
            o.addProperty("isbaseparty", dept == null ? 0 : integer(dept, "isbaseparty", 0));
            items.add(o);
        }
        return ok(page(items, req.intParam("page", 1), req.intParam("pageSize", 20)));
    }

    // ---------------------------------------------------------------- department pages

    static boolean has(JsonArray pairs, int userId, int deptId) {
        for (JsonElement e : pairs) {
            if (integer(e.getAsJsonObject(), "userId", -1) == userId && integer(e.getAsJsonObject(), "deptId", -1) == deptId) {
                return true;
            }
        }
        return false;
    }

    static int count(JsonArray pairs, int deptId) {
        int n = 0;
        for (JsonElement e : pairs) {
            if (integer(e.getAsJsonObject(), "deptId", -1) == deptId) {
                n++;
            }
        }
        return n;
    }

    /** GET my/branch/deptDetailInfo?userId&deptId: the department with its parent, counts, follow and like state. */
    static Object deptDetail(PartyServer.Req req) {
        PartyData d = req.data();
        int deptId = req.intParam("deptId", 0);
        JsonObject dept = d.dept(deptId);
        if (dept == null) {
            return fail(-1, "部门不存在");
        }
        JsonObject user = req.user();
        int userId = user == null ? -1 : integer(user, "id", -1);
        JsonObject detail = detail(d, deptId);
        JsonObject parent = d.dept(integer(dept, "pid", 0));
        JsonObject o = new JsonObject();
        o.addProperty("name", str(dept, "fullname"));
        o.addProperty("isbaseparty", integer(dept, "isbaseparty", 0));
        o.addProperty("phone", str(dept, "phone"));
        o.addProperty("location", str(dept, "address"));
        o.addProperty("parentId", parent == null ? 0 : integer(parent, "id", 0));
        o.addProperty("parentDeptName", parent == null ? "" : str(parent, "simplename"));
        o.addProperty("memberCount", String.valueOf(membersOf(d, subtree(d, deptId, true)).size()));
        o.addProperty("follow", count(d.array("follows"), deptId));
        o.addProperty("ifFollow", has(d.array("follows"), userId, deptId));
        o.addProperty("lover", count(d.array("deptLovers"), deptId));
        o.addProperty("ifLover", has(d.array("deptLovers"), userId, deptId));
        if (detail != null) {
            for (String k : new String[]{"latitude", "longitude", "totalScore", "rankBySuper", "rankByProvince", "ratio", "todayLoginCount"}) {
                o.addProperty(k, str(detail, k));
            }
            o.addProperty("grade", integer(detail, "grade", 0));
            o.addProperty("templet", integer(detail, "templet", 1));
        }
        return ok(o);
    }

    /** A user may see a department's managed pages when it is theirs or above theirs, or they are an administrator. */
    static boolean mayManage(PartyData d, JsonObject user, int deptId) {
        if (user == null) {
            return false;
        }
        if (integer(user, "userType", 1) == 2) {
            return true;
        }
        for (String id : String.valueOf(str(user, "deptids")).split(",")) {
            if (id.trim().equals(String.valueOf(deptId))) {
                return true;
            }
        }
        return false;
    }

    /** An icon set ({title, list}) of the department, else the default one (deptId 0); ifSee as party/menu's icons. */
    static Object icons(PartyServer.Req req, String key, int deptId) {
        JsonArray sets = req.data().array(key);
        JsonObject set = PartyData.findBy(sets, "deptId", deptId);
        if (set == null) {
            set = PartyData.findBy(sets, "deptId", 0);
        }
        if (set == null) {
            return fail(-1, "暂无栏目");
        }
        JsonObject out = PartyData.without(set, "deptId");
        HomeRoutes.ifSee(out.getAsJsonArray("list"), req.user());
        return ok(out);
    }

    /** GET my/branch/integral/rank?deptId&page&size: the members of the branch by total score. */
    static Object memberRank(PartyServer.Req req) {
        PartyData d = req.data();
        int deptId = req.intParam("deptId", 0);
        List<JsonObject> members = membersOf(d, subtree(d, deptId, true));
        members.sort((a, b) -> integer(b, "totalScore", 0) - integer(a, "totalScore", 0));
        JsonArray list = new JsonArray();
        String[] colors = {"#E53935", "#FB8C00", "#FDD835", "#43A047"};
        for (int i = 0; i < members.size(); i++) {
            JsonObject u = members.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("userId", integer(u, "id", 0));
            o.addProperty("branchDeptId", integer(u, "deptid", 0));
            o.addProperty("name", str(u, "name"));
            o.addProperty("score", String.valueOf(integer(u, "totalScore", 0)));
            o.addProperty("color", colors[Math.min(i, colors.length - 1)]);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("list", page(list, req.intParam("page", 1), req.intParam("size", 10)));
        return ok(out);
    }

    /**
     * GET score/scoreRankList?deptId&type: the bodies directly below the department by total
     * score (type 1 the year, 2 the month: the stand-in keeps one score, the month's is a twelfth).
     */
    static Object deptRank(PartyServer.Req req) {
        PartyData d = req.data();
        final int monthly = req.intParam("type", 1) == 2 ? 12 : 1;
        List<JsonObject> depts = children(d, req.intParam("deptId", 1));
        depts.sort((a, b) -> score(d, b) - score(d, a));
        JsonArray out = new JsonArray();
        int max = depts.isEmpty() ? 0 : score(d, depts.get(0)) / monthly;
        for (int i = 0; i < depts.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(depts.get(i), "simplename"));
            o.addProperty("rank", i + 1);
            o.addProperty("totalScore", String.valueOf(score(d, depts.get(i)) / monthly));
            o.addProperty("maxScore", String.valueOf(max));
            out.add(o);
        }
        return ok(out);
    }

    static int score(PartyData d, JsonObject dept) {
        return integer(detail(d, integer(dept, "id", 0)), "totalScore", 0);
    }

    /** POST uFollow/{add|delete} {userid, deptid}. */
    static Object follow(PartyServer.Req req) {
        PartyData d = req.data();
        int userId = req.intParam("userid", -1);
        int deptId = req.intParam("deptid", -1);
        if (d.user(userId) == null || d.dept(deptId) == null) {
            return fail(-1, "参数错误");
        }
        JsonArray follows = d.array("follows");
        boolean following = has(follows, userId, deptId);
        if ("add".equals(req.pathParam("type"))) {
            if (following) {
                return fail(-1, "已关注");
            }
            JsonObject f = new JsonObject();
            f.addProperty("userId", userId);
            f.addProperty("deptId", deptId);
            follows.add(f);
            return ok("关注成功");
        }
        if ("delete".equals(req.pathParam("type"))) {
            if (!following) {
                return fail(-1, "未关注");
            }
            remove(follows, userId, deptId);
            return ok("取消关注成功");
        }
        return fail(-1, "参数错误");
    }

    static void remove(JsonArray pairs, int userId, int deptId) {
        for (Iterator<JsonElement> it = pairs.iterator(); it.hasNext(); ) {
            JsonObject p = it.next().getAsJsonObject();
            if (integer(p, "userId", -1) == userId && integer(p, "deptId", -1) == deptId) {
                it.remove();
            }
        }
    }

    /** POST followList {userId, page, size, keyWord}: the branches the user follows, by name, paged. */
    static Object followList(PartyServer.Req req) {
        PartyData d = req.data();
        JsonObject user = req.user();
        if (user == null) {
            return fail(-1, "用户不存在");
        }
        int userId = integer(user, "id", -1);
        String key = req.param("keyWord");
        JsonArray items = new JsonArray();
        for (JsonElement e : d.array("follows")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject dept = integer(f, "userId", -1) == userId ? d.dept(integer(f, "deptId", 0)) : null;
            if (dept != null && matches(dept, key)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", integer(dept, "id", 0));
                o.addProperty("simplename", str(dept, "simplename"));
                o.addProperty("avatar", str(dept, "avatar"));
                items.add(o);
            }
        }
        return ok(page(items, req.intParam("page", 1), req.intParam("size", 10)));
    }

    /** POST love / loveCancelDelete {userId, uniqueId, type}: type 3 likes a department. */
    static Object love(PartyServer.Req req, boolean add) {
        PartyData d = req.data();
        int userId = req.intParam("userId", -1);
        int deptId = req.intParam("uniqueId", -1);
        if (req.intParam("type", 0) != 3 || d.user(userId) == null || d.dept(deptId) == null) {
            return fail(-1, "参数错误");
        }
        JsonArray lovers = d.array("deptLovers");
        boolean loves = has(lovers, userId, deptId);
        if (add == loves) {
            return fail(-1, add ? "已点赞" : "未点赞");
        }
        if (add) {
            JsonObject l = new JsonObject();
            l.addProperty("userId", userId);
            l.addProperty("deptId", deptId);
            lovers.add(l);
        } else {
            remove(lovers, userId, deptId);
        }
        return ok(add ? "点赞成功" : "取消点赞成功");
    }

    /**
     * GET my/branch/list/article?typeId&deptId&page&size&keyWord (also the work list's own URL):
     * the department's articles of the type whose title holds the key word, pinned ones left to
     * businessTop, paged.
     */
    static Object articles(PartyServer.Req req) {
        final int deptId = req.intParam("deptId", 0);
        final String typeId = req.param("typeId");
        final String key = req.param("keyWord");
        JsonArray items = filter(req.data().array("branchArticles"), a -> integer(a, "deptId", 0) == deptId
                && String.valueOf(typeId).equals(str(a, "typeId")) && integer(a, "topNum", 0) == 0
                && (key == null || key.isEmpty() || String.valueOf(str(a, "title")).contains(key)));
        JsonArray out = page(items, req.intParam("page", 1), req.intParam("size", 10));
        for (JsonElement e : out) {
            e.getAsJsonObject().addProperty("topNum", 0);
        }
        return ok(out);
    }
}
