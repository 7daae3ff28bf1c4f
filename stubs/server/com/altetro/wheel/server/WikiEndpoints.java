/*
 * Stand-in for the app's server (used by the tests and by hand): the wiki and banner endpoints of
 * www.carapp.example: Topics (bare array of WikipediaMain {id,title}),
 * Articles?id=<topic id> (bare array of WikipediaItem {title,listing_img_url,url}), Article?id=<article
 * id> (the article's HTML page) and Banners (bare array of WebServiceItem, each showing an article).
 * Data: seed "wikiTopics" (id, title), "wikiArticles" (id, topic, title, img, text) and "banners"
 * (Article_ID, FacePicUrl = picture name, ArticleType, DelFlag); pictures are GetImage names.
 */
package com.altetro.wheel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class WikiEndpoints {

    static final String IMAGE_URL = "http://203.0.113.10/DataInterface/GetImage?strPath=";
    static final String ARTICLE_URL = "http://www.carapp.example/Releases/Article?id=";

    private WikiEndpoints() {
    }

    static void register(final StubServer s) {
        // GET, no params
        s.on("Topics", r -> Answer.json(s.toJson(s.array("wikiTopics"))));

        // GET id (topic id)
        s.on("Articles", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : s.select("wikiArticles", "topic", r.paramOrEmpty("id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("title", StubServer.str(a, "title"));
                item.addProperty("listing_img_url", IMAGE_URL + StubServer.str(a, "img"));
                item.addProperty("url", ARTICLE_URL + StubServer.str(a, "id"));
                list.add(item);
            }
            return Answer.json(s.toJson(list));
        });

        // GET id (article id): text/html
        s.on("Article", r -> {
            JsonObject a = s.first("wikiArticles", "id", r.paramOrEmpty("id"));
            if (a == null) {
                return Answer.error(404, "no article " + r.paramOrEmpty("id"));
            }
            String title = html(StubServer.str(a, "title"));
            String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3><img src=\"" + IMAGE_URL + html(StubServer.str(a, "img")) + "\"><p>"
                    + html(StubServer.str(a, "text")) + "</p></body></html>";
            return Answer.bytes("text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        });

        // GET, no params: the banners not deleted, each with its article's title, topic and page
        s.on("Banners", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : s.select("banners", "DelFlag", "0")) {
                JsonObject a = s.first("wikiArticles", "id", StubServer.str(b, "Article_ID"));
                JsonObject item = b.deepCopy();
                item.addProperty("Title", a == null ? "" : StubServer.str(a, "title"));
                item.addProperty("ArticleClassCode", a == null ? "" : StubServer.str(a, "topic"));
                item.addProperty("ContentUrl", ARTICLE_URL + StubServer.str(b, "Article_ID"));
                item.addProperty("FacePicUrl", IMAGE_URL + StubServer.str(b, "FacePicUrl"));
                list.add(item);
            }
            return Answer.json(s.toJson(list));
        });
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
