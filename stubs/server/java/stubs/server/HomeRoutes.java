package stubs.server;

import static stubs.server.PartyData.filter;
import static stubs.server.PartyData.integer;
import static stubs.server.PartyData.page;
import static stubs.server.PartyData.str;
import static stubs.server.PartyServer.fail;
import static stubs.server.PartyServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in back end: the home screen's requests (HomeActivity and its four tabs
 * NewPartyBuildFragment, StudyFragment, MicroClassFragment, NewMineFragment), plus the pictures
 * and H5 pages that the data file points at the stand-in itself ("static/..." and "h5/...").
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(PartyServer s) {
        // HomeActivity: study-point timer thresholds (ids 3 article, 4 video, 12 education)
        s.post("userTrack/getTrackAlarmTimes", req -> ok(req.data().array("alarmTimes").deepCopy()));

        // ---- tab 1, NewPartyBuildFragment
        s.get("party/menu", HomeRoutes::menu);
        s.post("tRecordRemind/getTRecordNotice", req -> ok(notices(req)));
        // notice banner (GET) and popup notice (POST) share the path
        s.get("djNotice", req -> {
            final String showType = req.param("showType");
            return ok(filter(req.data().array("activeNotices"),
                    n -> showType == null || showType.equals(str(n, "showType"))));
        });
        s.post("djNotice", req -> {
            final int deptId = req.intParam("deptId", 0);
            JsonArray popups = filter(req.data().array("popupNotices"),
                    n -> !n.has("deptId") || integer(n, "deptId", 0) == deptId);
            return ok(popups.size() == 0 ? null : popups.get(0));
        });
        // advert banners: name 1 study tab, 2 micro-class tab, 3 party-building tab
        s.get("bannerList", req -> {
            final int name = req.intParam("name", 0);
            return ok(filter(req.data().array("banners"), b -> integer(b, "name", -1) == name));
        });
        s.get("branch/dept/info", req -> {
            JsonObject dept = req.data().dept(req.intParam("deptId", 0));
            return dept == null ? fail(-1, "部门不存在") : ok(dept.deepCopy());
        });

        // ---- tab 2 StudyFragment and tab 3 MicroClassFragment
        // channels of a tab (68 study, 51 micro-class)
        s.get("index/tabLists/{id}", req -> {
            final int id = req.pathInt("id");
            return ok(filter(req.data().array("channels"), c -> integer(c, "parentId", -1) == id));
        });
        // articles of a channel, newest first as stored, paged (also the channel banner, size=4)
        s.route("*", "study/list_article/{typeId}", req -> {
            final String typeId = req.pathParam("typeId");
            JsonArray items = filter(req.data().array("articles"), a -> typeId.equals(str(a, "typeid")));
            return ok(page(items, req.intParam("page", 1), req.intParam("size", 10)));
        });
        s.post("shortVideoPage", HomeRoutes::shortVideoPage);
        s.get("bin/broad_cast", req -> ok(req.data().array("broadcasts").deepCopy()));

        // ---- tab 4, NewMineFragment
        s.get("personalCenter/userInfo", HomeRoutes::userInfo);
        s.post("home/loginRanking", HomeRoutes::loginRanking);
        s.get("personalCenter/config", req -> ok(req.data().array("mineConfig").deepCopy()));
        s.post("tRecordRemind/getTRecordRemind", req -> {
            JsonObject user = req.user();
            final int userId = user == null ? -1 : integer(user, "id", -1);
            final String type = req.param("type");
            return ok(filter(req.data().array("reminders"),
                    r -> integer(r, "userId", -1) == userId && (type == null || type.equals(str(r, "type")))));
        });
        s.get("personalCenter/anglesByType", req -> {
            JsonObject user = req.user();
            final int userId = user == null ? -1 : integer(user, "id", -1);
            final int type = req.intParam("type", 1);
            JsonArray marks = new JsonArray();
            for (JsonElement e : filter(req.data().array("cornerMarks"),
                    m -> integer(m, "userId", -1) == userId && integer(m, "type", 1) == type)) {
                JsonObject m = new JsonObject();
                m.addProperty("id", integer(e.getAsJsonObject(), "id", 0));
                m.addProperty("cornerMark", integer(e.getAsJsonObject(), "cornerMark", 0));
                marks.add(m);
            }
            JsonObject d = new JsonObject();
            d.add("personal", marks);
            return ok(d);
        });

        // ---- pictures and H5 pages the data file points at the stand-in
        s.get("static/**", HomeRoutes::picture);
        s.get("h5/**", req -> new PartyServer.Reply(200, "text/html;charset=UTF-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + req.path() + "</title></head>"
                        + "<body><p>stand-in H5 page: " + req.path() + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * GET party/menu?fromUserId&toDeptId: the icon grid of the department (or of its nearest
     * ancestor that has one, or deptId 0). An icon with "userTypes" is visible (ifSee) only to
     * those user types.
     */
    static Object menu(PartyServer.Req req) {
        PartyData d = req.data();
        JsonObject user = req.user();
        int deptId = req.intParam("toDeptId", 0);
        JsonObject menu = null;
        for (int guard = 0; menu == null && guard < 20; guard++) {
            menu = PartyData.findBy(d.array("menus"), "deptId", deptId);
            if (menu == null) {
                if (deptId == 0) {
                    break;
                }
                JsonObject dept = d.dept(deptId);
                deptId = dept == null ? 0 : integer(dept, "pid", 0);
            }
        }
        if (menu == null) {
            return fail(-1, "暂无栏目");
        }
        JsonObject out = menu.deepCopy();
        out.remove("deptId");
        JsonArray list = out.has("list") ? out.getAsJsonArray("list") : new JsonArray();
        ifSee(list, user);
        out.add("list", list);
        return ok(out);
    }

    /** {count, noticeList}: the stored record notices of the request's deptId. */
    static JsonObject notices(PartyServer.Req req) {
        final int deptId = req.intParam("deptId", 0);
        JsonArray notices = filter(req.data().array("recordNotices"), n -> integer(n, "deptId", 0) == deptId);
        JsonObject d = new JsonObject();
        d.addProperty("count", notices.size());
        d.add("noticeList", notices);
        return d;
    }

    /** Sets ifSee on each icon of a copied list: one with "userTypes" is visible only to those user types. */
    static void ifSee(JsonArray list, JsonObject user) {
        int userType = user == null ? 0 : integer(user, "userType", 0);
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            boolean see = true;
            if (item.has("userTypes")) {
                see = false;
                for (JsonElement t : item.getAsJsonArray("userTypes")) {
                    if (t.getAsInt() == userType) {
                        see = true;
                    }
                }
                item.remove("userTypes");
            }
            item.addProperty("ifSee", see);
        }
    }

    /**
     * POST shortVideoPage {page, size, keyWord, type, userId}: the published short videos whose
     * title (type 1: creator) holds the key word, paged; ifLove / ifCollect and the counts come from each video's lovers and
     * collectors.
     */
    static Object shortVideoPage(PartyServer.Req req) {
        JsonObject user = req.user();
        final int userId = user == null ? -1 : integer(user, "id", -1);
        final String key = req.param("keyWord");
        // search type 1 looks in the creator, others in the title; only published videos
        final String field = req.intParam("type", 2) == 1 ? "creator" : "title";
        JsonArray items = filter(req.data().array("shortVideos"),
                v -> integer(v, "status", 1) == 1
                        && (key == null || key.isEmpty() || String.valueOf(str(v, field)).contains(key)));
        JsonArray out = page(items, req.intParam("page", 1), req.intParam("size", 10));
        for (JsonElement e : out) {
            JsonObject v = e.getAsJsonObject();
            JsonArray lovers = PartyData.arrayOf(v.remove("loverIds"));
            JsonArray collectors = PartyData.arrayOf(v.remove("collectorIds"));
            v.addProperty("loveCount", lovers.size());
            v.addProperty("collectCount", collectors.size());
            v.addProperty("ifLove", contains(lovers, userId));
            v.addProperty("ifCollect", contains(collectors, userId));
        }
        return ok(out);
    }

    /** GET personalCenter/userInfo?userId: name, department, party age, score, rank in the branch. */
    static Object userInfo(PartyServer.Req req) {
        PartyData d = req.data();
        final JsonObject user = req.user();
        if (user == null) {
            return fail(-1, "用户不存在");
        }
        JsonObject dept = d.dept(integer(user, "deptid", 0));
        JsonObject o = new JsonObject();
        o.addProperty("name", str(user, "name"));
        o.addProperty("deptName", dept == null ? "" : str(dept, "fullname"));
        o.addProperty("partyAge", partyAge(str(user, "joinPartyDate")));
        o.addProperty("totalScore", String.valueOf(integer(user, "totalScore", 0)));
        // rank among the members of the same branch by total score
        final int deptid = integer(user, "deptid", 0);
        int rank = 1;
        for (JsonElement e : filter(d.array("users"), u -> integer(u, "deptid", 0) == deptid)) {
            if (integer(e.getAsJsonObject(), "totalScore", 0) > integer(user, "totalScore", 0)) {
                rank++;
            }
        }
        o.addProperty("rankByBranch", String.valueOf(rank));
        return ok(o);
    }

    /** POST home/loginRanking {userId}: the user's login count and rank among all users. */
    static Object loginRanking(PartyServer.Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return fail(-1, "用户不存在");
        }
        int mine = integer(user, "loginCount", 0);
        List<Integer> counts = new ArrayList<>();
        for (JsonElement e : req.data().array("users")) {
            counts.add(integer(e.getAsJsonObject(), "loginCount", 0));
        }
        Collections.sort(counts, Collections.reverseOrder());
        int rank = counts.indexOf(mine) + 1;
        return ok("累计登录" + mine + "次\t登录排名第" + rank + "名");
    }

    /** "党龄N年" from a "yyyy-MM-dd" joining date; "" when unknown. */
    static String partyAge(String joinDate) {
        if (joinDate == null || joinDate.isEmpty()) {
            return "";
        }
        try {
            Date join = new SimpleDateFormat("yyyy-MM-dd").parse(joinDate);
            Calendar from = Calendar.getInstance();
            from.setTime(join);
            Calendar now = Calendar.getInstance();
            int years = now.get(Calendar.YEAR) - from.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < from.get(Calendar.DAY_OF_YEAR)) {
                years--;
            }
            return "党龄" + Math.max(years, 0) + "年";
        } catch (ParseException e) {
            return "";
        }
    }

    /** A small PNG for any static/NAME, coloured from the name. */
    static Object picture(PartyServer.Req req) throws Exception {
        int rgb = Color.HSBtoRGB((req.path().hashCode() & 0xffff) / 65535f, 0.5f, 0.9f);
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return new PartyServer.Reply(200, "image/png", bos.toByteArray());
    }

    static boolean contains(JsonArray ids, int id) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }
}
