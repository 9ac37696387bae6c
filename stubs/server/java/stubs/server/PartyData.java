package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.UUID;

/**
 * The stand-in server's state, loaded from its JSON data file (stubs/server/data.json or a file a
 * run brings) and changed by the requests (tokens, captchas, passwords, privacy consent, login
 * counts ...). Top-level keys of the file:
 * <ul>
 * <li>"yml": settings served by GET yml?key=K (localHtml, h5.prefix, appLogin.secretKey ...)</li>
 * <li>"users", "departments": the accounts and the party bodies</li>
 * <li>other keys: the collections the endpoints answer from (guidePage, menus, banners, ...)</li>
 * </ul>
 * String values may hold "${server}", replaced by the server's own address once it listens, so
 * pictures and H5 pages point back at the stand-in and never at an outside host.
 */
public class PartyData {

    private final JsonObject root;
    private final String source;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Boolean> privacyOfOthers = new HashMap<>();
    private final Random random = new Random();

    private PartyData(JsonObject root, String source) {
        this.root = root;
        this.source = source;
    }

    /** Loads from a file path, else from a class-path resource of that name. */
    public static PartyData load(String location) throws IOException {
        File file = new File(location);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                return parse(PartyServer.readAll(in), file.getAbsolutePath());
            }
        }
        String res = location.startsWith("/") ? location.substring(1) : location;
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) {
            cl = PartyData.class.getClassLoader();
        }
        for (String name : new String[]{res, new File(res).getName()}) {
            InputStream in = cl.getResourceAsStream(name);
            if (in != null) {
                try {
                    return parse(PartyServer.readAll(in), "classpath:" + name);
                } finally {
                    in.close();
                }
            }
        }
        throw new IOException("data file not found as a file or on the class path: " + location
                + " (working dir " + new File(".").getAbsolutePath() + ")");
    }

    public static PartyData parse(String json, String source) throws IOException {
        JsonElement e;
        try {
            e = JsonParser.parseString(json);
        } catch (RuntimeException ex) {
            throw new IOException("data file " + source + " is not valid JSON: " + ex.getMessage(), ex);
        }
        if (!e.isJsonObject()) {
            throw new IOException("data file " + source + " must hold a JSON object");
        }
        return new PartyData(e.getAsJsonObject(), source);
    }

    public String source() {
        return source;
    }

    /** Replaces "${server}" in every string value with the server's address. */
    void bindServer(String url) {
        replaceServer(root, url);
    }

    private static JsonElement replaceServer(JsonElement e, String url) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(replaceServer(en.getValue(), url));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, replaceServer(a.get(i), url));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("${server}")) {
            return new JsonPrimitive(e.getAsString().replace("${server}", url));
        }
        return e;
    }

    // ---------------------------------------------------------------- collections

    /** The whole state (changes made here are seen by later requests). */
    public JsonObject root() {
        return root;
    }

    /** A top-level array, or an empty one. */
    public JsonArray array(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            root.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** A top-level object, or an empty one. */
    public JsonObject object(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonObject()) {
            JsonObject o = new JsonObject();
            root.add(name, o);
            return o;
        }
        return e.getAsJsonObject();
    }

    /** A setting from "yml", or null. */
    public String yml(String key) {
        JsonElement e = object("yml").get(key);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    // ---------------------------------------------------------------- users and departments

    public JsonObject user(int id) {
        return findBy(array("users"), "id", id);
    }

    public JsonObject userByAccount(String account) {
        if (account == null) {
            return null;
        }
        for (JsonElement e : array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (account.trim().equals(str(u, "account"))) {
                return u;
            }
        }
        return null;
    }

    public JsonObject dept(int id) {
        return findBy(array("departments"), "id", id);
    }

    /** The first object of the array whose key holds the number. */
    public static JsonObject findBy(JsonArray items, String key, int value) {
        for (JsonElement e : items) {
            if (e.isJsonObject() && integer(e.getAsJsonObject(), key, Integer.MIN_VALUE) == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Makes a new token for the user and remembers it. */
    public String issueToken(JsonObject user) {
        String token = "jwt." + integer(user, "id", 0) + "." + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, integer(user, "id", 0));
        return token;
    }

    /** The user holding the token, or null. */
    public JsonObject userByToken(String token) {
        if (token == null) {
            return null;
        }
        Integer id = tokens.get(token);
        return id == null ? null : user(id);
    }

    /** Forgets every token of the user (after a password change). */
    public void dropTokens(int userId) {
        tokens.values().removeIf(v -> v == userId);
    }

    /** A new login captcha for the device (replaces the previous one). */
    public String issueCaptcha(String deviceId) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(deviceId == null ? "" : deviceId, code);
        return code;
    }

    /** The captcha last issued to the device, or null. */
    public String captcha(String deviceId) {
        return captchas.get(deviceId == null ? "" : deviceId);
    }

    /** Whether the account has accepted the user and privacy terms. */
    public boolean privacy(String account) {
        JsonObject u = userByAccount(account);
        if (u != null) {
            return bool(u, "privacy");
        }
        Boolean b = account == null ? null : privacyOfOthers.get(account.trim());
        return b != null && b;
    }

    public void setPrivacy(String account, boolean accepted) {
        JsonObject u = userByAccount(account);
        if (u != null) {
            u.addProperty("privacy", accepted);
        } else if (account != null) {
            privacyOfOthers.put(account.trim(), accepted);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Items page (1-based) of the given size. */
    public static JsonArray page(JsonArray items, int page, int size) {
        JsonArray out = new JsonArray();
        if (page < 1) {
            page = 1;
        }
        if (size < 1) {
            size = 10;
        }
        int from = (page - 1) * size;
        for (int i = from; i < items.size() && i < from + size; i++) {
            out.add(items.get(i).deepCopy());
        }
        return out;
    }

    public interface Test {
        boolean accept(JsonObject item);
    }

    /** Copies of the objects that pass the test. */
    public static JsonArray filter(JsonArray items, Test test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (e.isJsonObject() && test.accept(e.getAsJsonObject())) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    /** Copy of the object without the given keys. */
    public static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) {
            c.remove(k);
        }
        return c;
    }

    /** The element as an array (an empty one when it is not). */
    public static JsonArray arrayOf(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int integer(JsonObject o, String key, int def) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s != null && (s.equalsIgnoreCase("true") || s.equals("1"));
    }
}
