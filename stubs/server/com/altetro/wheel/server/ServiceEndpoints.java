/*
 * Stand-in for the app's server (used by the tests and by hand): the service-provider endpoints:
 * GetSellerList, GetDicList, GetSellerInfoBySellerID.
 * Data: seed "sellers" (SellerX = longitude, SellerY = latitude, AreaCode/SubAreaCode = district
 * codes of dic "1001", ScopeCodes = service-type codes of dic "2", fees, flags, SellerPicList =
 * picture names under img/), "dic" (GetDicList lists by code) and "scopeNames" (service names).
 */
package com.altetro.wheel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ServiceEndpoints {

    /** The keys of the app's ServiceProLists bean that are copied from a seller as text. */
    static final String[] LIST_KEYS = {"Seller_ID", "SellerClass", "SellerClassName", "SellerName",
            "SellerAddress", "SellerTel", "SellerX", "SellerY", "HourFee", "CleaningFee"};
    /** The keys of the app's SellerExts bean that are copied from a seller. */
    static final String[] EXT_KEYS = {"IsPayInsurance", "BusinesHours", "StationCount", "HourFee",
            "CleaningFee", "Remark"};

    private ServiceEndpoints() {
    }

    static void register(final StubServer s) {
        // POST lat, lng, pageIndex, pageCount, distance, areaCode, scopeCode, isPayInsurance,
        // isAppointment, keyWord ("-1" = any), order: bare array of the page, nearest first
        s.on("GetSellerList", r -> {
            double lat = Double.parseDouble(r.paramOrEmpty("lat"));
            double lng = Double.parseDouble(r.paramOrEmpty("lng"));
            String distance = r.paramOrEmpty("distance");
            String area = r.paramOrEmpty("areaCode");
            String scope = r.paramOrEmpty("scopeCode");
            String keyWord = r.paramOrEmpty("keyWord");
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : s.array("sellers")) {
                JsonObject seller = e.getAsJsonObject();
                double metres = StubServer.metres(seller, lat, lng);
                if ((any(distance) || metres <= Double.parseDouble(distance))
                        && (any(area) || area.equals(StubServer.str(seller, "AreaCode"))
                                || area.equals(StubServer.str(seller, "SubAreaCode")))
                        && (any(scope) || hasScope(s, seller, scope))
                        && flag(seller, "IsPayInsurance", r.paramOrEmpty("isPayInsurance"))
                        && flag(seller, "IsAppointment", r.paramOrEmpty("isAppointment"))
                        && (any(keyWord) || StubServer.str(seller, "SellerName").contains(keyWord)
                                || StubServer.str(seller, "SellerAddress").contains(keyWord))) {
                    JsonObject row = StubServer.text(new JsonObject(), seller, LIST_KEYS);
                    row.addProperty("Distance", String.valueOf(Math.round(metres)));
                    row.add("SellerPicList", pictures(seller));
                    found.add(row);
                }
            }
            found.sort(Comparator.comparingDouble(o -> Double.parseDouble(StubServer.str(o, "Distance"))));
            int size = Integer.parseInt(r.paramOrEmpty("pageCount"));
            int from = (Integer.parseInt(r.paramOrEmpty("pageIndex")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, found.size()); i++) {
                page.add(found.get(i));
            }
            return Answer.json(s.toJson(page));
        });

        // POST code ("1001" districts, "2" service types): {"datas":[{Name,Code,ChildList}]};
        // an unknown code gives an empty list
        s.on("GetDicList", r -> {
            JsonElement list = s.data().getAsJsonObject("dic").get(r.paramOrEmpty("code"));
            return Answer.json(s.datas(list == null ? new JsonArray() : list));
        });

        // POST SellerID, lat, lng: {"datas":{..ServiceProDeatils..}}; an unknown seller gives
        // {"datas":null}
        s.on("GetSellerInfoBySellerID", r -> {
            JsonObject seller = s.first("sellers", "Seller_ID", r.paramOrEmpty("SellerID"));
            if (seller == null) {
                return Answer.json(s.datas(null));
            }
            JsonObject info = new JsonObject();
            for (String key : LIST_KEYS) {
                if (!key.endsWith("Fee")) {
                    info.addProperty(key, StubServer.str(seller, key));
                }
            }
            info.addProperty("Distance", String.valueOf(Math.round(StubServer.metres(seller,
                    Double.parseDouble(r.paramOrEmpty("lat")), Double.parseDouble(r.paramOrEmpty("lng"))))));
            JsonObject ext = new JsonObject();
            ext.addProperty("SellerExtID", StubServer.str(seller, "Seller_ID"));
            StubServer.text(ext, seller, EXT_KEYS);
            info.add("SellerExt", ext);
            JsonArray scopes = new JsonArray();
            JsonObject names = s.data().getAsJsonObject("scopeNames");
            for (JsonElement code : codes(seller)) {
                JsonObject scope = new JsonObject();
                scope.addProperty("Name", StubServer.str(names, code.getAsString()));
                scopes.add(scope);
            }
            info.add("ScopeList", scopes);
            JsonArray pictures = new JsonArray();
            for (JsonElement name : pictures(seller)) {
                JsonObject picture = new JsonObject();
                picture.add("Path", name);
                pictures.add(picture);
            }
            info.add("SellerPicList", pictures);
            return Answer.json(s.datas(info));
        });
    }

    private static boolean any(String value) {
        return value.isEmpty() || value.equals("-1");
    }

    /** A filter on a "1"/"0" flag: "1" asks for sellers that have it, anything else is no filter. */
    private static boolean flag(JsonObject seller, String field, String asked) {
        return !asked.equals("1") || StubServer.str(seller, field).equals("1");
    }

    private static JsonArray codes(JsonObject seller) {
        JsonElement e = seller.get("ScopeCodes");
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    private static JsonArray pictures(JsonObject seller) {
        JsonElement e = seller.get("SellerPicList");
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray().deepCopy();
    }

    /** The seller offers the service type code, or one of the children of the group with that code. */
    private static boolean hasScope(StubServer s, JsonObject seller, String code) {
        List<String> wanted = new ArrayList<String>();
        wanted.add(code);
        JsonElement types = s.data().getAsJsonObject("dic").get("2");
        for (JsonElement group : types == null ? new JsonArray() : types.getAsJsonArray()) {
            if (code.equals(StubServer.str(group.getAsJsonObject(), "Code"))) {
                for (JsonElement child : group.getAsJsonObject().getAsJsonArray("ChildList")) {
                    wanted.add(StubServer.str(child.getAsJsonObject(), "Code"));
                }
            }
        }
        for (JsonElement have : codes(seller)) {
            if (wanted.contains(have.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
