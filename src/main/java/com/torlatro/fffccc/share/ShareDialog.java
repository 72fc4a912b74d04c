/*
 * Shows a bottom sheet with a five-column grid of share targets and turns a tap into a share.
 * Flags set before binding choose which of six platforms appear, and populateItems builds the
 * ShareCounter rows that ShareAdapter shows and reports back by position to onItemClick. A tap
 * shares either the bean the caller supplied or, in mini mode, only its image. Otherwise it
 * fetches per-platform content for movieUrl through ShareMovieApi and shares a bean built from the
 * response. Every share reports through defaultListener, which forwards to the caller's
 * ShareListener or shows a toast, and onDestroyView unbinds the views and cancels the request.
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

public class ShareDialog extends BaseBottomFragment implements DialogInterface.OnShowListener, ShareAdapter.OnItemClickListener {

    public static final int ITEM_NONE = 0;
    /**
     * PLATFORM_WECHAT and FLAG_WECHAT are both 1, so the bit tested in populateItems and the id
     * stored on the row are the same value.
     */
    public static final int PLATFORM_WECHAT = 1;
    public static final int FLAG_NONE = 0x00000000;
    public static final int FLAG_WECHAT = 0x00000001;
    public static final int FLAG_WECHAT_MOMENTS = 0x00000002;
    /**
     * Platform ids double as single bits of the shareFlags mask, so one value both selects a row
     * and identifies it in addItem, onItemClick and shareMovie.
     */
    public static final int PLATFORM_WEIBO = 0x00000004;
    public static final int PLATFORM_QQ = 0x00000008;
    public static final int PLATFORM_QZONE = 0x00000010;
    public static final int PLATFORM_COPY = 0x00000020;
    /**
     * Combined masks for setShareFlags: FLAG_WECHAT_QQ is 1|8 = 9, and FLAG_QQ_QZONE is 8|16 = 24,
     * which shows only the QQ and Qzone rows.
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
    // 1 shares only the image of the given bean, 0 shares the bean or loads it from movieUrl
    private int mode = ShareDialogWithMini.MODE_NORMAL;
    private ShareListener listener;
    private ShareMovieApi request;
    /**
     * Bit mask of rows to show; populateItems reads it once during bindView, so it must be set
     * before the view is bound.
     */
    private int shareFlags = FLAG_NONE;
    private ShareBean shareBean = null;
    /**
     * Key passed to getShareMovie when no bean was supplied.
     */
    private String movieUrl;
    /**
     * When non-empty, replaces the image of a loaded bean, including the copy target, which
     * otherwise gets no image.
     */
    private String imagePath;

    @BindView(R.id.share_dlg_rv)
    RecyclerView mShareRv;
    /**
     * Rows in grid order; onItemClick indexes it with the adapter position, so it must stay the
     * same list the adapter was given.
     */
    private List<ShareCounter> items = new ArrayList<>();
    private PlatformCallback callback;
    Unbinder unbinder;
    /**
     * Set by onItemClick and read again in shareMovie when the response arrives, so at that moment
     * it holds the platform of the latest tap.
     */
    private SharePlatform platform;

    @Override

    public void bindView(View view) {
        // Binding fills mShareRv before anything below touches it.
        unbinder = ButterKnife.bind(this, view);
        // Five columns: with all six rows, the copy row wraps onto a second line.
        mShareRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mShareRv.addItemDecoration(new DividerDecoration());
        // request is created here, and clicks can only arrive through the adapter set below, so it
        // exists before any load.
        request = new ShareMovieApi();
        // Must run before the adapter is built, since the adapter receives the filled list.
        populateItems();
        ShareAdapter adapter = new ShareAdapter(getContext(), items);
        adapter.setOnItemClickListener(this);
        mShareRv.setAdapter(adapter);
    }

    private void populateItems() {
        // With no flags all six rows are shown. Any other mask shows only its set bits, always in
        // the fixed order WeChat, moments, Weibo, QQ, Qzone, copy; for example, 24 yields QQ then
        // Qzone.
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

    /**
     * True when flag shares any bit with shareFlags; every call here passes a single bit.
     */
    private boolean isFlagSet(int flag) {
        return (flag & shareFlags) != 0;
    }

    /**
     * An unknown id returns before items.add, so it never appears in the grid.
     */
    private void addItem(int shareid) {
        ShareCounter item = new ShareCounter();
        item.platformFlag = shareid;
        // Each known id gets the icon and label that ShareAdapter displays for it.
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
        // unbinder and request are both created in bindView, so these checks cover a view that was
        // never bound.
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
        // Maps the row id to a SharePlatform kept in the platform field; addItem stores only the
        // six known ids, so grid taps never reach the default branch.
        switch (item.platformFlag) {
            case PLATFORM_WECHAT:
                platform = SharePlatform.WECHAT;
                break;
            case FLAG_WECHAT_MOMENTS:
                platform = SharePlatform.FRIEND_CIRCLE;
                break;
            case PLATFORM_QQ:
                platform = SharePlatform.QQ;
                break;
            case PLATFORM_QZONE:
                platform = SharePlatform.QZONE;
                break;
            case PLATFORM_WEIBO:
                platform = SharePlatform.WEIBO;
                break;
            case PLATFORM_COPY:
                platform = SharePlatform.COPY;
                break;
            default:
        }
        // In MODE_MINI with no bean, nothing is shared. Any other mode also does nothing.
        if (mode == ShareDialogWithMini.MODE_MINI && shareBean != null) {
            ShareImageHelper.shareImage(context, platform, shareBean.image, defaultListener);

        } else if (mode == ShareDialogWithMini.MODE_NORMAL) {
            // Without a bean the share waits on the network. The loaded bean is built for the
            // tapped platform only, so each later click loads again.
            if (shareBean == null) {
                loadMovieAndShare(item.platformFlag);
            } else {
                ShareImageHelper.share(context, platform, shareBean, defaultListener);

            }
        }
    }

    /**
     * 设置share数据
     *
     * @param shareid share标示
     */
    private void loadMovieAndShare(final int shareid) {
        // TextUtils.isEmpty is also true for null, so an unset movieUrl ends the tap with no
        // message.
        if (TextUtils.isEmpty(movieUrl)) {
            return;
        }
        request.getShareMovie(movieUrl, new NetworkManager.NetworkListener<ShareMovieBean>() {
            @Override
            public void onSuccess(ShareMovieBean result, String showErrorMsgDialog) {
                // A null result is dropped silently; only onFailure shows a toast, using the
                // message string the network layer passes.
                if (result == null) {
                    return;
                }
                shareMovie(result, shareid);
            }

            @Override
            public void onFailure(NetworkException<ShareMovieBean> e, String showErrorMsgDialog) {
                MToastUtils.showShortToast(showErrorMsgDialog);
            }
        });
    }

    private void shareMovie(ShareMovieBean result, int shareid) {
        // This local bean shadows the shareBean field, which is left unchanged.
        ShareBean shareBean = new ShareBean();
        // Picks the response section for the platform. WeChat and moments use weixin, and QQ and
        // Qzone use qq. Weibo puts its description into title and leaves url and text empty. Copy
        // takes the weixin text fields but no image.
        switch (shareid) {
            case PLATFORM_WECHAT:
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
        // The callback learns the platform only on this loaded path, just before the share starts.
        if (callback != null) {
            callback.onPlatformSelected(platform);
        }
        // Uses the context captured in onCreateView and the platform field as it stands when the
        // response arrives.
        ShareImageHelper.share(context, platform, shareBean, defaultListener);
    }

    public void setCallback(PlatformCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads listener when the result comes in, so a later setShareListener still takes effect;
     * with no listener, a toast is shown against the host activity.
     */
    private ShareListener defaultListener = new ShareListener() {
        @Override
        public void onShareResult(SharePlatform shared, MErrorModel error) {
            if (listener == null) {
                ShareToaster.showResultToast(ShareDialog.this.getActivity(), shared, error);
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

    /**
     * Has effect only if called before bindView.
     */
    public void setShareFlags(int shareFlags) {
        this.shareFlags = shareFlags;
    }

    /**
     * Stored as given; a non-null bean skips any network load in normal mode.
     */
    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    /**
     * imagePath changes only beans loaded from movieUrl, never one given through setShareBean.
     */
    public void setMovieUrlAndImage(String movieUrl, String imagePath) {
        this.movieUrl = movieUrl;
        this.imagePath = imagePath;
    }

    /**
     * Called only from shareMovie, so taps that share a supplied bean never reach it.
     */
    public interface PlatformCallback {
        void onPlatformSelected(SharePlatform platform);
    }

    @Override
    public int getLayoutRes() {
        // This layout must contain share_dlg_rv and share_cancel_tv, which binding and the cancel
        // click look up.
        return R.layout.dialog_share;
    }
}
