package stubs.server;

import static stubs.server.PartyData.filter;
import static stubs.server.PartyData.integer;
import static stubs.server.PartyData.str;
import static stubs.server.PartyServer.fail;
import static stubs.server.PartyServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in back end: what the H5 pages' bridge jobs ask of the server (WebViewH5Activity): the
 * QR sign-in of a meeting, the party-dues order payment, the work security card's sign task and
 * the files a page offers for download.
 */
final class H5Routes {

    private H5Routes() {
    }

    static void register(PartyServer s) {
        // QR sign-in: the scanned code is "{server}app/meeting/sign/{confid}", the app adds "/{userId}"
        s.get("meeting/sign/{confid}/{userId}", req -> {
            JsonObject meeting = byKey(req.data().array("h5Meetings"), "confid", req.pathParam("confid"));
            if (meeting == null) {
                return fail(1, "会议不存在");
            }
            int userId = req.pathInt("userId");
            if (req.data().user(userId) == null) {
                return fail(1, "用户不存在");
            }
            JsonArray signed = meeting.getAsJsonArray("signed");
            if (!signed.contains(new JsonPrimitive(userId))) {
                signed.add(userId);
            }
            return ok(signed.size());
        });

        // party dues: the sign data for an order set, the bank's serial number, the paid notice
        s.post("paySign", req -> {
            JsonObject body = req.json();
            String[] codes = str(body, "orderCodes") == null ? new String[0] : str(body, "orderCodes").split(",");
            double total = 0;
            for (String code : codes) {
                JsonObject order = byKey(req.data().array("duesOrders"), "itemId", code.trim());
                if (order == null || "paid".equals(str(order, "status"))) {
                    return fail(1, "订单不存在或已交纳");
                }
                total += order.get("amount").getAsDouble();
            }
            if (codes.length == 0 || Math.abs(total - Double.parseDouble(str(body, "payCount"))) > 0.001) {
                return fail(1, "订单金额不符");
            }
            JsonObject d = new JsonObject();
            d.addProperty("prodNo", "DF" + integer(body, "deptId", 0));
            d.addProperty("bankAccountId", "ACC" + integer(body, "deptId", 0));
            d.addProperty("signType", "SHA-256");
            d.addProperty("signResult", sha256(str(body, "orderCodes") + "|" + str(body, "payCount")));
            d.addProperty("wxAppId", "YOUR_WX_APP_ID");
            return ok(d);
        });
        s.post("pay/getSwiftNumber", req -> {
            JsonObject order = byKey(req.data().array("duesOrders"), "itemId", str(req.json(), "orderCode"));
            if (order == null || "paid".equals(str(order, "status"))) {
                return fail(1, "订单不存在或已交纳");
            }
            String swift = "SW" + str(order, "itemId") + System.nanoTime() % 100000;
            order.addProperty("swiftNumber", swift);
            JsonObject d = new JsonObject();
            d.addProperty("swiftNumber", swift);
            return ok(d);
        });
        s.post("pay/payFinished", req -> {
            JsonObject body = req.json();
            JsonObject order = byKey(req.data().array("duesOrders"), "itemId", str(body, "orderCode"));
            if (order == null || str(order, "swiftNumber") == null || !str(order, "swiftNumber").equals(str(body, "swiftNumber"))) {
                return fail(1, "流水号不符");
            }
            order.addProperty("status", "paid");
            return ok(str(order, "itemId"));
        });

        // work security card: the sign ID of the user's card account (AdminActivity asks for it at its start)
        s.post("api/signId", req -> {
            JsonObject user = req.user();
            String msspId = user == null ? null : str(user, "msspId");
            if (msspId == null || msspId.isEmpty()) {
                return fail(1, "无此安全卡用户");
            }
            JsonObject reply = ok("sign-" + msspId);
            reply.addProperty("code", 200); // this endpoint answers success as 200 (AdminPresenter.getSignId)
            return reply;
        });

        // work security card: a sign task for the user's msspId; the reply's data is the task's data to sign
        s.post("api/addSignTask", req -> {
            JsonObject body = req.json();
            String msspId = str(body, "msspId");
            if (msspId == null || filter(req.data().array("users"), u -> msspId.equals(str(u, "msspId"))).size() == 0) {
                return fail(1, "无此安全卡用户");
            }
            JsonArray tasks = req.data().array("signTasks");
            JsonObject task = new JsonObject();
            task.addProperty("id", "task" + (tasks.size() + 1));
            task.addProperty("msspId", msspId);
            task.addProperty("data", str(body, "data"));
            tasks.add(task);
            JsonObject o = fail(200, "成功");
            o.addProperty("data", str(task, "id"));
            return o;
        });

        // files a page offers for download
        s.get("files/{name}", req -> {
            JsonObject file = byKey(req.data().array("h5Files"), "name", req.pathParam("name"));
            if (file == null) {
                return new PartyServer.Reply(404, PartyServer.GSON.toJson(fail(404, "no such file")));
            }
            return new PartyServer.Reply(200, "application/octet-stream", str(file, "content").getBytes(StandardCharsets.UTF_8));
        });
    }

    private static JsonObject byKey(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String sha256(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
