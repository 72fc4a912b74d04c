/*
 * Lists a movie's photos in a four-column grid, with a row of filter tabs built from the image
 * types the server returns. initDatas fetches the list for movieId and keeps the per-type groups
 * in imageGroups. It flattens every group into photos, then adds a "show all" tab plus one tab per
 * type and highlights the all tab. Tab clicks refill the same photos list from imageGroups and
 * refresh the adapter, which holds that list by reference. Tapping a cell hands photos to
 * PhotoDataHolder and opens the detail screen at that position.
 */
package com.torlatro.fffccc.film.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.film.api.FilmApi;
import com.torlatro.fffccc.film.bean.PhotoBean;
import com.torlatro.fffccc.film.bean.PhotoListBean;
import com.torlatro.fffccc.film.bean.PhotoType;
import com.torlatro.fffccc.film.widget.PhotoDataHolder;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.decoration.GridOffsetsItemDecoration;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧照列表
 */
public class PhotoListActivity extends BaseActivity {
    /**
     * Values accepted under EXTRA_TARGET_TYPE. TARGET_TYPE_FIRST is the default when the extra is
     * absent.
     */
    public static final int TARGET_TYPE_FIRST = 0;
    public static final int TARGET_TYPE_SECOND = 1;
    public static final int TARGET_TYPE_THIRD = 2;
    public static final String EXTRA_MOVIE_ID = "movieId";
    public static final String EXTRA_TARGET_TYPE = "photo_list_target_type";
    public static final String EXTRA_TARGET_ID = "photo_list_target_id";
    private static final String EXTRA_TITLE = "photo_list_title";
    @BindView(R.id.act_photo_list_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.list_page_type)
    LinearLayout mTypeLl;

    private Unbinder unbinder;
    private FilmApi photoListRequest;
    private int targetType;
    /**
     * The list shown in the grid. The adapter is built over this same instance, so it is cleared
     * and refilled rather than reassigned; a new list would leave the adapter showing the old one.
     */
    private List<PhotoBean> photos = new ArrayList<>();
    /**
     * Groups from the server, each with a type and its own image list. Every tab rebuilds photos
     * from these groups.
     */
    private List<PhotoListBean.PhotoAllBean.ImagesBean> imageGroups = new ArrayList<>();
    /**
     * Type of the tab highlighted last, with -1 meaning the all tab. Only selectTab writes it.
     */
    private int selectedType = 0;
    private String movieId = "";
    private String title = "";

