package stubs.server;

import static stubs.server.PartyData.bool;
import static stubs.server.PartyData.integer;
import static stubs.server.PartyData.str;
import static stubs.server.PartyServer.fail;
import static stubs.server.PartyServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in back end: start, log-in and account endpoints (splash settings, guide page, privacy
 * consent, captcha, login, forgotten / changed password, update check, customer service).
 */
final class AccountRoutes {

    /** AES keys of the app's password fields (utils.AESUtil: AES/ECB/PKCS5Padding, Base64). */
    static final String LOGIN_KEY = "PLACEHOLDER_KEY!"; // user/login, as LoginActivity encrypts
    static final String FORGET_KEY = "AES_KEY_16_BYTES";   // ForgetPasswordActivity -> setPsw/editPsw
    static final String UPDATE_KEY = "YOUR_AES_KEY_16B";   // UpdatePasswordActivity -> user/updatePassword

    /** Fields of a user record that never leave the server. */
    static final String[] PRIVATE_FIELDS = {"password", "identitycard", "privacy", "mustChangePassword", "loginCount"};

    private AccountRoutes() {
    }

    static void register(PartyServer s) {
        // settings: {code:0, data:"value"}
        s.get("yml", req -> {
            String key = req.param("key");
            String value = req.data().yml(key);
            return value == null ? fail(-1, "没有该配置: " + key) : ok(value);
        });

        // splash picture and its click target
        s.post("guidePage", req -> {
            JsonObject g = req.data().object("guidePage");
            return g.size() == 0 ? fail(-1, "暂无引导页") : ok(g.deepCopy());
        });

        // remote switches the splash / login screens read (status "1" = stop auto-login / show banner)
        s.get("version/demo/load/error.json", req -> req.data().object("remoteStatus").deepCopy());
        s.get("version/yanshi/sjxfload/error.json", req -> req.data().object("loginBanner").deepCopy());

        s.get("time", req -> ok(String.valueOf(System.currentTimeMillis())));

        // privacy consent per account
        s.post("userPrivacy", req -> ok(req.data().privacy(req.param("account"))));
        s.post("userPrivacyPut", req -> {
            String account = req.param("account");
            if (account == null || account.trim().isEmpty()) {
                return fail(-1, "账号不能为空");
            }
            req.data().setPrivacy(account, true);
            return ok(true);
        });

        // captcha: a code per device; the app sends back Base64(code + appLogin.secretKey)
        s.post("newCode", req -> ok(req.data().issueCaptcha(req.param("deviceId"))));

        s.post("user/login", AccountRoutes::login);
        s.post("setPsw/editPsw", AccountRoutes::forgetPassword);
        s.post("user/updatePassword", AccountRoutes::updatePassword);

        // customer-service robot (the app wants code 200 here)
        s.post("api/custService", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("msg", "成功");
            o.add("data", req.data().object("custService").deepCopy());
            return o;
        });

