// Stands in for the cloud's session and account paths (login, token renewal, captcha, register, profile, settings).
package com.belderix.stubs.hosts;

import com.belderix.stubs.hosts.CloudStandIn.ApiError;
import com.belderix.stubs.hosts.CloudStandIn.Req;
import com.belderix.stubs.hosts.CloudStandIn.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import static com.belderix.stubs.hosts.CloudStandIn.json;

final class SessionRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private SessionRoutes() {
    }

    static User byAccount(CloudStandIn c, String account) {
        if (account == null) {
            return null;
        }
        for (User u : c.users.values()) {
            if (sameAccount(account, u.account)) {
                return u;
            }
        }
        return null;
    }

    /**
     * One account, a phone number written with or without its country code (the screens send both;
     * a "+" in a query string arrives as a space).
     */
    static boolean sameAccount(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        a = a.replaceFirst("^[+ ]", "");
        b = b.replaceFirst("^[+ ]", "");
        String full = a.length() >= b.length() ? a : b, local = full == a ? b : a;
        return full.equals(local) || local.matches("\\d{5,}") && full.matches("\\d{1,3}" + local);
    }

    static User newUser(CloudStandIn c, String account, String password) {
        // numeric ids: some beans read the user id as a number
        User u = new User(String.valueOf(10000 + Long.parseLong(c.newId(""))), account, password);
        boolean email = account.contains("@");
        for (String k : new String[]{"birthday", "gender", "weight", "height", "contact_info", "avatar", "nickname", "name"}) {
            u.profile.addProperty(k, "");
        }
        u.profile.add("address", json("code", "", "text", ""));
        u.profile.addProperty("account", account);
        u.profile.addProperty("app_id", "app");
        u.profile.addProperty("mobile", email ? "" : account);
        u.profile.addProperty("email", email ? account : "");
        u.profile.addProperty("mobileDisplay", email ? "" : mask(account));
        u.profile.addProperty("emailDisplay", email ? mask(account) : "");
        u.setting = json("language", "en", "notification", true, "homeLayout", "");
        u.setting.add("wallpaper", c.wallpapers.isEmpty() ? null : c.wallpapers.get(0));
        c.users.put(u.id, u);
        return u;
    }

    /** UserInfoBean, plus the older screens' names for the phone and the avatar. */
    static JsonObject profile(User u) {
        JsonObject p = u.profile.deepCopy();
        p.add("phone", p.get("mobile"));
        p.add("url", p.get("avatar"));
        return p;
    }

    private static String mask(String s) {
        return s.length() <= 4 ? s : s.substring(0, 3) + "****" + s.substring(s.length() - 2);
    }

    /** The LoginResp the app stores: enduser_id, accessToken, refreshToken, userID, tokenType. */
    static JsonObject tokens(CloudStandIn c, User u) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        c.accessTokens.put(access, u.id);
        c.refreshTokens.put(refresh, u.id);
        // "token" is the same access token under the older screens' name
        return json("enduser_id", u.id, "accessToken", access, "refreshToken", refresh,
                "userID", u.id, "tokenType", "Bearer", "token", access);
    }

    /** The key the account's captcha is kept under, once the code is found right. */
    private static String checkCaptcha(CloudStandIn c, String account, String code) {
        for (Map.Entry<String, String> e : c.captchas.entrySet()) {
            if (sameAccount(account, e.getKey()) && e.getValue() != null && e.getValue().equals(code)) {
                return e.getKey();
            }
        }
        throw new ApiError(16201, "wrong or expired captcha");
    }

    /** Whether the slider's point, AES-encrypted with the challenge's key, lies within 5 px of the gap. */
    private static boolean sliderFits(String gapAndKey, String pointJson) {
        String[] held = gapAndKey.split(":", 2);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(held[1].getBytes(StandardCharsets.UTF_8), "AES"));
            String point = new String(cipher.doFinal(Base64.getDecoder().decode(pointJson)), StandardCharsets.UTF_8);
            return Math.abs(JsonParser.parseString(point).getAsJsonObject().get("x").getAsDouble() - Integer.parseInt(held[0])) <= 5;
        } catch (GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }

    static void add(CloudStandIn c) {
        // login by password (verify "password") or by captcha (verify "captcha", which signs a new account up)
        c.on("POST", "/api/app/session", false, r -> {
            String account = r.str("account"), pin = r.str("pin");
            User u = byAccount(c, account);
            if ("captcha".equals(r.str("verify"))) {
                c.captchas.remove(checkCaptcha(c, account, pin));
                if (u == null) {
                    u = newUser(c, account, "");
                }
            } else if (u == null) {
                throw new ApiError(16001, "account not registered");
            } else if (pin == null || !pin.equals(u.password)) {
                throw new ApiError(16019, "wrong password");
            }
            return tokens(c, u);
        });
        // token renewal: the refresh token is spent and a new pair handed out
        c.on("PATCH", "/api/app/session", false, r -> {
            String refresh = r.str("refreshToken", "refresh_token");
            String userId = refresh == null ? null : c.refreshTokens.remove(refresh);
            User u = userId == null ? null : c.users.get(userId);
            if (u == null) {
                throw new ApiError(10001, "refresh token invalid");
            }
            JsonObject t = tokens(c, u);
            return json("accessToken", t.get("accessToken"), "refreshToken", t.get("refreshToken"), "tokenType", "Bearer");
        });
        c.on("DELETE", "/api/app/session", true, r -> {
            c.accessTokens.remove(r.token);
            return null;
        });
        c.on("PUT", "/api/app/session/third", false, r -> {
            String platform = r.str("platform"), openId = r.str("userID"), account = r.str("account");
            for (User u : c.users.values()) {
                if (openId != null && openId.equals(u.third.get(platform))) {
                    return tokens(c, u);
                }
            }
            if (account == null || account.isEmpty()) {
                // 1201: not bound yet, the app goes on to register (or bind) an account with a captcha
                throw new ApiError(1201, "third account not bound");
            }
            c.captchas.remove(checkCaptcha(c, account, r.str("code")));
            User u = byAccount(c, account);
            if (u == null) {
                u = newUser(c, account, "");
            }
            u.third.put(platform, openId);
            return tokens(c, u);
        });
        c.on("GET", "/api/app/user/third", true, r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, String> e : r.user().third.entrySet()) {
                // "open_id" is the same id under the classic screens' name
                a.add(json("platform", e.getKey(), "userID", e.getValue(), "open_id", e.getValue()));
            }
            return a;
        });
        c.on("PUT", "/api/app/user/third", true, r -> {
            r.user().third.put(r.str("platform"), r.str("userID"));
            return json("platform", r.str("platform"), "userID", r.str("userID"));
        });
        c.on("DELETE", "/api/app/user/third", true, r -> {
            r.user().third.remove(r.str("platform"));
            return null;
        });

        // captcha: the code goes to the account's phone or mailbox; here it is kept and printed
        c.on("POST", "/api/app/captcha", false, r -> {
            String account = r.str("account");
            if (account == null || account.isEmpty()) {
                throw new ApiError(10006, "account missing");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            c.captchas.put(account, code);
            c.captchas.put("type:" + account, r.str("captchaType"));
            System.out.println("CloudStandIn: captcha for " + account + " is " + code);
            return null;
        });
        c.on("GET", "/api/app/captcha/{code}", false, r -> {
            checkCaptcha(c, r.query.get("account"), r.vars.get("code"));
            return null;
        });
        // slider check before a captcha: the piece must be slid into the cover's gap; one try a token
        c.on("GET", "/api/app/humanity", false, r -> {
            String token = UUID.randomUUID().toString();
            // the key the app encrypts the slider's position with (AES-128)
            String secretKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            int gap = 47 + RANDOM.nextInt(310 - 2 * 47);
            c.captchas.put("humanity:" + token, gap + ":" + secretKey);
            // the latest challenge, readable with captchaFor("humanity") as a user reads the picture
            c.captchas.put("humanity", token);
            return json("originalImageBase64", Files.pngBase64(310, 155, 0x3366cc, gap, 47),
                    "jigsawImageBase64", Files.pngBase64(47, 155, 0xff9900, 0, 0),
                    "token", token, "secretKey", secretKey, "result", false);
        });
        c.on("POST", "/api/app/humanity", false, r -> {
            String held = c.captchas.remove("humanity:" + r.str("token"));
            boolean ok = held != null && sliderFits(held, r.str("pointJson"));
            return json("result", ok, "pointJson", r.str("pointJson"), "token", r.str("token"));
        });

        c.on("PUT", "/api/app/user", false, r -> {
            String account = r.str("account");
            String key = checkCaptcha(c, account, r.str("captcha"));
            User u = byAccount(c, account);
            String type = c.captchas.get("type:" + key);
            // the older screens reset a password here too, with a code sent for a reset ("1")
            if (u != null && !"1".equals(type) && !"forget".equals(type)) {
                throw new ApiError(10007, "account already registered");
            }
            c.captchas.remove(key);
            if (u != null) {
                u.password = r.str("password");
                return null;
            }
            return tokens(c, newUser(c, account, r.str("password")));
        });
        c.on("PATCH", "/api/app/user/password", false, r -> {
            String account = r.str("account");
            User u = byAccount(c, account);
            if (u == null) {
                throw new ApiError(10002, "account not registered");
            }
            String old = r.str("old_password");
            if (old != null) {
                // the older screens change a known password instead of resetting by captcha
                if (!old.equals(u.password)) {
                    throw new ApiError(16208, "wrong old password");
                } else if (old.equals(r.str("password"))) {
                    throw new ApiError(16210, "new password same as the old one");
                }
            } else {
                c.captchas.remove(checkCaptcha(c, account, r.str("captcha")));
            }
            u.password = r.str("password");
            return null;
        });
        c.on("DELETE", "/api/app/user", true, r -> {
            User u = r.user();
            checkCaptcha(c, u.account, r.str("captcha"));
            c.users.remove(u.id);
            c.accessTokens.values().removeIf(u.id::equals);
            c.refreshTokens.values().removeIf(u.id::equals);
            for (CloudStandIn.Device d : c.devices.values()) {
                d.bindings.remove(u.id);
            }
            return null;
        });
        c.on("GET", "/api/app/user/account", true, r -> profile(r.user()));
        c.on("PATCH", "/api/app/user/account", true, r -> {
            for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) {
                r.user().profile.add(e.getKey(), e.getKey().equals("avatar") ? HomeRoutes.avatar(c, r.user(), e.getValue()) : e.getValue());
                if (e.getKey().equals("mobile") || e.getKey().equals("email")) {
                    // a newly bound phone or mailbox shows masked, as the profile's other ones
                    r.user().profile.addProperty(e.getKey() + "Display", mask(e.getValue().getAsString()));
                }
            }
            return profile(r.user());
        });
        // the avatar image is kept in the file bucket and the profile points at it
        c.on("POST", "/api/app/user/avatar", true, r -> {
            if (r.upload == null) {
                throw new ApiError(10013, "no file");
            }
            String name = "avatar-" + r.user().id + "-" + c.newId("") + ".png";
            c.files.put(name, r.upload);
            r.user().profile.addProperty("avatar", c.getBaseUrl() + "files/" + name);
            return profile(r.user());
        });
        c.on("POST", "/api/app/action", true, r -> {
            r.user().profile.addProperty("lastAction", r.str("action") + " " + CloudStandIn.now());
            return null;
        });
        c.on("GET", "/api/app/user/setting", true, r -> r.user().setting);
        c.on("PATCH", "/api/app/user/setting", true, r -> {
            JsonObject s = r.user().setting;
            for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) {
                if (e.getKey().equals("wallpaper")) {
                    String id = e.getValue().getAsString();
                    JsonObject w = c.wallpapers.stream().filter(x -> x.get("id").getAsString().equals(id))
                            .findFirst().orElseThrow(() -> new ApiError(10008, "no such wallpaper"));
                    s.add("wallpaper", w);
                } else {
                    s.add(e.getKey(), e.getValue());
                }
            }
            return s;
        });
    }
}
