package stubs.server;

import static stubs.server.PartyData.integer;
import static stubs.server.PartyServer.fail;
import static stubs.server.PartyServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in back end: the settings screen's feedback (FeedbackActivity): pictures uploaded as
 * multipart "files" to sftp/upload/images (kept in memory and served back at upload/images/NAME),
 * then user/tfeedBack stores the feedback with its picture addresses in "feedbacks".
 */
final class FeedbackRoutes {

    /** Uploaded pictures by name (content type, bytes). */
    private static final Map<String, Object[]> UPLOADS = new HashMap<>();

    private FeedbackRoutes() {
    }

    static void register(PartyServer s) {
        s.post("sftp/upload/images", FeedbackRoutes::upload);
        s.get("upload/images/{name}", req -> {
            Object[] file = UPLOADS.get(req.pathParam("name"));
            return file == null ? new PartyServer.Reply(404, PartyServer.GSON.toJson(fail(404, "没有该图片")))
                    : new PartyServer.Reply(200, (String) file[0], (byte[]) file[1]);
        });
        s.post("user/tfeedBack", FeedbackRoutes::feedback);
    }

    /** POST sftp/upload/images, multipart parts "files": {code:0, data:[address of each picture]}. */
    static Object upload(PartyServer.Req req) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return fail(-1, "请选择要上传的图片");
        }
        String boundary = type.substring(at + 9).replace("\"", "").trim();
        JsonArray urls = new JsonArray();
        byte[] body = req.rawBody();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String field = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if ("files".equals(field) && fileName != null) {
                    byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                    if (content.length > 0) {
                        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
                        String name = UUID.randomUUID().toString().replace("-", "") + ext;
                        UPLOADS.put(name, new Object[]{contentType(ext), content});
                        urls.add(PartyServer.GSON.toJsonTree(serverUrl(req) + "upload/images/" + name));
                    }
                }
            }
            pos = next;
        }
        return urls.size() == 0 ? fail(-1, "请选择要上传的图片") : ok(urls);
    }

    /**
     * POST user/tfeedBack {userId, content, contact, score, imgUrls, type}: stores the feedback.
     * imgUrls comes as a JSON array or as the text of a list ("[a, b]").
     */
    static Object feedback(PartyServer.Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return fail(-1, "用户不存在");
        }
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) {
            return fail(-1, "反馈内容不能为空");
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", req.data().array("feedbacks").size() + 1);
        item.addProperty("userId", integer(user, "id", 0));
        item.addProperty("content", content);
        item.addProperty("contact", req.param("contact"));
        item.addProperty("type", req.intParam("type", 1));
        item.addProperty("score", req.intParam("score", 5));
        item.add("imgUrls", pictures(req.json().get("imgUrls")));
        item.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        req.data().array("feedbacks").add(item);
        return ok(null);
    }

    static JsonArray pictures(JsonElement e) {
        JsonArray out = new JsonArray();
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement u : e.getAsJsonArray()) {
                out.add(u.getAsString());
            }
            return out;
        }
        String text = e.getAsString().trim();
        if (text.startsWith("[") && text.endsWith("]")) {
            text = text.substring(1, text.length() - 1);
        }
        for (String u : text.split(",")) {
            if (!u.trim().isEmpty()) {
                out.add(u.trim().replace("\\/", "/"));
            }
        }
        return out;
    }

    private static String serverUrl(PartyServer.Req req) {
        String host = req.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    private static String contentType(String ext) {
        String e = ext.toLowerCase();
        if (e.equals(".png")) {
            return "image/png";
        }
        if (e.equals(".gif")) {
            return "image/gif";
        }
        return e.equals(".jpg") || e.equals(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private static String attribute(String headers, String name) {
        String key = name + "=\"";
        int i = headers.indexOf("; " + key);
        if (i < 0) {
            return null;
        }
        i += key.length() + 2;
        int end = headers.indexOf('"', i);
        return end < 0 ? null : headers.substring(i, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