    /**
     * refer is attached to the intent through addReferToIntent before the activity starts.
     */
    public static void start(Context context, String movieId, String title, int targetType, String refer) {
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra(EXTRA_MOVIE_ID, movieId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TARGET_TYPE, targetType);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_photo_list;
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, TARGET_TYPE_FIRST);
        movieId = getIntent().getStringExtra(EXTRA_MOVIE_ID);
        title = getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // Adds 10dp of spacing between cells both across and down the grid.
        GridOffsetsItemDecoration gridOffsetsItemDecoration = new GridOffsetsItemDecoration(1);
        gridOffsetsItemDecoration.setHorizontalItemOffsets(MScreenUtils.dp2px(10));
        gridOffsetsItemDecoration.setVerticalItemOffsets(MScreenUtils.dp2px(10));
        mRecyclerView.addItemDecoration(gridOffsetsItemDecoration);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // This page id matches the name sent to the analytics calls in onPause and onResume.
        pageId = "movieImageList";
    }

    @Override
    protected void initDatas() {
        setTitle(title == null ? "" : title);
        photoListRequest = new FilmApi();
        showLoading();
        // Only movieId is sent. The second argument is passed as an empty string.
        photoListRequest.getPhotoList(movieId, "", new NetworkManager.NetworkListener<PhotoListBean>() {
            @Override
            public void onSuccess(PhotoListBean result, String showMsg) {
                handleResult(result, showMsg);
            }

            public void handleResult(PhotoListBean result, String showMsg) {
                // Loading ends before the response is checked, so a null or partial response
                // leaves an empty page with no tabs.
                showSuccess();
                if (result == null || result.getPhotoAll() == null || result.getPhotoAll().getImageTypes() == null || result.getPhotoAll().getImages() == null) {
                    return;
                }

                imageGroups = result.getPhotoAll().getImages();
                // Flattens all groups in server order, skipping any group whose image list is
                // null, so the first view matches what the all tab shows.
                for (int i = 0; i < result.getPhotoAll().getImages().size(); i++) {
                    if (result.getPhotoAll().getImages().get(i).getImgList() != null) {
                        photos.addAll(result.getPhotoAll().getImages().get(i).getImgList());
                    }
                }
                addTypeTabs(result.getPhotoAll().getImageTypes());

                // -1 is the tag of the all tab, so that tab is highlighted.
                selectTab(-1);
                refreshList();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // A failure only ends the loading state. Nothing retries the request, and
                // onNetReload is empty.
                showSuccess();
            }
        });
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onLeftClick(View leftClickView) {
        finish();
    }

    private void addTypeTabs(List<PhotoType> types) {
        if (types == null) {
            return;
        }

        // The all tab is tagged -1 and each type tab is tagged with its type int. selectTab and
        // onTypeTabClick compare against these tags.
        View allTabView = LayoutInflater.from(this).inflate(R.layout.recycler_photo_list_tab, null);
        ((TextView) allTabView.findViewById(R.id.recycler_photo_list_tab_name_tv)).setText("显示全部");
        // selectTab highlights every child whose tag equals the requested type, so a server type
        // of -1 would light up together with this tab.
        allTabView.setTag(-1);
        allTabView.setOnClickListener(v -> onAllTabClick(v));
        mTypeLl.addView(allTabView);
        for (int i = 0; i < types.size(); i++) {
            PhotoType photoType = types.get(i);
            View tabview = LayoutInflater.from(this).inflate(R.layout.recycler_photo_list_tab, null);
            ((TextView) tabview.findViewById(R.id.recycler_photo_list_tab_name_tv)).setText(photoType.getTypeName());
            tabview.setTag(photoType.getType());
            tabview.setOnClickListener(v -> onTypeTabClick(v));
            mTypeLl.addView(tabview);
        }
    }

    /**
     * Rebuilds photos from every group, the same way the initial load does.
     */
    private void onAllTabClick(View allTabView) {
        selectTab((Integer) allTabView.getTag());
        photos.clear();
        for (int i = 0; i < imageGroups.size(); i++) {
            if (imageGroups.get(i).getImgList() != null) {
                photos.addAll(imageGroups.get(i).getImgList());
            }
            refreshList();
        }
    }

    private void onTypeTabClick(View typeTabView) {
        selectTab((Integer) typeTabView.getTag());
        photos.clear();
        for (int i = 0; i < imageGroups.size(); i++) {
            // Every group whose type equals the tab's tag is included, so two groups of the same
            // type are shown together.
            if ((int) typeTabView.getTag() == imageGroups.get(i).getType()) {
                if (imageGroups.get(i).getImgList() != null) {
                    photos.addAll(imageGroups.get(i).getImgList());
                }
            }
        }
        refreshList();
    }

    /**
     * The first call creates the adapter over photos and attaches the click listener. Later calls
     * only notify it, because it already holds the same list.
     */
    private void refreshList() {
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(new BaseQuickAdapter<PhotoBean, BaseViewHolder>(R.layout.recycler_photo_list_img, photos) {
                @Override
                protected void convert(BaseViewHolder helper, PhotoBean item) {
                    // Each cell loads a square crop, trimmed in height to fit the width, at 81dp
                    // by 81dp. Placeholder and error images are set.
                    ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_TRIM_HEIGHT)
                            .load(item.getImage())
                            .view(helper.getView(R.id.recycler_photo_list_img_iv))
                            .override(MScreenUtils.dp2px(81f), MScreenUtils.dp2px(81f))
                            .placeholder(R.drawable.img_default)
                            .error(R.drawable.img_default_error)
                            .showload();
                }
            });
            ((BaseQuickAdapter) mRecyclerView.getAdapter()).setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) ->onItemClick(adapter, view, position));
        } else {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Hands over the current filtered list by reference, so position indexes the same list the
        // detail screen reads. Its size is passed as the total count.
        PhotoDataHolder.getInstance().photos = photos;
        JumpHelper.startPhotoDetailActivity(PhotoListActivity.this, photos.size(), position, -1);
    }

    /**
     * Every child of mTypeLl must be a LinearLayout with the name TextView first and the indicator
     * ImageView second, as the tab layout inflated in addTypeTabs provides. Other children would
     * fail these casts.
     */
    public void selectTab(int type) {
        for (int i = 0; i < mTypeLl.getChildCount(); i++) {
            View view = mTypeLl.getChildAt(i);
            TextView textView = (TextView) ((LinearLayout) view).getChildAt(0);
            ImageView tabIcon = (ImageView) ((LinearLayout) view).getChildAt(1);
            // A matching tab gets dark text and a visible indicator. Every other tab is greyed out
            // and its indicator hidden, but keeps its layout space.
            if ((int) view.getTag() == type) {
                selectedType = type;
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                tabIcon.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                tabIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics page opened in onResume, using the same page name so each start and
        // end pair up.
        TCAgent.onPageEnd(this, "movieImageList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "movieImageList");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request exists only if initDatas has run, hence the null check before cancelling.
        if (photoListRequest != null) {
            photoListRequest.cancel();
        }

    }
}
