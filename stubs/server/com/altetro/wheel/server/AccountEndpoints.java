/*
 * Stand-in for the app's server (used by the tests and by hand): the account endpoints of the
 * startup/login area (GAPS/A_startup.md §2): GetVersionInfo, AppLogin, GetCarList, GetCoin.
 * Data: seed "version", "users" (NID, account, password, copper, gildCoin) and "cars" (the
 * CarInfo keys plus UID, the owner's NID).
 */
package com.altetro.wheel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
            JsonObject answer = new JsonObject();
            if (user == null) {
                answer.addProperty("NID", 0);
                answer.addProperty("ErrMessage", "用户名不存在");
            } else if (!StubServer.str(user, "password").equals(r.paramOrEmpty("loginPassword"))) {
                answer.addProperty("NID", 0);
                answer.addProperty("ErrMessage", "密码错误");
            } else {
                answer.add("NID", user.get("NID"));
                answer.addProperty("ErrMessage", "");
            }
            return Answer.json(s.toJson(answer));
        });

        // POST UID: bare array of the user's cars (CarInfo keys)
        s.on("GetCarList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject car : s.select("cars", "UID", r.paramOrEmpty("UID"))) {
                list.add(carInfo(car));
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
    }

    /** A car of the data as the app's CarInfo: exactly CAR_KEYS, as text ("" when missing). */
    static JsonObject carInfo(JsonObject car) {
        JsonObject info = new JsonObject();
        for (String key : CAR_KEYS) {
            info.addProperty(key, StubServer.str(car, key));
        }
        return info;
    }

    private static long number(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}
