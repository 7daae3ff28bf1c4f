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
}
