/*
 * Stand-in for the app's server (used by the tests and by hand): the maintenance endpoints:
 * GetCarInfoApp, GetCarMaintcRecords, SetCarCurMiles, AddCarMaintcRecord.
 * Data: seed "maintenance" (one row per CARID: CURMILES and the cycle, the KeepHouse keys, "0" =
 * unset) and "records" (CARID plus the Keep keys; Date yyyy-MM-dd). The last service is the car's
 * latest record; a car of "cars" without a row gets one of zeros.
 */
package com.altetro.wheel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class MaintenanceEndpoints {

    static final String[] CYCLE_KEYS = {"FIRSTMAINTENMILES", "FIRSTMAINTENTIME", "SECONDMAINTENMILES",
            "SECONDMAINTENTIME", "MAINTENCYCLEMILES", "MAINTENCYCLETIME"};
    static final String[] KEEP_KEYS = {"Date", "Miles", "Shop", "TotalPrice", "Item"};
    private static final String NUMBER = "\\d+(\\.\\d+)?";

    private MaintenanceEndpoints() {
    }

    static void register(final StubServer s) {
        // POST carID: {"datas":{KeepHouse}}, LASTMAINTENTIME "/Date(ms)/" of the latest record or
        // null (no record: LASTMAINTENMILES "0"; a record without a date: its miles); an unknown
        // car gives {"datas":null}
        s.on("GetCarInfoApp", r -> {
            JsonObject row = row(s, r.paramOrEmpty("carID"));
            if (row == null) {
                return Answer.json(s.datas(null));
            }
            JsonObject last = last(s, r.paramOrEmpty("carID"));
            JsonObject house = new JsonObject();
            house.addProperty("CURMILES", StubServer.str(row, "CURMILES"));
            house.addProperty("LASTMAINTENMILES", last == null ? "0" : miles(StubServer.str(last, "Miles")));
            long time = last == null ? -1 : noon(StubServer.str(last, "Date"));
            house.addProperty("LASTMAINTENTIME", time < 0 ? null : "/Date(" + time + ")/");
            return Answer.json(s.datas(StubServer.text(house, row, CYCLE_KEYS)));
        });

        // POST carID: {"datas":[Keep]}, the car's records, latest first
        s.on("GetCarMaintcRecords", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject record : records(s, r.paramOrEmpty("carID"))) {
                list.add(StubServer.pick(record, KEEP_KEYS));
            }
            return Answer.json(s.datas(list));
        });

        // POST carID, miles: {"datas":1} and CURMILES = miles; 0 unknown car or not a number;
        // -1 below the last service's miles
        s.on("SetCarCurMiles", r -> {
            JsonObject row = row(s, r.paramOrEmpty("carID"));
            String miles = r.paramOrEmpty("miles");
            if (row == null || !miles.matches(NUMBER)) {
                return code(s, 0);
            }
            JsonObject last = last(s, r.paramOrEmpty("carID"));
            if (last != null && Double.parseDouble(miles) < Double.parseDouble(StubServer.str(last, "Miles"))) {
                return code(s, -1);
            }
            row.addProperty("CURMILES", miles);
            return code(s, 1);
        });

        // POST carID, date (yyyy-MM-dd), miles, shop, totalPrice, items ("\n" between items):
        // {"datas":1} and the record is added (a later one is the last service; CURMILES rises to
        // its miles); 0 unknown car, bad date or not a number
        s.on("AddCarMaintcRecord", r -> {
            String carID = r.paramOrEmpty("carID");
            JsonObject row = row(s, carID);
            String date = r.paramOrEmpty("date");
            String miles = r.paramOrEmpty("miles");
            String price = r.paramOrEmpty("totalPrice").isEmpty() ? "0" : r.paramOrEmpty("totalPrice");
            if (row == null || noon(date) < 0 || !miles.matches(NUMBER) || !price.matches(NUMBER)) {
                return code(s, 0);
            }
            JsonObject record = new JsonObject();
            record.addProperty("CARID", carID);
            record.addProperty("Date", date);
            record.addProperty("Miles", String.format(Locale.ROOT, "%.2f", Double.parseDouble(miles)));
            record.addProperty("Shop", r.paramOrEmpty("shop").isEmpty() ? null : r.paramOrEmpty("shop"));
            record.addProperty("TotalPrice", String.format(Locale.ROOT, "%.2f", Double.parseDouble(price)));
            JsonArray item = new JsonArray();
            if (!r.paramOrEmpty("items").isEmpty()) {
                item.add(r.paramOrEmpty("items"));
            }
            record.add("Item", item);
            s.array("records").add(record);
            if (Double.parseDouble(miles) > Double.parseDouble(StubServer.str(row, "CURMILES"))) {
                row.addProperty("CURMILES", miles(miles));
            }
            return code(s, 1);
        });
    }

    private static Answer code(StubServer s, int code) {
        return Answer.json(s.datas(new JsonPrimitive(code)));
    }

    /** The maintenance row of a car of "cars" (one of zeros is added when missing), or null. */
    private static JsonObject row(StubServer s, String carID) {
        JsonObject row = s.first("maintenance", "CARID", carID);
        if (row == null && s.first("cars", "CARID", carID) != null) {
            row = new JsonObject();
            row.addProperty("CARID", carID);
            row.addProperty("CURMILES", "0");
            for (String key : CYCLE_KEYS) {
                row.addProperty(key, "0");
            }
            s.array("maintenance").add(row);
        }
        return row;
    }

    /** The car's records, latest date first (the later added first on the same day). */
    private static List<JsonObject> records(StubServer s, String carID) {
        List<JsonObject> list = new ArrayList<JsonObject>(s.select("records", "CARID", carID));
        Collections.reverse(list);
        list.sort((a, b) -> StubServer.str(b, "Date").compareTo(StubServer.str(a, "Date")));
        return list;
    }

    private static JsonObject last(StubServer s, String carID) {
        List<JsonObject> list = records(s, carID);
        return list.isEmpty() ? null : list.get(0);
    }

    /** "9800.00" as "9800". */
    private static String miles(String miles) {
        return String.valueOf((long) Double.parseDouble(miles));
    }

    /** Noon UTC of a yyyy-MM-dd day in ms (the same day in every time zone of the app), or -1. */
    static long noon(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        f.setLenient(false);
        try {
            return date.matches("\\d{4}-\\d{2}-\\d{2}") ? f.parse(date).getTime() + 12 * 3600000L : -1;
        } catch (ParseException e) {
            return -1;
        }
    }
}
