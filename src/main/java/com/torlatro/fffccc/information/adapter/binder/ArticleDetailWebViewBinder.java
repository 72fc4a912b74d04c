/*
 * Hosts the article's HTML body in an X5WebView inside a RecyclerView row and connects the page's
 * JavaScript calls to native code. createViewHolder builds the row around a new web view, records
 * the activity, and registers a destroy hook with ArticleDetailActivity. bindHtml configures the
 * view, loads the HTML, and installs clients that auto-confirm dialogs and block navigation.
 * initJsInterface makes this binder the handler for network-status, image, app-link and video
 * requests; all but network status are forwarded to WebViewListener. Because the web view,
 * activity and JS interface live in fields, the binder works with the web view from the most
 * recent holder.
 */
package com.torlatro.fffccc.information.adapter.binder;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.api.UserAgent;
import com.torlatro.fffccc.common.utils.HtmlUtil;
import com.torlatro.fffccc.information.ArticleDetailActivity;
import com.jssdk.JSInterfaceNative;
import com.jssdk.beans.CommonBean;
import com.jssdk.beans.OpenAppLinkBean;
import com.jssdk.beans.ShowImageBrowser;
import com.jssdk.beans.ShowVideoPlayerBean;
import com.jssdk.listener.JSGetNetStatusListener;
import com.jssdk.listener.JSOpenAppLinkListener;
import com.jssdk.listener.JSShowImageBrowserListener;
import com.jssdk.listener.JSShowVideoPlayerListener;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MNetworkUtils;
import com.dravenix.base.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import me.drakeet.multitype.ItemViewBinder;

public class ArticleDetailWebViewBinder extends ItemViewBinder implements JSGetNetStatusListener, JSOpenAppLinkListener, JSShowImageBrowserListener, JSShowVideoPlayerListener {

    /**
     * Name under which JSInterfaceNative is registered for the page's scripts.
     */
    private static final String jsInterfaceName = "mtime";
    /**
     * Holds the first URL reported as finished; later loads do not overwrite it.
     */
    private String pageUrl;

    private MBaseActivity activity;

    private WebViewListener listener;
    private WebView webView;

    private JSInterfaceNative jsInterface;
    private Rect itemRect;


  /**
   * Hook that ArticleDetailActivity can call on destroy to release the web view.
   */
  public interface OnDestroyListener {
    void onDestroy();
  }

  public interface WebViewListener {
     void onPageLoaded();

     void onShowImageBrowser(ShowImageBrowser bean);

     void onOpenAppLink(OpenAppLinkBean bean);

     void onShowVideoPlayer(ShowVideoPlayerBean bean);
  }

  private int position;
  private X5WebView x5WebView;

  private RecyclerView recyclerView;

  public ArticleDetailWebViewBinder() {
  }

  /**
   * Supplies the callbacks for page load and the forwarded JS requests.
   */
  public ArticleDetailWebViewBinder(WebViewListener listener, RecyclerView recyclerView) {
    this.listener = listener;
    this.recyclerView = recyclerView;
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object content) {
      bindHtml((CommonViewHolder) viewHolder, (String) content);
  }