        // update check: code 0 with isUpdate "1" when the stored version is newer than the app's
        // (query "version" or the "version" header the app's Retrofit client sends), else -1
        s.get("apkVersion/check", req -> {
            int deviceType = req.intParam("deviceType", 1);
            JsonObject latest = null;
            for (JsonElement e : req.data().array("apkVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (integer(v, "deviceType", 1) == deviceType
                        && (latest == null || compareVersions(str(v, "newVersion"), str(latest, "newVersion")) > 0)) {
                    latest = v;
                }
            }
            if (latest == null) {
                return fail(-1, "已是最新版本");
            }
            String current = req.param("version");
            if (current == null) {
                current = req.header("version");
            }
            // an app that names no version is taken as up to date
            boolean newer = current != null && !current.isEmpty() && compareVersions(str(latest, "newVersion"), current) > 0;
            JsonObject d = latest.deepCopy();
            d.addProperty("isUpdate", newer ? "1" : "0");
            return newer ? ok(d) : fail(-1, "已是最新版本", d);
        });
    }

    /**
     * POST user/login, body RequestBean.User {username, password (AES), code, phoneSign,
     * validate}. Answers {code:0, data:Base64(UserBean JSON)}, -1 wrong account or password, -2
     * password must be changed first (data = user id), -6 wrong captcha. An empty validate is
     * let through (the splash screen's auto-login sends none); a non-empty one must be
     * Base64(last code issued to the phoneSign + appLogin.secretKey).
     */
    static Object login(PartyServer.Req req) {
        PartyData d = req.data();
        String account = req.param("username", "account", "name");
        String cipher = req.param("password");
        String validate = req.param("validate");
        String device = req.param("phoneSign", "deviceId");
        if (validate != null && !validate.isEmpty()) {
            String code = d.captcha(device);
            String secret = d.yml("appLogin.secretKey");
            String expected = code == null ? null
                    : Base64.getEncoder().encodeToString((code + (secret == null ? "" : secret)).getBytes(StandardCharsets.UTF_8));
            if (!validate.equals(expected)) {
                return fail(-6, "验证码已失效，请重新验证");
            }
        }
        JsonObject user = d.userByAccount(account);
        String password = decrypt(cipher, LOGIN_KEY);
        if (user == null || password == null || !password.equals(str(user, "password"))) {
            return fail(-1, "用户名或密码错误");
        }
        if (bool(user, "mustChangePassword")) {
            return fail(-2, "密码过于简单，请修改密码", String.valueOf(integer(user, "id", 0)));
        }
        user.addProperty("loginCount", integer(user, "loginCount", 0) + 1);
        JsonObject bean = userBean(d, user);
        bean.addProperty("jwtToken", d.issueToken(user));
        String base64 = Base64.getEncoder().encodeToString(PartyServer.GSON.toJson(bean).getBytes(StandardCharsets.UTF_8));
        JsonObject reply = ok(base64);
        reply.addProperty("msg", "登录成功");
        reply.addProperty("message", "登录成功");
        return reply;
    }

    /** The user as the app's UserBean: the public fields, the department, phone in Base64. */
    static JsonObject userBean(PartyData d, JsonObject user) {
        JsonObject bean = PartyData.without(user, PRIVATE_FIELDS);
        String phone = str(user, "phone");
        if (phone != null) {
            bean.addProperty("phone", Base64.getEncoder().encodeToString(phone.getBytes(StandardCharsets.UTF_8)));
        }
        JsonObject dept = d.dept(integer(user, "deptid", 0));
        if (dept != null) {
            bean.add("dept", dept.deepCopy());
        }
        if (!bean.has("ifBirthday")) {
            bean.addProperty("ifBirthday", false);
        }
        return bean;
    }

    /**
     * POST setPsw/editPsw {identitycard, account, password: AES(pw, FORGET_KEY)}. The screen asks
     * for the last four characters of the identity card; the whole number is taken too.
     */
    static Object forgetPassword(PartyServer.Req req) {
        JsonObject user = req.data().userByAccount(req.param("account"));
        String card = req.param("identitycard");
        String stored = str(user, "identitycard");
        card = card == null ? "" : card.trim().toUpperCase();
        if (user == null || stored == null || card.length() < 4
                || !(card.equals(stored.toUpperCase()) || card.length() == 4 && stored.toUpperCase().endsWith(card))) {
            return fail(-1, "账号与身份证号不匹配");
        }
        String pw = decrypt(req.param("password"), FORGET_KEY);
        if (pw == null || pw.isEmpty()) {
            return fail(-1, "密码格式有误");
        }
        user.addProperty("password", pw);
        user.addProperty("mustChangePassword", false);
        req.data().dropTokens(integer(user, "id", 0));
        return fail(0, "密码重置成功");
    }

    /** POST user/updatePassword {userId, oldPassword, newPassword}, both AES(pw, UPDATE_KEY). */
    static Object updatePassword(PartyServer.Req req) {
        JsonObject user = req.user();
        if (user == null) {
            return fail(-1, "用户不存在");
        }
        String oldPw = decrypt(req.param("oldPassword"), UPDATE_KEY);
        String newPw = decrypt(req.param("newPassword"), UPDATE_KEY);
        if (oldPw == null || !oldPw.equals(str(user, "password"))) {
            return fail(-1, "原密码错误");
        }
        if (newPw == null || newPw.isEmpty()) {
            return fail(-1, "新密码格式有误");
        }
        if (newPw.equals(oldPw)) {
            return fail(-1, "新密码不能与原密码相同");
        }
        user.addProperty("password", newPw);
        user.addProperty("mustChangePassword", false);
        req.data().dropTokens(integer(user, "id", 0));
        return fail(0, "密码修改成功，请重新登录");
    }

    /** AES/ECB/PKCS5Padding of Base64 text with the key's UTF-8 bytes; null when it fails. */
    static String decrypt(String base64, String key) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Compares dotted versions ("2.1.10" > "2.1.9"); non-digits count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        String digits = s.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
