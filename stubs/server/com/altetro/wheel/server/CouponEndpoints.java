/*
 * Stand-in for the app's server (used by the tests and by hand): the coupons, coins, tasks and
 * claims endpoints: GetExChangeList, GetCouponsList,
 * GetUsedCouponsList, GetSellersByTaskID, GetExChange, UserConpuns, GetRechargeChange,
 * GetWalletHistory, GetTaskList, ShowAdvert (HTML), AdvertClick, GetCopperByAdvert,
 * GetInsuranceCompanyList, GetSellersBySellerExtID.
 * Data: seed "coupons" (Coupons keys plus SellerIDs, the sellers taking it), "pockets" (the
 * users' coupons: PocketID, NID, Task_ID; a used one also Seller_ID, UseDate), "tasks" (MyTaskItem
 * keys plus Content, ReadBy (the NIDs paid) and Clicks), "wallet" (WalletHistryItem keys plus NID,
 * oldest first), "insuranceCompanies", "setpoints" (SetpointList keys), "sellers" and the users'
 * gildCoin/copper. Exchanges, recharges and task rewards change the coins and add wallet rows.
 */
package com.altetro.wheel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CouponEndpoints {

    static final String[] COUPON_KEYS = {"Task_ID", "Task_Name", "Cost", "GoldCoin"};
    static final String[] SELLER_KEYS = {"Seller_ID", "SellerName", "SellerAddress", "SellerTel", "SellerX",
            "SellerY", "SellerClass"};
    static final String[] TASK_KEYS = {"Advert_ID", "Advert_Type", "Advert_Name", "IconPath", "AdvertStatus",
            "FilePath", "CoinCount"};
    static final String[] WALLET_KEYS = {"GoldCoin", "Copper", "Description", "ScoreType", "GetDate"};

    private CouponEndpoints() {
    }

    static void register(final StubServer s) {
        // POST NID: {"datas":[coupon]} every coupon, by Cost
        s.on("GetExChangeList", r -> {
            List<JsonObject> coupons = all(s, "coupons");
            coupons.sort(Comparator.comparingInt(c -> c.get("Cost").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject c : coupons) {
                list.add(StubServer.pick(c, COUPON_KEYS));
            }
            return Answer.json(s.datas(list));
        });

        // POST NID: {"datas":[coupon + PocketID]} the user's unused coupons
        s.on("GetCouponsList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : s.select("pockets", "NID", r.paramOrEmpty("NID"))) {
                if (!p.has("UseDate")) {
                    JsonObject c = StubServer.pick(s.first("coupons", "Task_ID", StubServer.str(p, "Task_ID")), COUPON_KEYS);
                    c.add("PocketID", p.get("PocketID"));
                    list.add(c);
                }
            }
            return Answer.json(s.datas(list));
        });

        // POST NID: {"datas":[{CoupunsDetail_ID, Task:{coupon}, UseDate, Seller:{seller}}]} the used ones
        s.on("GetUsedCouponsList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : s.select("pockets", "NID", r.paramOrEmpty("NID"))) {
                if (p.has("UseDate")) {
                    JsonObject u = new JsonObject();
                    u.add("CoupunsDetail_ID", p.get("PocketID"));
                    u.add("Task", StubServer.pick(s.first("coupons", "Task_ID", StubServer.str(p, "Task_ID")), COUPON_KEYS));
                    u.add("UseDate", p.get("UseDate"));
                    u.add("Seller", StubServer.pick(s.first("sellers", "Seller_ID", StubServer.str(p, "Seller_ID")), SELLER_KEYS));
                    list.add(u);
                }
            }
            return Answer.json(s.datas(list));
        });

        // POST taskId, lat, lng: {"datas":[seller + Distance (m)]} the sellers of the coupon, nearest first
        s.on("GetSellersByTaskID", r -> {
            JsonObject coupon = s.first("coupons", "Task_ID", r.paramOrEmpty("taskId"));
            List<JsonObject> sellers = new ArrayList<JsonObject>();
            for (JsonElement id : coupon == null ? new JsonArray() : coupon.getAsJsonArray("SellerIDs")) {
                sellers.add(s.first("sellers", "Seller_ID", id.getAsString()));
            }
            return near(s, r, sellers, SELLER_KEYS);
        });

        // POST lat, lng: {"datas":[setpoint + Distance (m)]} the assessment points, nearest first
        s.on("GetSellersBySellerExtID", r -> near(s, r, all(s, "setpoints"), null));

        // POST uid, taskID: the coins drop by the coupon's GoldCoin and the user gets it: {"datas":PocketID};
        // too few coins -1; unknown user or coupon 0
        s.on("GetExChange", r -> {
            JsonObject user = s.user(r.paramOrEmpty("uid"));
            JsonObject coupon = s.first("coupons", "Task_ID", r.paramOrEmpty("taskID"));
            if (user == null || coupon == null) {
                return Answer.json(s.datas(new JsonPrimitive(0)));
            }
            int price = coupon.get("GoldCoin").getAsInt();
            if (coins(user, "gildCoin", 0) < price) {
                return Answer.json(s.datas(new JsonPrimitive(-1)));
            }
            coins(user, "gildCoin", -price);
            int pocketID = 1;
            for (JsonObject p : all(s, "pockets")) {
                pocketID = Math.max(pocketID, p.get("PocketID").getAsInt() + 1);
            }
            JsonObject p = new JsonObject();
            p.addProperty("PocketID", pocketID);
            p.add("NID", user.get("NID"));
            p.add("Task_ID", coupon.get("Task_ID"));
            s.array("pockets").add(p);
            history(s, user, price, 0, "兑换" + StubServer.str(coupon, "Task_Name"), 4);
            return Answer.json(s.datas(new JsonPrimitive(pocketID)));
        });

        // POST NID, sellerID, pocketID, registrationID: the user's unused coupon is used at that seller:
        // {"datas":1}; an unknown, used or other user's coupon -1; a seller not taking it -2
        s.on("UserConpuns", r -> {
            JsonObject p = s.first("pockets", "PocketID", r.paramOrEmpty("pocketID"));
            if (p == null || p.has("UseDate") || !StubServer.str(p, "NID").equals(r.paramOrEmpty("NID"))) {
                return Answer.json(s.datas(new JsonPrimitive(-1)));
            }
            JsonObject coupon = s.first("coupons", "Task_ID", StubServer.str(p, "Task_ID"));
            if (!coupon.getAsJsonArray("SellerIDs").contains(new JsonPrimitive(num(r.paramOrEmpty("sellerID"))))) {
                return Answer.json(s.datas(new JsonPrimitive(-2)));
            }
            p.addProperty("Seller_ID", num(r.paramOrEmpty("sellerID")));
            p.addProperty("UseDate", "/Date(" + System.currentTimeMillis() + ")/");
            p.addProperty("RegistrationID", r.paramOrEmpty("registrationID"));
            return Answer.json(s.datas(new JsonPrimitive(1)));
        });

        // POST uid, intGoldCoin, PayAccount: the gold rises: {"datas":gold now}; no user or amount <= 0: 0
        s.on("GetRechargeChange", r -> {
            JsonObject user = s.user(r.paramOrEmpty("uid"));
            int amount = num(r.paramOrEmpty("intGoldCoin"));
            if (user == null || amount <= 0) {
                return Answer.json(s.datas(new JsonPrimitive(0)));
            }
            history(s, user, amount, 0, "充值金币", 3);
            return Answer.json(s.datas(new JsonPrimitive(coins(user, "gildCoin", amount))));
        });

        // POST NID: {"datas":[WalletHistryItem]} the user's rows, newest first
        s.on("GetWalletHistory", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject w : s.select("wallet", "NID", r.paramOrEmpty("NID"))) {
                list.add(StubServer.pick(w, WALLET_KEYS));
            }
            JsonArray newest = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newest.add(list.get(i));
            }
            return Answer.json(s.datas(newest));
        });

        // POST NID: {"datas":[MyTaskItem]} every task, ReadStstus 1 when it has paid this user
        s.on("GetTaskList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : all(s, "tasks")) {
                JsonObject item = StubServer.pick(t, TASK_KEYS);
                item.addProperty("ReadStstus", paid(t, r.paramOrEmpty("NID")) ? 1 : 0);
                list.add(item);
            }
            return Answer.json(s.datas(list));
        });

        // GET advertID, NID: the task's page (HTML) with its "完成" button calling CarwinApp.DoneClick()
        s.on("ShowAdvert", r -> {
            JsonObject t = s.first("tasks", "Advert_ID", r.paramOrEmpty("advertID"));
            if (t == null) {
                return Answer.error(404, "no task " + r.paramOrEmpty("advertID"));
            }
            String html = "<html><head><meta charset=\"utf-8\"><title>" + StubServer.str(t, "Advert_Name")
                    + "</title></head><body><h3>" + StubServer.str(t, "Advert_Name") + "</h3><p>"
                    + StubServer.str(t, "Content") + "</p><p>" + (paid(t, r.paramOrEmpty("NID")) ? "已获得"
                    : "阅读15秒可获得") + StubServer.str(t, "CoinCount") + "铜板</p>"
                    + "<button onclick=\"CarwinApp.DoneClick()\">完成</button></body></html>";
            return Answer.bytes("text/html; charset=UTF-8", html.getBytes(Charset.forName("UTF-8")));
        });

        // POST NID, advertID: counts the click: {"datas":clicks}; unknown task 0
        s.on("AdvertClick", r -> {
            JsonObject t = s.first("tasks", "Advert_ID", r.paramOrEmpty("advertID"));
            if (t == null) {
                return Answer.json(s.datas(new JsonPrimitive(0)));
            }
            t.addProperty("Clicks", t.get("Clicks").getAsInt() + 1);
            return Answer.json(s.datas(t.get("Clicks")));
        });

        // POST NID, advertID: pays the task's copper once: {"datas":1}; paid before, unknown task or user 0
        s.on("GetCopperByAdvert", r -> {
            JsonObject t = s.first("tasks", "Advert_ID", r.paramOrEmpty("advertID"));
            JsonObject user = s.user(r.paramOrEmpty("NID"));
            if (t == null || user == null || paid(t, r.paramOrEmpty("NID"))) {
                return Answer.json(s.datas(new JsonPrimitive(0)));
            }
            t.getAsJsonArray("ReadBy").add(user.get("NID"));
            coins(user, "copper", t.get("CoinCount").getAsInt());
            history(s, user, 0, t.get("CoinCount").getAsInt(), "阅读任务：" + StubServer.str(t, "Advert_Name"), 1);
            return Answer.json(s.datas(new JsonPrimitive(1)));
        });

        // POST, no params: {"datas":[{"InsuranceName"}]}
        s.on("GetInsuranceCompanyList", r -> Answer.json(s.datas(s.array("insuranceCompanies"))));
    }

    /** The objects of the data's array key (a copy of the list, the same objects). */
    private static List<JsonObject> all(StubServer s, String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : s.array(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** {"datas":[...]} the items with Distance (m) from the request's lat/lng, nearest first. */
    private static Answer near(StubServer s, Request r, List<JsonObject> items, String[] keys) {
        double lat = Double.parseDouble(r.paramOrEmpty("lat"));
        double lng = Double.parseDouble(r.paramOrEmpty("lng"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject o : items) {
            JsonObject item = StubServer.pick(o, keys);
            item.addProperty("Distance", Math.round(StubServer.metres(o, lat, lng)));
            found.add(item);
        }
        found.sort(Comparator.comparingLong(o -> o.get("Distance").getAsLong()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return Answer.json(s.datas(list));
    }

    /** Adds change to the user's coins of the field (gildCoin or copper); the new value. */
    private static int coins(JsonObject user, String field, int change) {
        int value = (user.has(field) ? user.get(field).getAsInt() : 0) + change;
        user.addProperty(field, value);
        return value;
    }

    /** Adds a wallet row of today for the user. */
    private static void history(StubServer s, JsonObject user, int gold, int copper, String text, int type) {
        JsonObject w = new JsonObject();
        w.add("NID", user.get("NID"));
        w.addProperty("GoldCoin", gold);
        w.addProperty("Copper", copper);
        w.addProperty("Description", text);
        w.addProperty("ScoreType", type);
        w.addProperty("GetDate", "/Date(" + System.currentTimeMillis() + ")/");
        s.array("wallet").add(w);
    }

    private static boolean paid(JsonObject task, String nid) {
        return task.getAsJsonArray("ReadBy").contains(new JsonPrimitive(num(nid)));
    }

    /** The text as an int; 0 when it is none. */
    private static int num(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
