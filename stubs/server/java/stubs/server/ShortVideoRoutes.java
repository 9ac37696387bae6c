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

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in back end: short videos beyond the home page's shortVideoPage. A branch's channel
 * (shortVideoDeptPage, shortVideoDeptFollow, uFollow/{add|delete}), sharing, and publishing
 * (shortVideoType, shortVideoToken, the upload host's upload/do.upload, shortVideo,
 * shortVideoIssue, shortVideoDelete).
 * <p>
 * A video's "status" is 1 when published (the default) and 0 while unpublished; follows are kept
 * in "follows" as {userId, deptId}. A top-level "shortVideoTokenRefusal" (a message, absent from
 * the data file) makes shortVideoToken answer a failure with it.
 */
final class ShortVideoRoutes {

    /** Upload tokens handed out by shortVideoToken: token -> user id. */
    private static final Map<String, Integer> UPLOAD_TOKENS = new HashMap<>();

    private ShortVideoRoutes() {
    }

    static void register(PartyServer s) {
        // the branches' own videos (unpublished ones too) join the home page's list
        s.data().array("shortVideos").addAll(s.data().array("branchShortVideos"));
        s.post("shortVideoDeptPage", req -> {
            final int deptId = req.intParam("deptId", 0);
            final int status = req.intParam("status", 1);
            JsonArray items = filter(req.data().array("shortVideos"),
                    v -> integer(v, "deptId", 0) == deptId && integer(v, "status", 1) == status);
            return ok(decorate(page(items, req.intParam("page", 1), req.intParam("size", 10)), userId(req)));
        });
        s.post("shortVideoDeptFollow", req -> {
            final int deptId = req.intParam("deptId", 0);
            int loves = 0;
            for (JsonElement e : filter(req.data().array("shortVideos"), v -> integer(v, "deptId", 0) == deptId)) {
                loves += arrayOf(e.getAsJsonObject().get("loverIds")).size();
            }
            JsonObject d = new JsonObject();
            d.addProperty("ifFollow", follows(req.data(), userId(req), deptId) >= 0);
            d.addProperty("loveCount", loves);
            d.addProperty("followCount",
                    filter(req.data().array("follows"), f -> integer(f, "deptId", 0) == deptId).size());
            return ok(d);
        });
        // following a branch (uFollow/{type}) is PartyRoutes.follow, on the same "follows"
        s.post("shortVideoShare", req -> {
            JsonObject v = video(req);
            if (v == null) {
                return fail(-1, "视频不存在");
            }
            v.addProperty("shareCount", integer(v, "shareCount", 0) + 1);
            return ok(null);
        });

        // ---- publishing
        s.post("shortVideoType", req -> ok(req.data().array("shortVideoTypes").deepCopy()));
        s.post("shortVideoToken", req -> {
            // a test may set "shortVideoTokenRefusal" (a message) to have the token request refused
            JsonElement refusal = req.data().root().get("shortVideoTokenRefusal");
            if (refusal != null && !refusal.isJsonNull()) {
                return fail(-1, refusal.getAsString());
            }
            int userId = userId(req);
            if (req.data().user(userId) == null) {
                return fail(-1, "用户不存在");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            UPLOAD_TOKENS.put(token, userId);
            JsonObject d = new JsonObject();
            d.addProperty("token", token);
            return ok(d);
        });
        // the upload host (yml shortVideo.uploadIp + "/"): upload/do.upload?token&userId&importNow
        s.post("video/**", req -> {
            if (!req.path().endsWith("upload/do.upload")) {
                return new PartyServer.Reply(404, PartyServer.GSON.toJson(fail(404, "no such endpoint")));
            }
            JsonObject o = new JsonObject();
            Integer owner = UPLOAD_TOKENS.remove(String.valueOf(req.query("token")));
            if (owner == null || !String.valueOf(owner).equals(req.query("userId"))) {
                o.addProperty("resultCode", "401");
                o.addProperty("resultMsg", "token无效");
                return o;
            }
            if (!req.body().contains("filename=")) {
                o.addProperty("resultCode", "400");
                o.addProperty("resultMsg", "未收到文件");
                return o;
            }
            String name = "up" + Integer.toHexString(UUID.randomUUID().hashCode());
            o.addProperty("resultCode", "200");
            o.addProperty("mp4Url", req.data().yml("shortVideo.uploadIp") + name + ".mp4");
            JsonArray files = new JsonArray();
            JsonObject f = new JsonObject();
            f.addProperty("poster", req.data().yml("shortVideo.uploadIp") + name + ".png");
            f.addProperty("gif", req.data().yml("shortVideo.uploadIp") + name + ".gif");
            files.add(f);
            o.add("files", files);
            return o;
        });
        // the upload host serves what it stored: a picture for the poster and the moving cover
        s.get("video/**", HomeRoutes::picture);
        s.post("shortVideo", req -> {
            JsonObject b = req.json();
            JsonObject user = req.data().user(integer(b, "userId", -1));
            if (user == null) {
                return fail(-1, "用户不存在");
            }
            if (isBlank(str(b, "title")) || isBlank(str(b, "content"))) {
                return fail(-1, "标题或视频为空");
            }
            JsonArray videos = req.data().array("shortVideos");
            int id = 4000;
            for (JsonElement e : videos) {
                id = Math.max(id, integer(e.getAsJsonObject(), "id", 0));
            }
            JsonObject dept = req.data().dept(integer(user, "deptid", 0));
            JsonObject v = new JsonObject();
            v.addProperty("id", id + 1);
            v.addProperty("title", str(b, "title"));
            v.addProperty("content", str(b, "content"));
            v.addProperty("cover", str(b, "cover"));
            v.addProperty("gifCover", str(b, "gifCover"));
            v.addProperty("creator", str(b, "creator"));
            v.addProperty("deptId", integer(user, "deptid", 0));
            v.addProperty("deptName", dept == null ? "" : str(dept, "simplename"));
            v.addProperty("deptAvatar", dept == null ? "" : str(dept, "avatar"));
            v.addProperty("videoType", str(b, "videoType"));
            v.addProperty("address", str(b, "address"));
            v.addProperty("longitude", str(b, "longitude"));
            v.addProperty("latitude", str(b, "latitude"));
            v.addProperty("checkerName", str(b, "checkerName"));
            v.addProperty("checkerPhone", str(b, "checkerPhone"));
            v.addProperty("shareCount", 0);
            v.addProperty("status", "1".equals(str(b, "status")) ? 1 : 0);
            v.add("loverIds", new JsonArray());
            v.add("collectorIds", new JsonArray());
            // newest first
            JsonArray out = new JsonArray();
            out.add(v);
            out.addAll(videos);
            req.data().root().add("shortVideos", out);
            return ok(id + 1);
        });
        s.post("shortVideoIssue", req -> {
            JsonObject v = video(req);
            if (v == null) {
                return fail(-1, "视频不存在");
            }
            v.addProperty("status", 1);
            return ok(null);
        });
        // {ids}: one id or several joined by ","
        s.post("shortVideoDelete", req -> {
            String ids = req.param("ids");
            if (isBlank(ids)) {
                return fail(-1, "请选择视频");
            }
            JsonArray videos = req.data().array("shortVideos");
            int removed = 0;
            for (String id : ids.split(",")) {
                for (int i = videos.size() - 1; i >= 0; i--) {
                    if (String.valueOf(integer(videos.get(i).getAsJsonObject(), "id", -1)).equals(id.trim())) {
                        videos.remove(i);
                        removed++;
                    }
                }
            }
            return removed == 0 ? fail(-1, "视频不存在") : ok(removed);
        });
    }

    /** The videos as the app reads them: counts and the user's like / collect from the id lists. */
    static JsonArray decorate(JsonArray videos, int userId) {
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            JsonArray lovers = arrayOf(v.remove("loverIds"));
            JsonArray collectors = arrayOf(v.remove("collectorIds"));
            v.addProperty("loveCount", lovers.size());
            v.addProperty("collectCount", collectors.size());
            v.addProperty("ifLove", HomeRoutes.contains(lovers, userId));
            v.addProperty("ifCollect", HomeRoutes.contains(collectors, userId));
        }
        return videos;
    }

    private static JsonObject video(PartyServer.Req req) {
        return PartyData.findBy(req.data().array("shortVideos"), "id", req.intParam("id", -1));
    }

    private static int userId(PartyServer.Req req) {
        JsonObject user = req.user();
        return user == null ? -1 : integer(user, "id", -1);
    }

    /** Index of the user's follow of the branch in "follows", or -1. */
    private static int follows(PartyData d, int userId, int deptId) {
        JsonArray follows = d.array("follows");
        for (int i = 0; i < follows.size(); i++) {
            JsonObject f = follows.get(i).getAsJsonObject();
            if (integer(f, "userId", -1) == userId && integer(f, "deptId", -1) == deptId) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
