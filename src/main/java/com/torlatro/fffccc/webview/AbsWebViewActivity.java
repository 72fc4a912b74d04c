/*
 * Runs a configurable web page screen. initDatas needs the views that initViews binds: it reads
 * intent extras to show or hide title-bar parts, optionally locks landscape, configures the web
 * view, sets cookies and loads the url. Two inner clients route page events back to the activity:
 * progress and title go to the bar and title text, link loads and resource requests ask
 * overridable hooks, and load errors swap the page for the base error state. Subclasses customize
 * through public hooks such as shouldOverrideUrl and onShowFileChooserLegacy, which default to
 * doing nothing or returning false.
 */
package com.torlatro.fffccc.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.api.CommonHeaders;
import com.torlatro.fffccc.api.UserAgent;
import com.torlatro.fffccc.api.WebViewHelper;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.webview.widget.BrowserBase;
import com.torlatro.fffccc.webview.widget.BrowserImpl;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public abstract class AbsWebViewActivity extends BaseActivity implements View.OnClickListener {

    private Unbinder unbinder;
    /**
     * Names of the intent extras that callers put values under when starting a subclass of this
     * screen.
     */
    protected static final String timeKey = "mtime";
    protected static final String showTitleKey = "key_of_show_title";
    protected static final String urlKey = "key_of_url";
    protected static final String showBackKey = "key_of_show_back";
    protected static final String showCloseKey = "key_of_show_close";
    protected static final String shareCloseKey = "key_of_share_close";
    protected static final String adTagKey = "key_of_ad_tag";
    protected static final String pageLabelKey = "key_of_page_label";
    protected static final String horizontalScreenKey = "key_of_is_horizontal_screen";
    protected static final String titleBarNameKey = "key_title_bar_name";

    /**
     * Filled by ButterKnife.bind in initViews; every bound view is null before that call.
     */
    @BindView(R.id.common_base_web_view_title)
    TextView mTitleTv;
    @BindView(R.id.common_base_web_view_back)
    View mBackBtn;
    @BindView(R.id.common_base_web_view_share)
    View mShareBtn;
    @BindView(R.id.common_base_web_view_close)
    View mCloseBtn;
    @BindView(R.id.common_base_web_view_title_layout)
    ViewGroup mTitleLayout;
    @BindView(R.id.common_base_web_view)
    BrowserImpl mWebView;
    @BindView(R.id.common_base_web_view_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.common_base_web_view_ad_tag_tv)
    TextView mAdTagView;
    /**
     * Comes from the urlKey extra; if that extra is missing it stays null and is passed unchanged
     * to cookie setup and loadUrl.
     */
    protected String url;
    private String pageLabel;
    /**
     * Fixed title from the intent; when non-empty it takes priority over the page's own title in
     * onReceivedTitle.
     */
    private String titleBarName;


    @Override
    protected void initViews() {
        // Binding must come before any code that touches the bound views.
        unbinder = ButterKnife.bind(this);
        setTitleShow(false);
    }

    @Override
    protected void initListeners() {
        mBackBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // Every visibility flag defaults to true when its extra is absent, while landscape
        // defaults to false, so a bare intent shows the full title bar in the current orientation.
        // The share flag is read under shareCloseKey.
        boolean showTitle = getIntent().getBooleanExtra(showTitleKey, true);
        boolean showBack = getIntent().getBooleanExtra(showBackKey, true);
        boolean showClose = getIntent().getBooleanExtra(showCloseKey, true);
        boolean showShare = getIntent().getBooleanExtra(shareCloseKey, true);
        boolean showHorizontalScreen = getIntent().getBooleanExtra(horizontalScreenKey, false);
        url = getIntent().getStringExtra(urlKey);
        String adTag = getIntent().getStringExtra(adTagKey);
        String pageLabel = getIntent().getStringExtra(pageLabelKey);


        titleBarName = getIntent().getStringExtra(titleBarNameKey);
        // Only a non-empty name is shown here; otherwise the title stays as it is until the page
        // reports one.
        if (!TextUtils.isEmpty(titleBarName)) {
            mTitleTv.setText(titleBarName);
        }
        this.pageLabel = pageLabel;
        mTitleLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        mBackBtn.setVisibility(showBack ? View.VISIBLE : View.GONE);
        mCloseBtn.setVisibility(showClose ? View.VISIBLE : View.GONE);
        mShareBtn.setVisibility(showShare ? View.VISIBLE : View.GONE);
        // A true flag forces landscape; false leaves orientation untouched rather than forcing
        // portrait.
        if (showHorizontalScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (!TextUtils.isEmpty(adTag)) {
            mAdTagView.setText(adTag);
            mAdTagView.setVisibility(View.VISIBLE);
        } else {
            mAdTagView.setVisibility(View.GONE);
        }
        // Settings and clients go in before the first load so that page already gets the custom
        // user agent and callbacks.
        configureWebView();

        // Cookies are set before loadUrl so the first request can carry them.
        WebViewHelper.setCookies(mWebView, url, CommonHeaders.getCookies());
        mWebView.loadUrl(url);
    }

    /**
     * Turns off caching, turns on JavaScript plus database and DOM storage, widens the viewport,
     * then installs the user agent, clients and download handling.
     */
    private void configureWebView() {
        mWebView.setInitialScale(100);
        WebSettings settings = mWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // allow passive mixed content (compatibility mode)
            settings.setMixedContentMode(2);
        }
        // The default agent is read before onWebViewCreated runs, and the final agent is that
        // default passed through buildUserAgent, so any agent a subclass sets inside
        // onWebViewCreated is overwritten.
        String userAgentString = settings.getUserAgentString();
        onWebViewCreated(mWebView);
        settings.setUserAgentString(buildUserAgent(userAgentString));

        mWebView.setWebViewClient(new BrowserWebViewClient());
        mWebView.setWebChromeClient(new BrowserChromeClient());
        // Downloads are handed to whichever app handles the url through a browsable ACTION_VIEW
        // intent, and the web view stops its own load of that url.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                mWebView.stopLoading();
            }
        });
    }

    /**
     * Retry from the error state: restores normal content and undoes the GONE that onReceivedError
     * set, then reloads the same page.
     */
    @Override
    protected void onNetReload(View v) {
        showSuccess();
        mWebView.setVisibility(View.VISIBLE);
        mWebView.reload();
    }

    /**
     * Funnels both file chooser callback styles into the single onShowFileChooserLegacy hook: a
     * single-Uri callback is passed first with null second, an array callback the other way round.
     */
    private class BrowserChromeClient extends WebChromeClient   {
        /**
         * Not an override; forwards to openFileChooser with a null capture value.
         */
        public void openLegacyFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
            openFileChooser(filePathCallback, acceptType, null);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            AbsWebViewActivity.this.onShowFileChooserLegacy(uploadFile, null);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            // The hook's result tells the web view whether the chooser was handled; the default
            // false means it was not.
            return AbsWebViewActivity.this.onShowFileChooserLegacy(null, filePathCallback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Page titles apply only when the intent gave no fixed name.
            if (TextUtils.isEmpty(titleBarName)) {
                mTitleTv.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: progress 40 shows the bar at 40; at exactly 100 it is hidden.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(newProgress);
        }
    }

    private class BrowserWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the web view never navigates on its own; when the hook
            // returns false the url is loaded explicitly in this same view, and when it returns
            // true the current page stays.
            if (!AbsWebViewActivity.this.shouldOverrideUrl(mWebView, url)) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load, whatever its kind.
            handler.cancel();
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (AbsWebViewActivity.this.shouldInterceptUrl(mWebView, url)) {
                return null;
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The hook is asked only from Lollipop on; on older versions this overload goes
            // straight to the default handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (AbsWebViewActivity.this.shouldInterceptUrl(mWebView, request.getUrl().toString())) {
                    return null;
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Stops the load, hides the page and shows the base error state; onNetReload reverses
            // these steps.
            mWebView.stopLoading();
           mWebView.setVisibility(View.GONE);
           showError();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three ids wired in initListeners reach here; any other id does nothing.
        switch (v.getId()) {
            case R.id.common_base_web_view_back:
                onBackClicked();
                break;

            case R.id.common_base_web_view_share:
                onShareClicked();
                break;

            case R.id.common_base_web_view_close:
                onCloseClicked();
                break;
        }
    }

    /**
     * The title-bar back button follows the same rules as the system back key.
     */
    public void onBackClicked(){
        onBackPressed();
    }

    public void onCloseClicked(){
        finish();
    }

    /**
     * Empty by default, so the share button does nothing unless a subclass overrides this.
     */
    public void onShareClicked() {
    }

    @Override
    public void onBackPressed() {
        // Web history is walked only while both the title bar and its back button are visible;
        // with either hidden, back leaves the screen even if the page could go back.
        if (isNavigationVisible()) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_base_web_view_content;
    }

    /**
     * 页面导航栏是否可见
     *
     * @return true 导航栏可见，反之不可见
     */
    public boolean isNavigationVisible() {
        return mTitleLayout.getVisibility() == View.VISIBLE && mBackBtn.getVisibility() == View.VISIBLE;
    }

    /**
     * 自定义UserAgent
     *
     * @param userAgent 原始UserAgent
     */
    public String buildUserAgent(String userAgent) {
        // The returned string replaces the web view's agent in configureWebView.
        return UserAgent.appendUserAgent(userAgent);
    }

    /**
     * WebView已被初始化
     *
     * @param webView
     */
    public void onWebViewCreated(BrowserBase webView) {
    }

    /**
     * WebView url是否被拦截，如果被拦截，则不交由系统处理链接地址
     *
     * @param webView
     * @param url
     */
    public boolean shouldOverrideUrl(BrowserBase webView, String url) {
        // The default false makes shouldOverrideUrlLoading load every link in this view.
        return false;
    }

    /**
     * WebView url是否被拦截
     *
     * @param url 加载的url
     */
    public boolean shouldInterceptUrl(BrowserBase webView, String url) {
        return false;
    }

    /**
     * 页面上点击的是文件选择控件，当前接口做为统一接口，在onShowFileChooser与openFileChooser中进行调用
     *
     * @param filePathCallbackLegacy
     * @param filePathCallback
     */
    public boolean onShowFileChooserLegacy(ValueCallback<Uri> filePathCallbackLegacy, ValueCallback<Uri[]> filePathCallback) {
        // The default false reports the chooser as unhandled and never calls either callback.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: detach from the parent, switch off JavaScript and zoom, clear history
        // and child views, then destroy and drop the reference.
        ViewParent parent = mWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mWebView);
        }
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setSupportZoom(false);
        //去掉缩放按钮
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.clearHistory();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }
}
