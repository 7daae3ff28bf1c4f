/*
 * Stand-in for the app's server (used by the tests and by hand): GetImage?strPath=<path> answers
 * the PNG of that name from stubs/server/img (shop photos, task icons, wiki pictures); an unknown
 * picture is a 404.
 */
package com.altetro.wheel.server;

import java.io.File;
import java.nio.file.Files;

final class ImageEndpoints {

    private ImageEndpoints() {
    }

    static void register(final StubServer s) {
        s.on("GetImage", r -> {
            File file = new File(new File(s.seedDir(), "img"), new File(r.paramOrEmpty("strPath")).getName());
            if (!file.isFile()) {
                return Answer.error(404, "no picture " + r.paramOrEmpty("strPath"));
            }
            return Answer.bytes("image/png", Files.readAllBytes(file.toPath()));
        });
    }

    /** Metres between two points given in degrees (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
