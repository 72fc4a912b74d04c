/*
 * Shows the same bottom-sheet share grid as ShareDialog, but loads missing share content by
 * article id and blanks the mini-program fields for every target except WeChat friend. Flags set
 * before binding choose the rows, and populateItems fills the list that ShareAdapter shows and
 * reports back by position to onItemClick. A tap shares the caller's bean, or in mini mode only
 * its image through ShareImageLauncher. Otherwise it fetches per-platform content for articleId
 * and shares a bean built from the response. Results go through defaultListener to the caller's
 * ShareListener or a toast, and onDestroyView unbinds the views and cancels the request.
 */
package com.torlatro.fffccc.share;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.PsUtils;
import com.torlatro.fffccc.share.api.ShareMovieApi;
import com.torlatro.fffccc.share.bean.ShareBean;
import com.torlatro.fffccc.share.bean.ShareCounter;
import com.torlatro.fffccc.share.bean.ShareMovieBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.BaseBottomFragment;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogArticleWithMini extends BaseBottomFragment implements DialogInterface.OnShowListener, ShareAdapter.OnItemClickListener {
    public static final int ITEM_NONE = 0;
    /**
     * PLATFORM_WECHAT equals FLAG_WECHAT (both 1), so the bit tested in populateItems is also the
     * id stored on the row.
     */
    public static final int PLATFORM_WECHAT = 1;
    public static final int FLAG_NONE = 0x00000000;
    public static final int FLAG_WECHAT = 0x00000001;
    public static final int FLAG_WECHAT_MOMENTS = 0x00000002;
    /**
     * Platform ids are single bits of the shareFlags mask and also serve as row ids in addItem,
     * onItemClick and shareMovie.
     */
    public static final int PLATFORM_WEIBO = 0x00000004;
    public static final int PLATFORM_QQ = 0x00000008;
    public static final int PLATFORM_QZONE = 0x00000010;
    public static final int PLATFORM_COPY = 0x00000020;
    /**
     * Combined masks for setShareFlags: FLAG_WECHAT_QQ is 1|8 = 9, FLAG_WECHAT_PAIR is 1|2 = 3,
     * and FLAG_QQ_QZONE is 8|16 = 24.
     */
    public static final int FLAG_WECHAT_QQ = FLAG_WECHAT
            | PLATFORM_QQ;
    public static final int FLAG_WECHAT_PAIR = FLAG_WECHAT
            | FLAG_WECHAT_MOMENTS;
    public static final int FLAG_QQ_QZONE = PLATFORM_QQ
            | PLATFORM_QZONE;
    /**
     * 1|2|8|16 = 27; adding Weibo's 4 gives FLAG_ALL_BUT_COPY = 31, which shows every row except
     * copy.
     */
    public static final int FLAG_ALL_BUT_WEIBO_COPY = FLAG_WECHAT
            | FLAG_WECHAT_MOMENTS
            | PLATFORM_QQ
            | PLATFORM_QZONE;
    public static final int FLAG_ALL_BUT_COPY = FLAG_ALL_BUT_WEIBO_COPY
            | PLATFORM_WEIBO;

    private Context context;
    // 1 shares only the image of the given bean, 0 shares the bean or loads it from articleId
    private int mode = ShareDialogWithMini.MODE_NORMAL;
    private ShareListener listener;
    private ShareMovieApi request;
    /**
     * Bit mask of rows to show; read once by populateItems during bindView.
     */
    private int shareFlags = FLAG_NONE;
    /**
     * Held by reference to the object passed in, so the wxPath and wxUserName blanking in
     * onItemClick also changes the caller's bean.
     */
    private ShareBean shareBean = null;
    /**
     * Key passed to getShareArticle when no bean was supplied.
     */
    private String articleId;
    /**
     * When non-empty, replaces the image of a loaded bean, including the copy target, which
     * otherwise gets none.
     */
    private String imagePath;

    @BindView(R.id.share_dlg_rv)
    RecyclerView mShareRv;
    /**
     * Rows in grid order; onItemClick indexes it by adapter position, so it must stay the list the
     * adapter was given.
     */
    private List<ShareCounter> items = new ArrayList<>();
    /**
     * This is notified only after the article load, not when a bean was passed in.
     */
    private MiniPlatformCallback callback;
    Unbinder unbinder;
    /**
     * Set by onItemClick and read in shareMovie when the response arrives, so it reflects the
     * latest tap at that moment.
     */
    private SharePlatform platform;

    @Override

    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Five columns, so with all six rows the copy row wraps onto a second line.
        mShareRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mShareRv.addItemDecoration(new DividerDecoration());
        // Created before the adapter is set, so every click finds a request to load with.
        request = new ShareMovieApi();
        // Fills items before the adapter receives the list.
        populateItems();
        ShareAdapter adapter = new ShareAdapter(getContext(), items);
        adapter.setOnItemClickListener(this);
        mShareRv.setAdapter(adapter);
    }

    private void populateItems() {
        // No flags shows all six rows. Otherwise only set bits are shown, in the fixed order
        // WeChat, moments, Weibo, QQ, Qzone, copy; for example, FLAG_WECHAT_PAIR (3) yields WeChat
        // then moments.
        if (shareFlags == FLAG_NONE) {
            addItem(PLATFORM_WECHAT);
            addItem(FLAG_WECHAT_MOMENTS);
            addItem(PLATFORM_WEIBO);
            addItem(PLATFORM_QQ);
            addItem(PLATFORM_QZONE);
            addItem(PLATFORM_COPY);
            return;
        }
        if (isFlagSet(FLAG_WECHAT)) {
            addItem(PLATFORM_WECHAT);
        }
        if (isFlagSet(FLAG_WECHAT_MOMENTS)) {
            addItem(FLAG_WECHAT_MOMENTS);
        }
        if (isFlagSet(PLATFORM_WEIBO)) {
            addItem(PLATFORM_WEIBO);
        }
        if (isFlagSet(PLATFORM_QQ)) {
            addItem(PLATFORM_QQ);
        }
        if (isFlagSet(PLATFORM_QZONE)) {
            addItem(PLATFORM_QZONE);
        }
        if (isFlagSet(PLATFORM_COPY)) {
            addItem(PLATFORM_COPY);
        }
    }

    private boolean isFlagSet(int flag) {
        // True when flag shares any bit with shareFlags; each call here passes one bit.
        return (flag & shareFlags) != 0;
    }

    private void addItem(int shareid) {
        ShareCounter item = new ShareCounter();
        item.platformFlag = shareid;
        // An id outside the six known ones returns before items.add, so it never becomes a row.
        switch (shareid) {
            case PLATFORM_WECHAT: {
                item.iconRes = R.drawable.logo_weixin_friend;
                item.labelRes = R.string.share_wechatfriend;
            }
            break;
            case FLAG_WECHAT_MOMENTS: {
                item.iconRes = R.drawable.logo_wechat;
                item.labelRes = R.string.share_friend_all;
            }
            break;
            case PLATFORM_WEIBO: {
                item.iconRes = R.drawable.logo_sina;
                item.labelRes = R.string.share_weibosina;
            }
            break;
            case PLATFORM_QQ: {
                item.iconRes = R.drawable.logo_qq;
                item.labelRes = R.string.share_qq;
            }
            break;
            case PLATFORM_QZONE: {
                item.iconRes = R.drawable.logo_qzone;
                item.labelRes = R.string.share_qzone;
            }
            break;
            case PLATFORM_COPY: {
                item.iconRes = R.drawable.logo_copy;
                item.labelRes = R.string.share_copy;
            }
            break;
            default:
                return;
        }
        items.add(item);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for shares that run later from network callbacks.
        context = getContext();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog exists by this point, so the show listener is attached here.
        getDialog().setOnShowListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (mode == ShareDialogWithMini.MODE_MINI) {
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both objects come from bindView, so these checks cover a view that was never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (request != null) {
            request.cancel();
        }
    }

    @OnClick(R.id.share_cancel_tv)
    void onCancelClicked() {
        this.dismiss();
    }

    @Override
    public void onItemClick(int position) {
        // A tap for which PsUtils.isDoubleClick(1000) returns true is dropped before any state
        // changes.
        if (PsUtils.isDoubleClick(1000)) {
            return;
        }
        final ShareCounter item = items.get(position);
        // Every branch except WeChat friend blanks wxPath and wxUserName on the stored bean. The
        // change stays on the object, so a later WeChat friend tap in the same dialog finds them
        // blank too.
        switch (item.platformFlag) {
            case PLATFORM_WECHAT:
                platform = SharePlatform.WECHAT;
                break;
            case FLAG_WECHAT_MOMENTS:
                platform = SharePlatform.FRIEND_CIRCLE;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }
                break;
            case PLATFORM_QQ:
                platform = SharePlatform.QQ;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }
                break;
            case PLATFORM_QZONE:
                platform = SharePlatform.QZONE;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }
                break;
            case PLATFORM_WEIBO:
                platform = SharePlatform.WEIBO;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }
                break;
            case PLATFORM_COPY:
                platform = SharePlatform.COPY;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }
                break;
            default:
        }
        // MODE_MINI goes through ShareImageLauncher rather than ShareImageHelper. With no bean,
        // nothing is shared.
        if (mode == ShareDialogWithMini.MODE_MINI && shareBean != null) {
            ShareImageLauncher.shareImage(context, platform, shareBean.image, defaultListener);

        } else if (mode == ShareDialogWithMini.MODE_NORMAL) {
            // The loaded bean is built for the tapped platform only and is not stored, so every
            // click without a caller's bean waits on the network.
            if (shareBean == null) {
                loadArticleAndShare(item.platformFlag);
            } else {
                ShareImageHelper.share(context, platform, shareBean, defaultListener);

            }
        }
    }

    /**
     * 设置share数据
     *
     * @param platformFlag share标示
     */
    private void loadArticleAndShare(final int platformFlag) {
        // An empty article id ends the click silently.
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        // The listener runs after the click has returned. A null result is dropped silently, and a
        // failure toasts the message string the network layer passes.
        request.getShareArticle(articleId, 600000L,new NetworkManager.NetworkListener<ShareMovieBean>() {
            @Override
            public void onSuccess(ShareMovieBean result, String showErrorMsgDialog) {
                if (result == null) {
                    return;
                }
                shareMovie(result, platformFlag);
            }

            @Override
            public void onFailure(NetworkException<ShareMovieBean> e, String showErrorMsgDialog) {
                MToastUtils.showShortToast(showErrorMsgDialog);
            }
        });
    }

    private void shareMovie(ShareMovieBean result, int shareid) {
        // Local bean shadowing the shareBean field; the field stays as it was.
        ShareBean shareBean = new ShareBean();
        // Picks the response section for the platform. WeChat and moments use weixin, and QQ and
        // Qzone use qq. Weibo puts its description into title and leaves url and text empty. Copy
        // takes the weixin text fields but no image.
        switch (shareid) {
            case PLATFORM_WECHAT:
                shareBean.url = result.getWeixin().getUrl();
                shareBean.text = result.getWeixin().getDesc();
                shareBean.title = result.getWeixin().getTitle();
                shareBean.image = result.getWeixin().getImg();
                break;
            case FLAG_WECHAT_MOMENTS:
                shareBean.url = result.getWeixin().getUrl();
                shareBean.text = result.getWeixin().getDesc();
                shareBean.title = result.getWeixin().getTitle();
                shareBean.image = result.getWeixin().getImg();
                break;
            case PLATFORM_QQ:
            case PLATFORM_QZONE:
                shareBean.url = result.getQq().getUrl();
                shareBean.text = result.getQq().getDesc();
                shareBean.title = result.getQq().getTitle();
                shareBean.image = result.getQq().getImg();
                break;
            case PLATFORM_WEIBO:
                shareBean.url = "";
                shareBean.text = "";
                shareBean.title = result.getWeibo().getDesc();
                shareBean.image = result.getWeibo().getImg();
                break;
            case PLATFORM_COPY:
                shareBean.url = result.getWeixin().getUrl();
                shareBean.text = result.getWeixin().getDesc();
                shareBean.title = result.getWeixin().getTitle();
                break;
            default:
                break;

        }
        if (shareBean == null) {
            return;
        }
        // Applied after the switch, so imagePath wins over the image of every section.
        if (!TextUtils.isEmpty(imagePath)) {
            shareBean.image = imagePath;
        }
        // Runs just before the share starts, with the platform field as of the response.
        if (callback != null) {
            callback.onPlatformSelected(platform);
        }
        // Loaded beans always go through ShareImageHelper, whatever the mode.
        ShareImageHelper.share(context, platform, shareBean, defaultListener);
    }

    public void setCallback(MiniPlatformCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads listener when the result comes in, so a later setShareListener still applies; with no
     * listener, a toast is shown against the host activity.
     */
    private ShareListener defaultListener = new ShareListener() {
        @Override
        public void onShareResult(SharePlatform shared, MErrorModel error) {
            if (listener == null) {
                ShareToaster.showResultToast(ShareDialogArticleWithMini.this.getActivity(), shared, error);
            } else {
                listener.onShareResult(shared, error);
            }
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShareFlags(int shareFlags) {
        // Has effect only if called before bindView builds the rows.
        this.shareFlags = shareFlags;
    }

    public void setShareBean(ShareBean shareBean) {
        // A non-null bean skips the article load in normal mode, and it is the only bean that mini
        // mode can share.
        this.shareBean = shareBean;
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    public void setArticleId(String articleId) {
        // Read when a tap arrives, so it can still change while the dialog is showing.
        this.articleId = articleId;
    }

    /**
     * imagePath affects only beans loaded from articleId.
     */
    public void setArticleIdAndImage(String articleId, String imagePath) {
        this.articleId = articleId;
        this.imagePath = imagePath;
    }

    public interface MiniPlatformCallback {
        /**
         * Receives the platform in effect when a loaded share starts.
         */
        void onPlatformSelected(SharePlatform platform);
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain share_dlg_rv and share_cancel_tv, which the binding requires.
        return R.layout.dialog_share;
    }
}
