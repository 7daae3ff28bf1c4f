/*
 * Builds the view for an offers page. applyConfig copies settings from an OfferConfig and composes
 * pageUrl. createView then wraps a supplied or new WebView with a centered spinner, sets up
 * JavaScript, caching and rendering, loads pageUrl, and attaches the page, progress, download, key
 * and cancel callbacks. The WebView is set up and loaded only when viewType is "OffersWebView".
 * Helper classes such as WebDownloadListener, WebBackKeyListener and WebCancelListener read and
 * write this object's package-level fields, so those fields are state shared with them. The static
 * strings map is loaded once and cleared on cancel.
 */
package offers.wheel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 展示应用推荐的页面
 */
public class OffersWebView {

  // 展示应用推荐系留了WebView接口，开发者可以直接将自己已定义的WebView进行传递到SDK，便于统一开发
  WebView webView = null;
  /**
   * Created only in createView for the "OffersWebView" type; ProgressChromeClient writes page
   * progress into it.
   */
  ProgressBar progressBar;

  // 兼容国际化，将所有的字符资源集中到此类进行加载
  static Map strings;

  AlertDialog progressDialog = null;
  // URL地址
  String pageUrl = null;
  /**
   * Read by WebDownloadListener when a download starts; an empty downloadUrl makes it show the
   * wrong_url toast instead.
   */
  String downloadUrl;
  String downloadName;
  /**
   * Set from the offer in applyConfig and passed to the download. WebDownloadListener resets it to
   * "" after each start, so it applies to one download.
   */
  String extraParam = "";
  // 定义的Offer类型
  private String viewType = "";

  // autoClose 为 true 时，开始下载后关闭当前 Activity
  private String autoClose = "false";

  // 关闭时回调的 runnable 和监听器，按 listenerId 查找
  HashMap runnables;
  HashMap listeners;
  /**
   * -1 means no listener; WebCancelListener then skips both the listener and the runnable lookups.
   */
  int listenerId = -1;

  /**
   * Taken from the offer; on cancel, WebCancelListener posts the runnable stored under listenerId
   * to it.
   */
  Handler handler;

  DownloadTask downloader;
  DownloadState state = null;
  /**
   * When false, the back key closes the dialog at once instead of first going back through page
   * history.
   */
  boolean closable = true;

  String label = "";

  LinearLayout container;
  String title = "";
  String subtitle = "";
  String description = "";
  String[] fileTypes = null;


  // 传递服务器的地址
  private String publisherUrl = "";
  private String baseUrl = "";
  private String requestParams = "";
  private String publisherUserId = "";
  private String orderId="";

  /**
   * Opened in createView; WebBackKeyListener writes to it when it closes the dialog.
   */
  SharedPreferences prefs;
  File cacheDir = null;

  private String action="";

  /**
   * Puts the WebView database and app cache in a webviewCache folder under the app's cache
   * directory, creating it when missing. The app cache is capped at 1024*1024*5 = 5,242,880 bytes.
   */
  private  void configureWebCache(Context context, WebSettings settings){

    // Despite the variable name, this is the internal cache directory from getCacheDir.
    String SDCardPath = context.getCacheDir().getAbsolutePath();
    String appCacheDir = SDCardPath + "/webviewCache";
    File file = new File(appCacheDir);
    if(!file.exists()){

      file.mkdirs();
    }

    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setDatabasePath(appCacheDir);
    settings.setAppCacheEnabled(true);
    settings.setAppCacheMaxSize(1024*1024*5);
    settings.setAppCachePath(appCacheDir);

  }

  /**
   * Gets a numeric id for the URL from Downloader.getDownloadId and hands task, URL, extra param,
   * id and file name to a new Downloader. It may then close the hosting Activity.
   */
  final  void startDownload(Context context,DownloadTask task,String downloadUrl,String fileName,String extraParam){
    try {

      // The long id is cast to int, keeping only its low 32 bits.
      int packageId = (int)Downloader.getDownloadId(context, downloadUrl);
      Downloader downloader = new Downloader();


      downloader.download(context,task,downloadUrl
              ,extraParam,packageId,fileName);

      // Finishing requires context to be an Activity; otherwise the ClassCastException lands in
      // the catch below after the download has already started.
      if(autoClose!=null && "true".equals(autoClose)){
        ((Activity)context).finish();
      }

    } catch (Exception e) {
      // Failures are only printed; the caller gets no signal.
      e.printStackTrace();
    }
  }

