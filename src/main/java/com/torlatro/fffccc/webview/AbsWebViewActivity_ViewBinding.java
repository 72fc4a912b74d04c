/*
 * Binds the activity's eight view fields by id from a source view and clears them again in unbind,
 * as ButterKnife's Unbinder expects. The one-argument constructor searches the window's decor
 * view, so it works only after the layout has been set.
 */
package com.torlatro.fffccc.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.webview.widget.BrowserImpl;

public class AbsWebViewActivity_ViewBinding implements Unbinder {
  private AbsWebViewActivity target;

  @UiThread
  public AbsWebViewActivity_ViewBinding(AbsWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsWebViewActivity_ViewBinding(AbsWebViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the quoted
    // field in the message; the fields are assigned directly, so they cannot be private.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.common_base_web_view_title, "field 'mTitleTv'", TextView.class);
    target.mBackBtn = Utils.findRequiredView(source, R.id.common_base_web_view_back, "field 'mBackBtn'");
    target.mShareBtn = Utils.findRequiredView(source, R.id.common_base_web_view_share, "field 'mShareBtn'");
    target.mCloseBtn = Utils.findRequiredView(source, R.id.common_base_web_view_close, "field 'mCloseBtn'");
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.common_base_web_view_title_layout, "field 'mTitleLayout'", ViewGroup.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.common_base_web_view, "field 'mWebView'", BrowserImpl.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.common_base_web_view_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mAdTagView = Utils.findRequiredViewAsType(source, R.id.common_base_web_view_ad_tag_tv, "field 'mAdTagView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsWebViewActivity target = this.target;
    // A second unbind throws instead of repeating; target is cleared first so this object no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mBackBtn = null;
    target.mShareBtn = null;
    target.mCloseBtn = null;
    target.mTitleLayout = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mAdTagView = null;
  }
}
