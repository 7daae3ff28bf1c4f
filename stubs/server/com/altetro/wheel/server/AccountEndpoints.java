/*
 * Stand-in for the app's server (used by the tests and by hand): the account endpoints of the
 * startup/login area: GetVersionInfo, AppLogin, AppRegister, ResetPassword,
 * GetCarList, GetCoin, AddSuggestion, GetMessageList, GetServicesTelList and the APK file named
 * by the version's ApkUrl (its last segment, e.g. wheel.apk).
 * Data: seed "version", "users" (NID, account, password, copper, gildCoin), "cars" (the CarInfo
 * keys plus UID, the owner's NID), "messages" (NID, MsgContent, MsgDate), "servicesTel"
 * (ServiceName, ServicesDisTel, ServicesTel); AddSuggestion keeps "suggestions" (NID, content)
 * in memory.
 */
package com.altetro.wheel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class AccountEndpoints {

    /** The keys of the app's CarInfo bean, all answered as text. */
    static final String[] CAR_KEYS = {"CARID", "PLANTNUMBER", "CARBRANDID", "CARBRANDNAME", "CARMODELID",
            "CARMODELNAME", "LOGO", "ENGINENO", "FEAMENO", "PURCHASEDDATE", "USERCITY"};

    private AccountEndpoints() {
    }

    static void register(final StubServer s) {
        // GET, no params: {"datas":{"ApkUrl","Version","Title","Description"}}
        s.on("GetVersionInfo", r -> {
            return Answer.json(s.datas(s.data().get("version")));
        });

        // POST loginName, loginPassword: bare {"NID":..,"ErrMessage":..}; "" = logged in
        s.on("AppLogin", r -> {
            JsonObject user = s.first("users", "account", r.paramOrEmpty("loginName"));
            if (user == null) {
                return login(s, null, "用户名不存在");
            }
            boolean ok = StubServer.str(user, "password").equals(r.paramOrEmpty("loginPassword"));
            return login(s, ok ? user : null, ok ? "" : "密码错误");
        });

        // POST loginName, loginPassword: a new user (no coins) with an empty car row, as the seed's
        // 13800000004 has, for UpdateCarInfoForManager to fill; answered like AppLogin;
        // an account already there is refused
        s.on("AppRegister", r -> {
            String account = r.paramOrEmpty("loginName");
            if (s.first("users", "account", account) != null) {
                return login(s, null, "该手机号已注册");
            }
            long nid = max(s, "users", "NID") + 1;
            JsonObject car = new JsonObject();
            car.addProperty("UID", nid);
            for (String key : CAR_KEYS) {
                car.addProperty(key, "CARID".equals(key) ? String.valueOf(max(s, "cars", "CARID") + 1) : "");
            }
            s.array("cars").add(car);
            JsonObject user = new JsonObject();
            user.addProperty("NID", nid);
            user.addProperty("account", account);
            user.addProperty("password", r.paramOrEmpty("loginPassword"));
            user.addProperty("copper", 0);
            user.addProperty("gildCoin", 0);
            s.array("users").add(user);
            return login(s, user, "");
        });

        // POST loginName, loginPassword: the account's new password, answered like AppLogin
        s.on("ResetPassword", r -> {
            JsonObject user = s.first("users", "account", r.paramOrEmpty("loginName"));
            if (user == null) {
                return login(s, null, "用户名不存在");
            }
            user.addProperty("password", r.paramOrEmpty("loginPassword"));
            return login(s, user, "");
        });

        // POST UID: bare array of the user's cars (CarInfo keys)
        s.on("GetCarList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject car : s.select("cars", "UID", r.paramOrEmpty("UID"))) {
                list.add(StubServer.text(new JsonObject(), car, CAR_KEYS));
            }
            return Answer.json(s.toJson(list));
        });

        // POST UID: {"datas":{"copper":..,"gildCoin":..}}; an unknown user gives {"datas":null}
        s.on("GetCoin", r -> {
            JsonObject user = s.user(r.paramOrEmpty("UID"));
            if (user == null) {
                return Answer.json(s.datas(null));
            }
            JsonObject coins = new JsonObject();
            coins.addProperty("copper", number(user, "copper"));
            coins.addProperty("gildCoin", number(user, "gildCoin"));
            return Answer.json(s.datas(coins));
        });

        // POST NID, content: kept in "suggestions"; {"datas":n} with n their count, 0 = refused
        // (an unknown user or no text)
        s.on("AddSuggestion", r -> {
            JsonObject user = s.user(r.paramOrEmpty("NID"));
            String content = r.paramOrEmpty("content");
            if (user == null || content.isEmpty()) {
                return Answer.json(s.datas(new JsonPrimitive(0)));
            }
            JsonObject suggestion = new JsonObject();
            suggestion.add("NID", user.get("NID"));
            suggestion.addProperty("content", content);
            s.array("suggestions").add(suggestion);
            return Answer.json(s.datas(new JsonPrimitive(s.array("suggestions").size())));
        });

        // POST NID: {"datas":[{"MsgContent","MsgDate"},..]}, the user's messages
        s.on("GetMessageList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject message : s.select("messages", "NID", r.paramOrEmpty("NID"))) {
                list.add(message);
            }
            return Answer.json(s.datas(list));
        });

        // GET: {"datas":[{"ServiceName","ServicesDisTel","ServicesTel"},..]}
        s.on("GetServicesTelList", r -> Answer.json(s.datas(s.array("servicesTel"))));

        // GET: the APK of the version in the data (a few bytes standing for the package)
        String apk = StubServer.str(s.data().getAsJsonObject("version"), "ApkUrl");
        s.on(apk.substring(apk.lastIndexOf('/') + 1), r -> Answer.bytes("application/vnd.android.package-archive",
                ("PK wheel " + StubServer.str(s.data().getAsJsonObject("version"), "Version")).getBytes("UTF-8")));
    }

    /** The answer of AppLogin, AppRegister and ResetPassword: the user's NID (0 without one) and the error. */
    private static Answer login(StubServer s, JsonObject user, String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("NID", user == null ? 0 : number(user, "NID"));
        answer.addProperty("ErrMessage", error);
        return Answer.json(s.toJson(answer));
    }

    /** The largest number in a field of the rows of a table (0 for none). */
    private static long max(StubServer s, String table, String field) {
        long max = 0;
        for (JsonElement e : s.array(table)) {
            max = Math.max(max, number(e.getAsJsonObject(), field));
        }
        return max;
    }

    private static long number(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}
