// Stand-in for the offer-wall ad SDK's OfferConfig: a plain holder of what an offers page is
// built from (see OffersWebView.applyConfig). Strings default to "" (autoClose to "false"),
// listenerId to -1; set what a page needs, e.g. baseUrl and viewType "OffersWebView".
package offers.wheel;

import android.os.Handler;

import java.util.HashMap;

public class OfferConfig {

    private String baseUrl = "";
    private String action = "";
    private String params = "";
    private String publisherUrl = "";
    private String publisherUserId = "";
    private String autoClose = "false";
    private String orderId = "";
    private String viewType = "";
    private String extraParam = "";
    private Handler handler;
    private HashMap<Integer, Runnable> runnables;
    private HashMap<Integer, AppListener> listeners;
    private int listenerId = -1;
    private String pageUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getPublisherUrl() {
        return publisherUrl;
    }

    public void setPublisherUrl(String publisherUrl) {
        this.publisherUrl = publisherUrl;
    }

    public String getPublisherUserId() {
        return publisherUserId;
    }

    public void setPublisherUserId(String publisherUserId) {
        this.publisherUserId = publisherUserId;
    }

    public String getAutoClose() {
        return autoClose;
    }

    public void setAutoClose(String autoClose) {
        this.autoClose = autoClose;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Runnables posted on the handler when the page with that listener id closes. */
    public HashMap<Integer, Runnable> getRunnables() {
        return runnables;
    }

    public void setRunnables(HashMap<Integer, Runnable> runnables) {
        this.runnables = runnables;
    }

    /** Listeners told when the page with that listener id closes. */
    public HashMap<Integer, AppListener> getListeners() {
        return listeners;
    }

    public void setListeners(HashMap<Integer, AppListener> listeners) {
        this.listeners = listeners;
    }

    public int getListenerId() {
        return listenerId;
    }

    public void setListenerId(int listenerId) {
        this.listenerId = listenerId;
    }

    /** Set by the page to the URL it loads. */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
