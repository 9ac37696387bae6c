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

/**
 * Stand-in back end: the study tab's article and video pages (NewsInfoWebActivity,
 * VedioInfoActivity, PlayVideoActivity): like / collect state and changes, video
 * series, study points for time spent (businessScore and the other time reports) and the article /
 * video search.
 * <p>
 * Likes and collections live on the items themselves ("loverIds" / "collectorIds" on the article or
 * short video, type 1 articles, 6 short videos). Points go on the user's "totalScore" (what the Mine
 * tab shows) at most once per user, kind and article; every report is kept in "studyRecords".
 */
final class StudyRoutes {

    private StudyRoutes() {
    }

    static void register(PartyServer s) {
        // "moreArticles" of the data file join the channels' articles (after them: older ones)
        s.data().array("articles").addAll(s.data().array("moreArticles"));
        // articles not set on top of their channel have topNum 0 (the list rows read it)
        for (JsonElement e : s.data().array("articles")) {
            if (!e.getAsJsonObject().has("topNum")) {
                e.getAsJsonObject().addProperty("topNum", 0);
            }
        }

        s.post("study/list_series/{userId}", StudyRoutes::series);

        s.post("businessScore", StudyRoutes::businessScore);
        s.post("charmDeptScore", req -> record(req, "charmDeptScore"));
        s.post("learnRecord", req -> record(req, "learnRecord"));
        s.post("personalCenter/articleTime", req -> record(req, "articleTime"));

        s.post("search/list/article", req -> search(req, false));
        s.post("search/list/video", req -> search(req, true));

        // micro-class study materials: the reading / TV / audiobook links by type, hot courses and articles
        s.get("learn/url", req -> {
            String url = str(req.data().object("learnUrls"), String.valueOf(req.intParam("type", 0)));
            return url == null ? fail(-1, "暂无链接") : ok(url);
        });
        s.get("learn/course", req -> learnList(req, "learnCourses"));
        s.get("learn/article", req -> learnList(req, "learnArticles"));
    }

    /** GET learn/course|article?size&page&keyWord: the hot courses / articles whose title holds the key word, paged. */
    static Object learnList(PartyServer.Req req, String name) {
        final String key = req.param("keyWord");
        JsonArray items = filter(req.data().array(name),
                a -> key == null || key.isEmpty() || String.valueOf(str(a, "title")).contains(key));
        return ok(page(items, req.intParam("page", 1), req.intParam("size", 10)));
    }

    /**
     * POST study/list_series/{userId} {series_type, article_id, typeid}: the video article (or part)
     * with the parts of its series ("seriesVideos" whose "seriesId" is it) when it is a series; a
     * series head without a video of its own plays its first part.
     */
    static Object series(PartyServer.Req req) {
        final int articleId = req.intParam("article_id", 0);
        JsonObject article = MineRoutes.item(req.data(), 1, String.valueOf(articleId));
        if (article == null) {
            return fail(-1, "视频不存在");
        }
        JsonObject out = video(article);
        JsonArray parts = new JsonArray();
        if (req.intParam("series_type", 0) != 0) {
            for (JsonElement e : filter(req.data().array("seriesVideos"), a -> integer(a, "seriesId", -1) == articleId)) {
                parts.add(video(e.getAsJsonObject()));
            }
        }
        if (str(out, "content") == null && parts.size() > 0) {
            out.addProperty("content", str(parts.get(0).getAsJsonObject(), "content"));
        }
        out.add("list", parts);
        return ok(out);
    }

    private static JsonObject video(JsonObject a) {
        JsonObject v = new JsonObject();
        v.addProperty("id", integer(a, "id", 0));
        v.addProperty("title", str(a, "title"));
        v.addProperty("content", str(a, "content"));
        JsonArray thumbs = arrayOf(a.get("ithumb"));
        v.addProperty("thumb", thumbs.size() > 0 ? thumbs.get(0).getAsString() : "");
        v.addProperty("summary", str(a, "summary"));
        v.addProperty("createdate", str(a, "createdate"));
        v.addProperty("hits", integer(a, "hits", 0));
        v.addProperty("lover", integer(a, "lover", 0) + arrayOf(a.get("loverIds")).size());
        return v;
    }

    /**
     * POST businessScore {userId, time, type, articleId, ifScore, appStartTime}: kept as a record;
     * with ifScore 1 (the page stayed open past its threshold) the user earns the points of the kind
     * ("studyPoints": "1" article, "2" video), once per kind and article.
     */
    static Object businessScore(PartyServer.Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return fail(-1, "用户不存在");
        }
        String type = req.param("type");
        String articleId = req.param("articleId");
        JsonObject rec = keep(req, "businessScore");
        if (req.intParam("ifScore", 0) == 1) {
            final int userId = integer(user, "id", -1);
            boolean earned = filter(req.data().array("studyRecords"), r -> "businessScore".equals(str(r, "kind"))
                    && integer(r, "userId", -2) == userId && integer(r, "points", 0) > 0
                    && String.valueOf(type).equals(str(r, "type"))
                    && String.valueOf(articleId).equals(str(r, "articleId"))).size() > 0;
            int points = earned ? 0 : integer(req.data().object("studyPoints"), String.valueOf(type), 0);
            rec.addProperty("points", points);
            user.addProperty("totalScore", integer(user, "totalScore", 0) + points);
        }
        return ok(String.valueOf(integer(user, "totalScore", 0)));
    }

    /** The other time reports (charmDeptScore, learnRecord, personalCenter/articleTime): kept as records. */
    static Object record(PartyServer.Req req, String kind) {
        if (req.user() == null && req.header("Authorization") == null) {
            return fail(-1, "用户不存在");
        }
        keep(req, kind);
        return ok(null);
    }

    private static JsonObject keep(PartyServer.Req req, String kind) {
        JsonObject rec = req.json().deepCopy();
        for (String k : new String[]{"type", "articleId", "time"}) {
            if (!rec.has(k) && req.param(k) != null) {
                rec.addProperty(k, req.param(k));
            }
        }
        JsonObject user = req.user();
        rec.addProperty("userId", user == null ? -1 : integer(user, "id", -1));
        rec.addProperty("kind", kind);
        req.data().array("studyRecords").add(rec);
        return rec;
    }

    /**
     * POST search/list/article|video?size&page&userId {name}: the articles (types 1-3) or video
     * articles (types 4, 5) of the channels whose title holds the words, paged.
     */
    static Object search(PartyServer.Req req, final boolean video) {
        final String name = req.param("name");
        if (name == null || name.trim().isEmpty()) {
            return fail(-1, "请输入搜索内容");
        }
        JsonArray items = filter(req.data().array("articles"), a -> {
            int t = integer(a, "type", 1);
            return (video == (t == 4 || t == 5))
                    && String.valueOf(str(a, "title")).contains(name.trim());
        });
        JsonArray out = page(items, req.intParam("page", 1), req.intParam("size", 10));
        for (JsonElement e : out) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("lover", integer(a, "lover", 0) + arrayOf(a.remove("loverIds")).size());
            a.addProperty("collectCount", integer(a, "collectCount", 0) + arrayOf(a.remove("collectorIds")).size());
        }
        return ok(out);
    }
}
