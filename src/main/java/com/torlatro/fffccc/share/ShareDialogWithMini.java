/*
 * Bottom dialog that lists share targets in a five-column grid and shares a movie or an image to
 * the target tapped. The caller sets mode, flags, a ShareBean, listeners and the movie id.
 * bindView turns flags into ShareCounter items, and onItemClick maps the tapped item to a
 * SharePlatform. In image mode, the image of a supplied bean goes to ShareImageLauncher. In normal
 * mode, a supplied bean is shared as a link or mini program; without one, the movie's share info
 * is fetched and fillShareBean builds a bean for that platform. Results go to the caller's
 * ShareListener, or to a toast when none is set.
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

public class ShareDialogWithMini extends BaseBottomFragment implements DialogInterface.OnShowListener, ShareAdapter.OnItemClickListener {

    public static final int MODE_NORMAL = 0;  // 分享到各个平台分享三方参数
    public static final int MODE_MINI = 1;  //  分享图片

    /**
     * Single-bit flags, so targets combine with |, and the FLAGS_ constants are such combinations.
     * FLAG_NONE does not mean no targets: buildShareItems shows all six items for it.
     */
    public static final int FLAG_NONE = 0x00;
    public static final int FLAG_WECHAT_FRIEND = 0x01;
    public static final int FLAG_WECHAT_MOMENTS = 0x02;
    public static final int FLAG_WEIBO = 0x04;
    public static final int FLAG_QQ = 0x08;
    public static final int FLAG_QZONE = 0x10;
    public static final int FLAG_COPY = 0x20;

    public static final int FLAGS_WECHAT_QQ = FLAG_WECHAT_FRIEND | FLAG_QQ;
    public static final int FLAGS_WECHAT_ALL = FLAG_WECHAT_FRIEND | FLAG_WECHAT_MOMENTS;
    public static final int FLAGS_QQ_QZONE = FLAG_QZONE | FLAG_QQ;
    public static final int FLAGS_ALL_EXCEPT_WEIBO = FLAG_WECHAT_FRIEND | FLAG_WECHAT_MOMENTS | FLAG_QQ | FLAG_QZONE;
    /**
     * FLAGS_ALL leaves out FLAG_COPY, so it shows one item fewer than FLAG_NONE.
     */
    public static final int FLAGS_ALL = FLAG_WECHAT_FRIEND | FLAG_WECHAT_MOMENTS | FLAG_WEIBO | FLAG_QQ | FLAG_QZONE;

    @BindView(R.id.share_dlg_rv)
    RecyclerView mShareRv;

    Unbinder unbinder;

    private Context context;

    private int mode = MODE_NORMAL;
    private int flags = FLAG_NONE;

    /**
     * In MODE_NORMAL a null bean makes a click fetch share info for the platform picked. Only a
     * bean given through setShareBean is kept; fetched content is built per click.
     */
    private ShareBean shareBean = null;
    private List<ShareCounter> items = new ArrayList<>();
    /**
     * The last platform tapped. fillShareBean and the platform listener read it when the network
     * call returns.
     */
    private SharePlatform platform;
    private ShareListener shareListener;
    private OnPlatformSelectedListener platformListener;
    private String movieId;
    /**
     * When non-empty, replaces the image of fetched share info only. A bean from setShareBean
     * keeps its own image.
     */
    private String customImage;

    /**
     * Created in bindView and cancelled in onDestroyView, so a pending request stops when the view
     * goes away.
     */
    private ShareMovieApi movieApi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // DividerDecoration casts the layout manager to GridLayoutManager, so this must stay a
        // grid.
        mShareRv.setLayoutManager(new GridLayoutManager(getContext(), 5));  // 一行5个
        mShareRv.addItemDecoration(new DividerDecoration());  // 分割线
        movieApi = new ShareMovieApi();
        // Items are built once, before the adapter exists, so flags must be set before the view is
        // bound. A later setFlags call does not change the list.
        buildShareItems();
        ShareAdapter adapter = new ShareAdapter(getContext(), items);
        adapter.setOnItemClickListener(this);
        mShareRv.setAdapter(adapter);
    }

    // 构建平台Item
    private void buildShareItems() {
        if (flags == FLAG_NONE) {  // flag为空的时候  显示全部
            addShareItem(FLAG_WECHAT_FRIEND);
            addShareItem(FLAG_WECHAT_MOMENTS);
            addShareItem(FLAG_WEIBO);
            addShareItem(FLAG_QQ);
            addShareItem(FLAG_QZONE);
            addShareItem(FLAG_COPY);
            return;
        }

        // Items appear in this fixed order whatever order the bits were combined in. Example:
        // FLAGS_QQ_QZONE (0x18) gives QQ, then QZone.
        if (isFlagSet(FLAG_WECHAT_FRIEND)) {
            addShareItem(FLAG_WECHAT_FRIEND);
        }

        if (isFlagSet(FLAG_WECHAT_MOMENTS)) {
            addShareItem(FLAG_WECHAT_MOMENTS);
        }

        if (isFlagSet(FLAG_WEIBO)) {
            addShareItem(FLAG_WEIBO);
        }

        if (isFlagSet(FLAG_QQ)) {
            addShareItem(FLAG_QQ);
        }

        if (isFlagSet(FLAG_QZONE)) {
            addShareItem(FLAG_QZONE);
        }

        if (isFlagSet(FLAG_COPY)) {
            addShareItem(FLAG_COPY);
        }
    }

    private boolean isFlagSet(int fg) {
        // True when any bit of fg is also set in flags.
        return (fg & flags) != 0;
    }

    // 创建各个平台Item
    private void addShareItem(int share) {

        ShareCounter item = new ShareCounter();
        item.platformFlag = share;

        switch (share) {
            case FLAG_WECHAT_FRIEND:
                item.iconRes = R.drawable.logo_weixin_friend;
                item.labelRes = R.string.share_wechatfriend;
                break;

            case FLAG_WECHAT_MOMENTS:
                item.iconRes = R.drawable.logo_wechat;
                item.labelRes = R.string.share_friend_all;
                break;

            case FLAG_WEIBO:
                item.iconRes = R.drawable.logo_sina;
                item.labelRes = R.string.share_weibosina;
                break;

            case FLAG_QQ:
                item.iconRes = R.drawable.logo_qq;
                item.labelRes = R.string.share_qq;
                break;

            case FLAG_QZONE:
                item.iconRes = R.drawable.logo_qzone;
                item.labelRes = R.string.share_qzone;
                break;

            case FLAG_COPY:
                item.iconRes = R.drawable.logo_copy;
                item.labelRes = R.string.share_copy;
                break;

            default:
                // A value that is not one known single flag adds no item.
                return;
        }

        items.add(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attached to this fragment's dialog so onShow runs when it appears.
        getDialog().setOnShowListener(this);  // 设置dialog展示监听
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onShow(DialogInterface dialog) {  // 监听dialog展示结果
        if (mode == MODE_MINI) {
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null){
            unbinder.unbind();
        }
        if (movieApi != null){
            movieApi.cancel();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share;
    }

    @OnClick(R.id.share_cancel_tv)
    void onCancelClicked() {
        dismiss();
    }

    @Override
    public void onItemClick(int pos) {

        if(PsUtils.isDoubleClick(1000)){
            return;
        }

        ShareCounter item = items.get(pos);
        // Only the WeChat friend target fills the mini-program fields; every other target clears
        // them. The supplied bean is kept across clicks, so without this a moments tap after a
        // friend tap would still carry the mini-program path.
        switch (item.platformFlag) {
            case FLAG_WECHAT_MOMENTS:
                platform = SharePlatform.FRIEND_CIRCLE;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }
                break;

            case FLAG_WECHAT_FRIEND:
                platform = SharePlatform.WECHAT;
                if (shareBean != null) {
                    // movieId is appended as it is; a null id gives the text "movieId=null".
                    shareBean.wxPath = "movie/pages/movieDetail/index?movieId=" + movieId;
                    shareBean.wxUserName = "MINI_PROGRAM_USER_NAME";
                }
                break;

            case FLAG_WEIBO:
                platform = SharePlatform.WEIBO;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }
                break;

            case FLAG_QQ:
                platform = SharePlatform.QQ;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }
                break;

            case FLAG_QZONE:
                platform = SharePlatform.QZONE;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }
                break;

            case FLAG_COPY:
                platform = SharePlatform.COPY;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }
                break;
        }

        // In image mode without a bean, or in any mode other than the two constants, a tap does
        // nothing.
        if (mode == MODE_MINI && shareBean != null) {  // 分享图片的模式
            ShareImageLauncher.shareImage(context, platform, shareBean.image, shareResultListener);
        }
        else if (mode == MODE_NORMAL) {  // 分享三方链接模式
            if (shareBean == null) {
                requestShareInfo(item.platformFlag);
            } else if (!TextUtils.isEmpty(shareBean.wxUserName)) {  // 小程序分享
                ShareImageLauncher.shareMiniProgram(context, platform, shareBean, shareResultListener);
            } else {
                ShareImageLauncher.shareLink(context, platform, shareBean, shareResultListener);
            }
        }
    }

    /**
     * Does nothing when movieId is empty, so no share and no callback follow. platformFlag is the
     * clicked flag and picks which part of the response fills the bean.
     */
    private void requestShareInfo(final int platformFlag) {
        if (TextUtils.isEmpty(movieId)) {
            return;
        }

        movieApi.getShareMovie(movieId, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String method) {
                ShareMovieBean bean = (ShareMovieBean) result;
                // A null result ends here with no share and no callback.
                this.handleMovie(bean, method);
            }

            public void handleMovie(ShareMovieBean result, String method) {
                if (result == null) {
                    return;
                }

                fillShareBean(result, platformFlag);
            }

            @Override
            public void onFailure(NetworkException e, String method) {
                MToastUtils.showShortToast(method);
            }
        });
    }

    private void fillShareBean(ShareMovieBean result, int platformFlag) {

        // This local bean shadows the field, so the field stays null and the next click fetches
        // again.
        ShareBean shareBean = new ShareBean();

        switch (platformFlag) {
            case FLAG_WECHAT_FRIEND:
                shareBean.url = result.getWeixin().getUrl();
                shareBean.text = result.getWeixin().getDesc();
                shareBean.title = result.getWeixin().getTitle();
                shareBean.image = result.getWeixin().getImg();
                shareBean.wxPath = "movie/pages/movieDetail/index?movieId=" + movieId;
                shareBean.wxUserName = "MINI_PROGRAM_USER_NAME";
                break;

            case FLAG_WECHAT_MOMENTS:
                shareBean.url = result.getWeixin().getUrl();
                shareBean.text = result.getWeixin().getDesc();
                shareBean.title = result.getWeixin().getTitle();
                shareBean.image = result.getWeixin().getImg();
                break;

            case FLAG_WEIBO:
                shareBean.url = "";
                shareBean.text = "";
                // Weibo gets the description as its title, with empty url and text.
                shareBean.title = result.getWeibo().getDesc();
                shareBean.image = result.getWeibo().getImg();
                break;

            case FLAG_QQ:
            case FLAG_QZONE:
                shareBean.url = result.getQq().getUrl();
                shareBean.text = result.getQq().getDesc();
                shareBean.title = result.getQq().getTitle();
                shareBean.image = result.getQq().getImg();
                break;

            case FLAG_COPY:
                // Copy reuses the WeChat block but takes no image, unless customImage supplies one
                // below.
                shareBean.url = result.getWeixin().getUrl();
                shareBean.text = result.getWeixin().getDesc();
                shareBean.title = result.getWeixin().getTitle();
                break;

        }

        if (shareBean == null) {
            return;
        }
        // customImage replaces the image for every target, copy included.
        if (!TextUtils.isEmpty(customImage)) {
            shareBean.image = customImage;
        }
        // The platform listener is called only here, after a fetch succeeds; it is never called
        // when a bean was supplied up front.
        if (platformListener != null) {
            platformListener.onPlatformSelected(platform);
        }
        if (platformFlag == FLAG_WECHAT_FRIEND) {
            ShareImageLauncher.shareMiniProgram(context, platform, shareBean, shareResultListener);
        } else {
            ShareImageLauncher.shareLink(context, platform, shareBean, shareResultListener);
        }

    }

    /**
     * Every share this dialog starts reports here. The result goes to the caller's listener if one
     * is set; otherwise ShareToaster shows a toast in the host activity.
     */
    private ShareListener shareResultListener = new ShareListener() {
        @Override
        public void onShareResult(SharePlatform platform, MErrorModel errorModel) {
            if (shareListener == null) {
                ShareToaster.showResultToast(getActivity(), platform, errorModel);
            } else {
                shareListener.onShareResult(platform, errorModel);
            }
        }
    };

    public static interface OnPlatformSelectedListener {
        void onPlatformSelected(SharePlatform platform);
    }

    public void setPlatformListener(OnPlatformSelectedListener listener) {
        platformListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    public void setMode(int mode) {
        // mode is read on each click, so changing it takes effect at any time.
        this.mode = mode;
    }

    public void setFlags(int flags) {
        // Read only by buildShareItems during bindView, so call this before the dialog is shown.
        this.flags = flags;
    }

    public void setShareBean(ShareBean bean) {
        // onItemClick writes the bean's wxPath and wxUserName in place on each tap.
        this.shareBean = bean;
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setMovieIdAndImage(String movieId, String image) {
        this.movieId = movieId;
        this.customImage = image;
    }
}