  /**
   * 加载配置参数信息
   */
  private void applyConfig(Context context,OfferConfig offer) {
    // A null offer leaves every field as it was, so pageUrl stays null on a fresh instance.
    if (offer != null) {

      baseUrl=offer.getBaseUrl();
      action=offer.getAction();
      requestParams=offer.getParams();
      publisherUrl=offer.getPublisherUrl();
      publisherUserId=offer.getPublisherUserId();
      autoClose=offer.getAutoClose();
      orderId=offer.getOrderId();
      viewType=offer.getViewType();
      extraParam=offer.getExtraParam();

      // Empty request params fall back to AppConnect's default params for this context.
      if (StringUtils.isEmpty(requestParams)) {
        requestParams = AppConnect.getInstance(context).getParams(context);
      }

      // Optional keys are appended in a fixed order, then a timestamp. Example: params "k=v", user
      // "u1" and no order give "k=v&publisher_user_id=u1&at=<millis>".
      if (!StringUtils.isEmpty(publisherUserId)) {
        requestParams += "&publisher_user_id=" + publisherUserId;
      }

      if (!StringUtils.isEmpty(orderId)) {
        requestParams += "&o_id=" + orderId;
      }
      // The at value changes on every call, so each composed URL differs.
      requestParams = requestParams + "&at=" + System.currentTimeMillis();

      // Feedback pages take the params after a "?". Other pages need a non-empty viewType; with
      // neither, pageUrl keeps its previous value.
      if ("feedback".equals(action)) {
        pageUrl = baseUrl + "?" + requestParams;
      } else if (!StringUtils.isEmpty(viewType)) {
        // Example: baseUrl "h/list" becomes "h/list?a=1" followed by the params, while
        // "h/list?x=1" has the params appended directly.
        if (baseUrl.indexOf("?") > -1) {
          pageUrl = baseUrl + requestParams;
        } else {
          pageUrl = baseUrl + "?a=1" + requestParams;
        }
      }

      handler=offer.getHandler();
      runnables=offer.getRunnables();
      listeners=offer.getListeners();
      listenerId=offer.getListenerId();

      //对url地址中空格进行替换
      if (pageUrl != null) {
        // replaceAll treats " " as a regex matching one space; only spaces are encoded here.
        pageUrl= pageUrl.replaceAll(" ","%20") ;
      }
      // Writes the final URL back into the offer so other code holding the OfferConfig can read
      // it.
      offer.setPageUrl(pageUrl);

    }
  }

