package stubs.server;

import static stubs.server.PartyData.integer;
import static stubs.server.PartyData.str;
import static stubs.server.PartyServer.fail;
import static stubs.server.PartyServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in back end: the video-meeting requests (VedioMeetingActivity, MeetingSummaryActivity, the
 * meet pickers, MeetingNameActivity, JoinMeetActivity). Meetings live in the data file's
 * "meetings" array: {meetId (the number on the conference server), code (the back end's key),
 * meetTitle, title, topic, place, organizerId, deptId, userIds, machineAccounts, joinedIds,
 * startTime, endTime, status 2 running / 3 ended}. "meetBoxes" are the conference terminals of
 * the departments ({account, name, deptId}), "meetAccounts" the users' conference accounts
 * ({userId, userAccount, userPasswd}).
 */
final class MeetRoutes {

    private MeetRoutes() {
    }

    static void register(PartyServer s) {
        // meetings the user organised or was invited to, newest first, pages of "size" from page 0
        s.post("videoMeeting/getMeetList/{userId}", req -> {
            int userId = req.pathInt("userId");
            int page = Math.max(0, req.intParam("page", 0));
            int size = req.intParam("size", 10);
            List<JsonObject> mine = new ArrayList<>();
            synchronized (req.data()) {
                for (JsonElement e : req.data().array("meetings")) {
                    JsonObject m = e.getAsJsonObject();
                    if (integer(m, "organizerId", 0) == userId || ids(m, "userIds").contains(String.valueOf(userId))) {
                        mine.add(m);
                    }
                }
            }
            mine.sort((a, b) -> text(b, "startTime").compareTo(text(a, "startTime")));
            JsonArray out = new JsonArray();
            for (int i = page * size; i < mine.size() && i < (page + 1) * size; i++) {
                JsonObject m = mine.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("meetId", text(m, "meetId"));
                item.addProperty("code", text(m, "code"));
                item.addProperty("meetTitle", text(m, "meetTitle"));
                item.addProperty("startTime", text(m, "startTime"));
                item.addProperty("status", integer(m, "status", 3));
                out.add(item);
            }
            return ok(out);
        });
        s.get("videoMeeting/getUserVideoMeetAccount/{userId}", req -> {
            JsonObject account = PartyData.findBy(req.data().array("meetAccounts"), "userId", req.pathInt("userId"));
            JsonObject d = new JsonObject();
            d.addProperty("userAccount", account == null ? "" : text(account, "userAccount"));
            d.addProperty("userPasswd", account == null ? "" : text(account, "userPasswd"));
            return ok(d);
        });
        s.get("videoMeeting/videoMeetStatus", req -> {
            JsonObject m = meeting(req.data(), req.param("code"));
            if (m == null) {
                return fail(-1, "会议不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("status", integer(m, "status", 3) == 2);
            d.addProperty("ifOrganizer", integer(m, "organizerId", 0) == req.intParam("userId", 0));
            return ok(d);
        });
        s.get("videoMeeting/summaryDetail", req -> {
            JsonObject m = meeting(req.data(), req.param("code"));
            if (m == null) {
                return fail(-1, "会议不存在");
            }
            JsonObject organizer = req.data().user(integer(m, "organizerId", 0));
            JsonObject dept = req.data().dept(integer(m, "deptId", 0));
            List<String> joined = new ArrayList<>();
            List<String> absent = new ArrayList<>();
            List<String> joinedIds = ids(m, "joinedIds");
            for (String id : ids(m, "userIds")) {
                JsonObject u = user(req.data(), id);
                if (u != null) {
                    (joinedIds.contains(id) ? joined : absent).add(text(u, "name"));
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("title", text(m, "title"));
            d.addProperty("topic", text(m, "topic"));
            d.addProperty("organizer", organizer == null ? "" : text(organizer, "name"));
            d.addProperty("deptName", dept == null ? "" : text(dept, "fullname"));
            d.addProperty("place", text(m, "place"));
            d.addProperty("startTime", text(m, "startTime"));
            d.addProperty("endTime", text(m, "endTime"));
            d.addProperty("joinNames", String.join(",", joined));
            d.addProperty("absentNames", String.join(",", absent));
            return ok(d);
        });
        // a new meeting started on the conference server (meetId = its number): stored, its code returned
        s.post("videoMeeting/generate/summary", req -> {
            JsonObject organizer = user(req.data(), req.param("userId"));
            if (organizer == null) {
                return fail(-1, "用户不存在");
            }
            JsonObject m = new JsonObject();
            synchronized (req.data()) {
                JsonArray meetings = req.data().array("meetings");
                m.addProperty("meetId", req.param("meetId"));
                m.addProperty("code", "M" + (1000 + meetings.size() + 1));
                m.addProperty("meetTitle", req.param("title"));
                m.addProperty("title", req.param("title"));
                m.addProperty("topic", req.param("topic"));
                m.addProperty("place", "视频会议");
                m.addProperty("organizerId", integer(organizer, "id", 0));
                m.addProperty("deptId", integer(organizer, "deptid", 0));
                m.addProperty("userIds", join(req.param("userIds"), text(organizer, "id")));
                m.addProperty("machineAccounts", join(req.param("machineAccounts"), ""));
                m.addProperty("joinedIds", text(organizer, "id"));
                m.addProperty("startTime", now());
                m.addProperty("endTime", "");
                m.addProperty("status", 2);
                meetings.add(m);
            }
            JsonObject d = new JsonObject();
            d.addProperty("code", text(m, "code"));
            return ok(d);
        });
        // people invited during the meeting
        s.post("videoMeeting/updateSummary", req -> {
            synchronized (req.data()) {
                JsonObject m = meeting(req.data(), req.param("code"));
                if (m == null) {
                    return fail(-1, "会议不存在");
                }
                m.addProperty("userIds", join(text(m, "userIds"), req.param("userIds")));
                m.addProperty("machineAccounts", join(text(m, "machineAccounts"), req.param("machineAccounts")));
                return ok(null);
            }
        });
        s.post("videoMeeting/join", req -> {
            synchronized (req.data()) {
                JsonObject m = meeting(req.data(), req.param("code"));
                if (m == null || integer(m, "status", 3) != 2) {
                    return fail(-1, "会议已结束");
                }
                String userId = req.param("userId");
                m.addProperty("userIds", join(text(m, "userIds"), userId));
                m.addProperty("joinedIds", join(text(m, "joinedIds"), userId));
                return ok(null);
            }
        });
        // only the organiser ends a meeting
        s.get("videoMeeting/endMeeting", req -> {
            synchronized (req.data()) {
                JsonObject m = meeting(req.data(), req.param("code"));
                if (m == null) {
                    return fail(-1, "会议不存在");
                }
                if (integer(m, "organizerId", 0) != req.intParam("userId", 0)) {
                    return fail(-1, "只有发起人可以结束会议");
                }
                m.addProperty("status", 3);
                m.addProperty("endTime", now());
                return ok(null);
            }
        });

        // ---- the people pickers
        // users (userIds "a,b") and terminals of a meeting being prepared
        s.post("videoMeeting/userInfoByIds", req -> {
            JsonArray out = new JsonArray();
            for (String id : split(req.param("userIds"))) {
                JsonObject u = user(req.data(), id);
                if (u != null) {
                    out.add(person(req.data(), u));
                } else {
                    JsonObject box = box(req.data(), id);
                    if (box != null) {
                        out.add(boxItem(req.data(), box, 2));
                    }
                }
            }
            return ok(out);
        });
        // a department's members (type 1) and terminals (type 2), by name, pages of 20 from page 1;
        // the party search asks with toDeptId for the people of a whole subtree (PartyRoutes)
        s.get("videoMeet", req -> {
            if (req.param("toDeptId") != null) {
                return PartyRoutes.people(req);
            }
            final int deptId = req.intParam("deptId", req.intParam("toDeptId", 0));
            final String name = req.param("name") == null ? "" : req.param("name").trim();
            JsonArray all = new JsonArray();
            for (JsonElement e : req.data().array("users")) {
                JsonObject u = e.getAsJsonObject();
                if ((deptId == 0 || integer(u, "deptid", 0) == deptId) && text(u, "name").contains(name)) {
                    all.add(person(req.data(), u));
                }
            }
            for (JsonElement e : req.data().array("meetBoxes")) {
                JsonObject b = e.getAsJsonObject();
                if ((deptId == 0 || integer(b, "deptId", 0) == deptId) && text(b, "name").contains(name)) {
                    all.add(boxItem(req.data(), b, 2));
                }
            }
            return ok(PartyData.page(all, req.intParam("page", 1), req.intParam("pageSize", 20)));
        });
        // a department's sub-departments (dataType 1) and its own terminals (dataType 3)
        s.get("videoMeeting/contactsByBranch", req -> {
            final int deptId = req.intParam("deptId", 0);
            JsonArray all = new JsonArray();
            for (JsonElement e : req.data().array("departments")) {
                JsonObject d = e.getAsJsonObject();
                if (integer(d, "pid", -1) == deptId) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", integer(d, "id", 0));
                    item.addProperty("name", text(d, "simplename"));
                    item.addProperty("fullName", text(d, "fullname"));
                    item.addProperty("headImage", text(d, "avatar"));
                    item.addProperty("dataType", 1);
                    item.addProperty("deptId", integer(d, "id", 0));
                    item.addProperty("isbaseparty", integer(d, "isbaseparty", 0));
                    all.add(item);
                }
            }
            for (JsonElement e : req.data().array("meetBoxes")) {
                JsonObject b = e.getAsJsonObject();
                if (integer(b, "deptId", 0) == deptId) {
                    all.add(boxItem(req.data(), b, 3));
                }
            }
            return ok(PartyData.page(all, req.intParam("page", 1), req.intParam("pageSize", 20)));
        });
    }

    private static JsonObject person(PartyData data, JsonObject u) {
        JsonObject dept = data.dept(integer(u, "deptid", 0));
        JsonObject item = new JsonObject();
        item.addProperty("id", integer(u, "id", 0));
        item.addProperty("userId", String.valueOf(integer(u, "id", 0)));
        item.addProperty("name", text(u, "name"));
        item.addProperty("fullName", dept == null ? "" : text(dept, "fullname"));
        item.addProperty("headImage", text(u, "avatar"));
        item.addProperty("account", text(u, "account"));
        item.addProperty("type", 1);
        item.addProperty("dataType", 2);
        item.addProperty("deptId", integer(u, "deptid", 0));
        return item;
    }

    private static JsonObject boxItem(PartyData data, JsonObject b, int dataType) {
        JsonObject dept = data.dept(integer(b, "deptId", 0));
        JsonObject item = new JsonObject();
        item.addProperty("userId", text(b, "account"));
        item.addProperty("name", text(b, "name"));
        item.addProperty("fullName", dept == null ? "" : text(dept, "fullname"));
        item.addProperty("account", text(b, "account"));
        item.addProperty("type", 2);
        item.addProperty("dataType", dataType);
        item.addProperty("deptId", integer(b, "deptId", 0));
        return item;
    }

    private static JsonObject meeting(PartyData data, String code) {
        if (code == null) {
            return null;
        }
        for (JsonElement e : data.array("meetings")) {
            if (code.equals(text(e.getAsJsonObject(), "code"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject user(PartyData data, String id) {
        try {
            return id == null ? null : data.user(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject box(PartyData data, String account) {
        for (JsonElement e : data.array("meetBoxes")) {
            if (text(e.getAsJsonObject(), "account").equals(account)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> ids(JsonObject m, String key) {
        return split(text(m, key));
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String p : Arrays.asList(s.split(","))) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    /** The comma list a with the ids of b added that it does not hold yet. */
    private static String join(String a, String b) {
        List<String> out = split(a);
        for (String id : split(b)) {
            if (!out.contains(id)) {
                out.add(id);
            }
        }
        return String.join(",", out);
    }

    /** The value as text, "" when absent. */
    private static String text(JsonObject o, String key) {
        String v = str(o, key);
        return v == null ? "" : v;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