  @NonNull
  protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent's context must be an MBaseActivity, and below an ArticleDetailActivity;
        // otherwise the casts throw.
        activity = (MBaseActivity) parent.getContext();
        final ViewGroup viewGroup = parent;
        // Inflated with a null root, so the explicit params below give it full width and
        // wrap-content height.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.recycler_item_article_webview, null);
        ViewGroup.LayoutParams itemParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(itemParams);
        // Each holder creation replaces this field, and bindHtml always configures whatever the
        // field currently holds.
        x5WebView = new X5WebView(activity);
        itemRect = new Rect();
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.addView(x5WebView, params);
        ((ArticleDetailActivity) activity).setWebViewHolder(new OnDestroyListener() {
            @Override
            public void onDestroy() {
                releaseWebView(viewGroup);
            }
        });
        return CommonViewHolder.get(itemView);
  }

  /**
   * Stops loading and disables JavaScript before clearing and destroying, then nulls the field so
   * a second call does nothing.
   */
  private void releaseWebView(ViewGroup viewGroup) {
        if (x5WebView != null) {
            viewGroup.removeView(x5WebView);
            x5WebView.stopLoading();
            x5WebView.getSettings().setJavaScriptEnabled(false);
            x5WebView.clearHistory();
            x5WebView.clearView();
            x5WebView.removeAllViews();
            x5WebView.destroy();
            x5WebView = null;
        }
  }

  @Override
  @NonNull
  protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
      return createViewHolder(layoutInflater, parent);
  }

  @SuppressLint("ClickableViewAccessibility")
  protected void bindHtml(@NonNull CommonViewHolder holder, @NonNull String html) {
    // Empty HTML only hides the view; otherwise settings, JS bridge and clients are applied again
    // on every bind.
    if (!TextUtils.isEmpty(html)) {
        initJsInterface(x5WebView);
        x5WebView.setVisibility(View.VISIBLE);
        x5WebView.getSettings().setJavaScriptEnabled(true);
        x5WebView.getSettings().setDefaultTextEncodingName("UTF-8");
        x5WebView.getSettings().setSupportZoom(false);
        x5WebView.getSettings().setBuiltInZoomControls(false);
        x5WebView.getSettings().setDisplayZoomControls(false);
        x5WebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        x5WebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        x5WebView.getSettings().setDatabaseEnabled(true);
        x5WebView.getSettings().setDomStorageEnabled(true);

        String userAgent = x5WebView.getSettings().getUserAgentString();
        // Appends an app marker and the app's user-agent suffix to the web view's default user
        // agent.
        userAgent += " Mtime_Android_Showtime" + UserAgent.buildUserAgent(0);
        x5WebView.getSettings().setUserAgentString(userAgent);

        x5WebView.loadDataWithBaseURL("file:///android_asset/", HtmlUtil.getHtml(html), "text/html", "UTF-8", null);

        // 覆盖javascript alert confirm 方法
        x5WebView.setWebChromeClient(new WebChromeClient() {
          @Override
          public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String url, String message, final JsResult result) {
            // Alerts and confirms are answered with confirm and reported as handled, so no dialog
            // is shown.
            result.confirm();
            return true;
          }

          @Override
          public boolean onJsConfirm(com.tencent.smtt.sdk.WebView webView, String url, String message, final JsResult result) {
            result.confirm();
            return true;
          }
        });

        // shouldOverrideUrlLoading始终返回true，点击链接不跳转
        x5WebView.setWebViewClient(new WebViewClient() {
              @Override
              public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                // Returning true for every URL means link taps never navigate the web view.
                return true;
              }

              @Override
              public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL error the load is cancelled instead of proceeding.
                handler.cancel();
              }

              @Override
              public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                // Each finished load notifies the listener.
                super.onPageFinished(view, url);
                // webview加载完成
                listener.onPageLoaded();
                if (TextUtils.isEmpty(pageUrl)) {
                  pageUrl = url;
                }
              }

              @Override
              public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, WebResourceRequest request) {
                // From Lollipop on, with all arguments present, the default handling is used;
                // otherwise null lets the web view load the resource itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && view != null && request != null && request.getUrl() != null) {
                  String url = request.getUrl().toString();
                  return super.shouldInterceptRequest(view, request);
                }
                return null;
              }
            }
        );
    } else {
        x5WebView.setVisibility(View.GONE);
    }
  }

  private void initJsInterface(final X5WebView webView) {
    // A new bridge is created on each call and replaces the previous one in the field.
    jsInterface = new JSInterfaceNative(activity, webView, jsInterfaceName);
    jsInterface.getJsCenter().setJsGetNetStatusListener(this);
    jsInterface.getJsCenter().setJsShowImageBrowserListener(this);
    jsInterface.getJsCenter().setJsOpenAppLinkListener(this);
    jsInterface.getJsCenter().setJsShowVideoPlayerListener(this);
  }

  @Override
  public void getNativeNetStatus(CommonBean commonBean) {
    MNetworkUtils.NetType type = MNetworkUtils.getNetworkType(activity);
    CallBackBean callBackBean = new CallBackBean();
    CallBackBean.Data data = new CallBackBean.Data();
    data.setNativeNetStatus(String.valueOf(type));
    callBackBean.setData(data);
    jsInterface.getJsCenter()
        .callJS(commonBean.getCallBackMethod(), new Gson().toJson(callBackBean));
  }

  @Override
  public void showImageBrowser(ShowImageBrowser bean) {
    listener.onShowImageBrowser(bean);
  }

  @Override
  public void openAppLinkClient(OpenAppLinkBean bean) {
    // Logs the request and forwards it only when a listener is set.
    com.apkfuns.logutils.LogUtils.e(bean);
    if (listener != null) {
      listener.onOpenAppLink(bean);
    }
  }

  @Override
  public void showVideoPlayer(ShowVideoPlayerBean bean) {
    listener.onShowVideoPlayer(bean);
  }

  /**
   * JSON payload for the network-status callback, nesting the status string inside a data object.
   */
  public static class CallBackBean extends MBaseBean {

    private ArticleDetailWebViewBinder.CallBackBean.Data data;

    public ArticleDetailWebViewBinder.CallBackBean.Data getData() {
      return data;
    }

    public void setData(ArticleDetailWebViewBinder.CallBackBean.Data data) {
      this.data = data;
    }

    public static class Data extends MBaseBean {

      private String nativeNetStatus;

      public Data() {
      }

      public String getNativeNetStatus() {
        return nativeNetStatus;
      }

      public void setNativeNetStatus(String nativeNetStatus) {
        this.nativeNetStatus = nativeNetStatus;
      }
    }

  }

    private void trackEvent(String eventID, String labelId) {
    }
}