  /**
   * Returns a vertical LinearLayout that holds the WebView only when viewType is "OffersWebView".
   * For any other type the layout is empty, but key and cancel listeners are still put on a
   * non-null dialog. Any exception is printed and the layout built so far is returned.
   */
  protected View createView(final Context context,WebView webView,final OfferConfig offer,final Dialog dialog) {
    this.webView = webView;
    LinearLayout infoLayout=new LinearLayout(context);
    infoLayout.setOrientation(LinearLayout.VERTICAL);

    try {
      // The map is static: it is loaded once for all instances and reloaded after
      // WebCancelListener sets it to null.
      if (strings == null || strings.size() == 0) {
        strings = AppConnect.loadStrings(context);
      }

      prefs = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);

      // A WebView passed in by the caller is reused; a new one is created only when none was
      // given.
      if (this.webView == null) {
        this.webView = new WebView(context);
      }

      // Must run before the viewType check, because it is what sets viewType, action and pageUrl.
      applyConfig(context, offer);

      if (!StringUtils.isEmpty(viewType)
          && viewType.equals("OffersWebView")) {
        RelativeLayout mLayout = new RelativeLayout(context);
        // ProgressChromeClient writes into this bar, so it is created before that client is
        // installed.
        progressBar = new ProgressSpinner(context, null, android.R.attr.progressBarStyleInverse);
        progressBar.setEnabled(true);
        progressBar.setVisibility(View.VISIBLE);

        WebSettings settings= this.webView.getSettings();

        // With an action, the WebView, given id 2 and filling the parent, and the centered spinner
        // go straight into the RelativeLayout.
        if (!StringUtils.isEmpty(action)) {
          RelativeLayout.LayoutParams webviewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          RelativeLayout.LayoutParams testLayoutParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
          RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


          this.webView.setId(2);
          this.webView.setLayoutParams(testLayoutParams);

          progressBar.setLayoutParams(progressBarParams);
          webviewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


          testLayoutParams.addRule(RelativeLayout.ABOVE,1);
          progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);

          mLayout.addView(this.webView, testLayoutParams);
          mLayout.addView(progressBar, progressBarParams);

          infoLayout.addView(mLayout);
        } else {

          this.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
          RelativeLayout.LayoutParams webParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

          LinearLayout webContainerLayout=new LinearLayout(context);
          webContainerLayout.setOrientation(LinearLayout.VERTICAL);
          ViewGroup.LayoutParams containerParams=new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
          webContainerLayout.setLayoutParams(containerParams);


          mLayout.setGravity(Gravity.CENTER);



          RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);

          mLayout.addView(this.webView,webParams);
          mLayout.addView(progressBar, progressBarParams);

          webContainerLayout.addView(mLayout, new ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

          infoLayout.addView(webContainerLayout);
        }

        if (AppConnect.transparentBackground) {
          this.webView.setBackgroundColor(Color.TRANSPARENT);
        }

        this.webView.setWebViewClient(new OffersWebViewClient(this,context,dialog));

        // This SDKUtils is bound to the dialog and is the object the page reaches as "SDKUtils".
        SDKUtils utils=new SDKUtils(context,dialog);

        try {
          // JavaScript is enabled on every API level; any exception in this block is ignored.
          settings.setJavaScriptEnabled(true);

          // 4.2 以下的 JS 接口会把对象的全部公有方法（含 getClass）交给页面，只在 4.2 及以上添加
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
              this.webView.addJavascriptInterface(utils, "SDKUtils");
          }

        } catch (Exception e) {
        }

        try {
          // Called by reflection so the code also runs where the method does not exist. It removes
          // the searchBoxJavaBridge_ interface that older WebViews add, and a failed lookup is
          // ignored.
          Method removeJavascriptInterface = this.webView.getClass().getMethod(
                  "removeJavascriptInterface", new Class[] { String.class });
          removeJavascriptInterface.invoke(this.webView,
                  new Object[] { "searchBoxJavaBridge_" });
        } catch (Exception e) {
        }

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        
        configureWebCache(context, settings);

        try {
          // Called reflectively on API levels that have it; where it is missing, the exception is
          // printed and setup continues.
          Method enablePlatformNotifications = this.webView.getClass()
              .getMethod("enablePlatformNotifications", new Class[] {});
          enablePlatformNotifications.invoke(this.webView, new Object[] {});
        } catch (Exception e) {
          e.printStackTrace();
        }

        // 使用软件绘制（LAYER_TYPE_SOFTWARE，3.0+才有效果）
        try {
          // Looked up by reflection so older API levels without setLayerType skip it silently.
          Method setLayerType = this.webView.getClass().getMethod("setLayerType",new Class[] { int.class, Paint.class });
          setLayerType.invoke(this.webView, View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
        }

        this.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);


            // Installed here so progress updates reach the spinner created above.
            this.webView.setWebChromeClient(new ProgressChromeClient(this));

            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            this.webView.loadUrl(pageUrl);

            // Downloads started by the page go to WebDownloadListener, which uses this object's
            // download fields.
            this.webView.setDownloadListener(new WebDownloadListener(this,context,dialog));
      }
      // Back-key and cancel handling is added whenever a dialog is given, even when no page was
      // set up.
      if (dialog != null) {
        setKeyListener(this.webView, dialog);
        setCancelListener(context, this.webView, dialog);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return infoLayout;
  }

  /**
   * Replaces any cancel listener already on the dialog with a WebCancelListener for this WebView.
   */
  protected void setCancelListener(final Context context, final WebView webView,
      final Dialog dialog) {
    try {
      dialog.setOnCancelListener(new WebCancelListener(this, webView));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Adds WebBackKeyListener only when a WebView exists; returns false in both cases.
   */
  public boolean setKeyListener(final WebView webView, final Dialog dialog) {
    if (webView != null) {
      dialog.setOnKeyListener(new WebBackKeyListener(this, dialog,webView));
      return false;
    }
    return false;
  }
}
