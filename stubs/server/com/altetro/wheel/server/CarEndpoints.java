/*
 * Stand-in for the app's server (used by the tests and by hand): the car and violation endpoints:
 * the weather API (GET api.map.baidu.com/telematics/v3/weather, and its
 * pictures <name>.png from img/weather_<name>.png), CheckCarInfo, GetViolationGeneralByCarID,
 * GetViolationListByCarID, UpdateCarInfoForManager, GetFirstBrandList, GetBrandListByPID,
 * GetCarModelListByBrandID, GetMaintenCycleBybrandid.
 * Data: seed "weather" (per city: place lng/lat, the weather now and its indexes; "weatherDefault"
 * names the city for a location that can't be read), "cars", "violations" (CarId = CARID),
 * "carBrands" (ID, CarBrandName, BrandLogo, GroupName), "carSeries" (ID, PID = brand ID,
 * CarModelName), "carModels" (ID, SID = series ID, CarModelName, CycleID) and "maintenCycles"
 * (ID, MaintenCycle, MaintenItems).
 */
package com.altetro.wheel.server;

import static com.altetro.wheel.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class CarEndpoints {

    /** A plate as the app checks it (DataValidationHelper), upper case as it sends it. */
    private static final String PLATE = "[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5}";

    private CarEndpoints() {
    }

    static void register(final StubServer s) {
        // GET location=<lng>,<lat>: the weather of the nearest seed city, today's date in China
        s.on("weather", r -> {
            JsonObject city = s.first("weather", "currentCity", str(s.data(), "weatherDefault"));
            try {
                // The app writes "&location=+" + lng: the '+' comes as a space, which is trimmed
                String[] at = r.paramOrEmpty("location").split(",");
                double lng = Double.parseDouble(at[0].trim()), lat = Double.parseDouble(at[1].trim()), best = -1;
                for (JsonElement e : s.array("weather")) {
                    JsonObject c = e.getAsJsonObject();
                    double d = StubServer.distance(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble());
                    if (best < 0 || d < best) {
                        best = d;
                        city = c;
                    }
                }
            } catch (RuntimeException e) {
                // no place given ("null,null", missing): the default city answers
            }
            Date now = new Date();
            JsonObject day = new JsonObject();
            day.addProperty("date", china("EEE MM月dd日").format(now) + " (实时：" + str(city, "now") + "℃)");
            day.addProperty("dayPictureUrl", "http://api.map.baidu.com/images/weather/day/" + str(city, "picture") + ".png");
            for (String key : new String[] {"weather", "wind", "temperature"}) {
                day.add(key, city.get(key));
            }
            JsonObject result = new JsonObject();
            result.add("currentCity", city.get("currentCity"));
            result.add("index", city.get("index"));
            result.add("weather_data", list(day));
            JsonObject answer = new JsonObject();
            answer.addProperty("error", 0);
            answer.addProperty("status", "success");
            answer.addProperty("date", china("yyyy-MM-dd").format(now));
            answer.add("results", list(result));
            return Answer.json(s.toJson(answer));
        });
        for (JsonElement e : s.array("weather")) {
            final File png = new File(new File(s.seedDir(), "img"), "weather_" + str(e.getAsJsonObject(), "picture") + ".png");
            s.on(png.getName().substring("weather_".length()), r -> Answer.bytes("image/png", Files.readAllBytes(png.toPath())));
        }

        // POST carID: 1 = the car has plate, frame and engine numbers; 0 = not yet; -1 = no such car
        s.on("CheckCarInfo", r -> {
            JsonObject car = s.first("cars", "CARID", r.paramOrEmpty("carID"));
            return code(s, car == null ? -1 : str(car, "PLANTNUMBER").isEmpty() || str(car, "FEAMENO").isEmpty()
                    || str(car, "ENGINENO").isEmpty() ? 0 : 1);
        });

        // POST carID: {"datas":{"Count","Fen","Money"}} summed over the car's violations; none: {"datas":null}
        s.on("GetViolationGeneralByCarID", r -> {
            List<JsonObject> list = s.select("violations", "CarId", r.paramOrEmpty("carID"));
            if (list.isEmpty()) {
                return Answer.json(s.datas(null));
            }
            int fen = 0, money = 0;
            for (JsonObject v : list) {
                fen += Integer.parseInt(str(v, "Fen"));
                money += Integer.parseInt(str(v, "Money"));
            }
            JsonObject sum = new JsonObject();
            sum.addProperty("Count", String.valueOf(list.size()));
            sum.addProperty("Fen", String.valueOf(fen));
            sum.addProperty("Money", String.valueOf(money));
            return Answer.json(s.datas(sum));
        });

        // POST carID: {"datas":[ViolenceList...]}, [] when none
        s.on("GetViolationListByCarID", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject v : s.select("violations", "CarId", r.paramOrEmpty("carID"))) {
                list.add(v);
            }
            return Answer.json(s.datas(list));
        });

        // POST carID and any of city, plantNum, carBrandID, carModelID, frameNo, engineNo,
        // purchasedDate (yyyy-MM-dd): changes what is sent (not empty) in the car's row; the model
        // gives its brand, names and logo. 1 = saved, -1 = no such car, 100001 = invalid input
        s.on("UpdateCarInfoForManager", r -> {
            JsonObject car = s.first("cars", "CARID", r.paramOrEmpty("carID"));
            if (car == null) {
                return code(s, -1);
            }
            String plate = r.paramOrEmpty("plantNum"), frame = r.paramOrEmpty("frameNo"), engine = r.paramOrEmpty("engineNo"),
                    modelID = r.paramOrEmpty("carModelID"), date = r.paramOrEmpty("purchasedDate");
            JsonObject model = s.first("carModels", "ID", modelID);
            JsonObject series = model == null ? null : s.first("carSeries", "ID", str(model, "SID"));
            JsonObject brand = series == null ? null : s.first("carBrands", "ID", str(series, "PID"));
            if (!plate.isEmpty() && !plate.matches(PLATE) || !frame.isEmpty() && !frame.matches("\\w{6}")
                    || !engine.isEmpty() && !engine.matches("\\w{6}") || !modelID.isEmpty() && brand == null
                    || !date.isEmpty() && !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return code(s, 100001);
            }
            String[][] fields = {{"PLANTNUMBER", plate}, {"USERCITY", r.paramOrEmpty("city")}, {"FEAMENO", frame},
                    {"ENGINENO", engine}, {"PURCHASEDDATE", date}, {"CARMODELID", modelID},
                    {"CARMODELNAME", val(model, "CarModelName")}, {"CARBRANDID", val(brand, "ID")},
                    {"CARBRANDNAME", val(brand, "CarBrandName")}, {"LOGO", val(brand, "BrandLogo")}};
            for (String[] field : fields) {
                if (!field[1].isEmpty()) {
                    car.addProperty(field[0], field[1]);
                }
            }
            return code(s, 1);
        });

        // POST, no params: {"datas":[CarBrand {ID, CarBrandName, BrandLogo}...]} in seed order
        s.on("GetFirstBrandList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.array("carBrands")) {
                list.add(StubServer.pick(e.getAsJsonObject(), "ID", "CarBrandName", "BrandLogo"));
            }
            return Answer.json(s.datas(list));
        });

        // POST pid (brand ID): {"datas":{"GroupName", "CarModels":[the brand's series as CarBrandSecChild]}};
        // an unknown brand: {"datas":null}
        s.on("GetBrandListByPID", r -> {
            JsonObject brand = s.first("carBrands", "ID", r.paramOrEmpty("pid"));
            if (brand == null) {
                return Answer.json(s.datas(null));
            }
            JsonArray children = new JsonArray();
            for (JsonObject series : s.select("carSeries", "PID", str(brand, "ID"))) {
                children.add(child(series, brand));
            }
            JsonObject group = new JsonObject();
            group.add("GroupName", brand.get("GroupName"));
            group.add("CarModels", children);
            return Answer.json(s.datas(group));
        });

        // POST brandID (series ID), modelName (its name): {"datas":[the series' models as CarBrandSecChild]}
        s.on("GetCarModelListByBrandID", r -> {
            JsonArray list = new JsonArray();
            JsonObject series = s.first("carSeries", "ID", r.paramOrEmpty("brandID"));
            if (series != null) {
                JsonObject brand = s.first("carBrands", "ID", str(series, "PID"));
                for (JsonObject model : s.select("carModels", "SID", str(series, "ID"))) {
                    list.add(child(model, brand));
                }
            }
            return Answer.json(s.datas(list));
        });

        // POST modelID: {"datas":{"CarModelName","MaintenCycle","MaintenItems":[{ItemName,Cycle}]}};
        // a model without cycle data has "" and []; an unknown model {"datas":null}
        s.on("GetMaintenCycleBybrandid", r -> {
            JsonObject model = s.first("carModels", "ID", r.paramOrEmpty("modelID"));
            if (model == null) {
                return Answer.json(s.datas(null));
            }
            JsonObject cycle = s.first("maintenCycles", "ID", str(model, "CycleID"));
            JsonObject plan = new JsonObject();
            plan.add("CarModelName", model.get("CarModelName"));
            plan.addProperty("MaintenCycle", val(cycle, "MaintenCycle"));
            plan.add("MaintenItems", cycle == null ? new JsonArray() : cycle.get("MaintenItems"));
            return Answer.json(s.datas(plan));
        });
    }

    /** A series or model row as the app's CarBrandSecChild: its ID and name under its brand. */
    private static JsonObject child(JsonObject row, JsonObject brand) {
        JsonObject child = new JsonObject();
        child.add("ID", row.get("ID"));
        child.add("CarBrandID", brand.get("ID"));
        child.add("CarBrandName", brand.get("CarBrandName"));
        child.add("CarModelName", row.get("CarModelName"));
        return child;
    }

    /** A field of o as text, "" when o is null. */
    private static String val(JsonObject o, String field) {
        return o == null ? "" : str(o, field);
    }

    private static Answer code(StubServer s, int code) {
        return Answer.json(s.datas(new JsonPrimitive(code)));
    }

    private static JsonArray list(JsonElement e) {
        JsonArray list = new JsonArray();
        list.add(e);
        return list;
    }

    private static SimpleDateFormat china(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format;
    }
}
