/*
 * Shows a list of ads as pages of a ViewPager, each page an ImageView that reports its ad when
 * tapped, with a row of dot ImageViews drawn over the bottom edge. setDatasForCinema copies the
 * list, rebuilds pages and dots and restarts the timer, and onPageSelected keeps the dots in step
 * with the pager. The autoPlay runnable advances one page every four seconds while the view is
 * attached and holds more than one ad. restartAutoPlay and the attach and detach callbacks post it
 * to and remove it from the view's own queue.
 */
package com.torlatro.fffccc.common.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torlatro.ads.common.bean.AdInfo;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad banner: pages through the ads' pictures every few seconds, with a row of dots that marks
 * the current one. A tap reports the ad to the click listener.
 */
public class BannerLayout extends RelativeLayout {

    private static final long AUTO_PLAY_INTERVAL_MS = 4000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Own copy of the ads; the adapter, the dots and the timer all read its size.
     */
    private final List<AdInfo> ads = new ArrayList<>();
    private final BannerAdapter adapter = new BannerAdapter();
    /**
     * Dot drawables, 0 until setIndicatorRes is called; updateIndicator leaves dots blank while
     * they are 0.
     */
    @DrawableRes
    private int indicatorNormalRes;
    @DrawableRes
    private int indicatorFocusRes;
    private BannerClickListener clickListener;
    /**
     * Lets data set before attachment skip the timer; onAttachedToWindow starts it then.
     */
    private boolean attached;

    public interface BannerClickListener {
        void onBannerClick(AdInfo adInfo);
    }

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last: with three ads, page 2 goes to (2+1)%3 = 0.
            // The runnable reposts itself, and it stops once the list has one ad or none.
            if (ads.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % ads.size(), true);
                postDelayed(this, AUTO_PLAY_INTERVAL_MS);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorLp.addRule(ALIGN_PARENT_BOTTOM);
        indicatorLp.addRule(CENTER_HORIZONTAL);
        // Keeps the dots 8dp above the banner's bottom edge.
        indicatorLp.bottomMargin = MScreenUtils.dp2px(8);
        // Added after the pager, so the dots are drawn on top of it.
        addView(indicatorLayout, indicatorLp);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Pictures of the dots: the other pages and the current page.
     */
    public void setIndicatorRes(@DrawableRes int normalRes, @DrawableRes int focusRes) {
        this.indicatorNormalRes = normalRes;
        this.indicatorFocusRes = focusRes;
        // Re-applies the drawables to the dots already built, so it may be called before or after
        // setDatasForCinema.
        updateIndicator(viewPager.getCurrentItem());
    }

    public void setOnPagerClickListener(BannerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Shows the ads from the first one; the list is copied.
     */
    public void setDatasForCinema(List<AdInfo> datas) {
        ads.clear();
        if (datas != null) {
            ads.addAll(datas);
        }
        adapter.notifyDataSetChanged();
        // Jumps to the first page without animation. If the pager is already on page 0,
        // onPageSelected may not fire, so buildIndicator marks the dot itself.
        viewPager.setCurrentItem(0, false);
        buildIndicator();
        restartAutoPlay();
    }

    /**
     * Reports a tap on the ad; subclasses may report it to their own listener too.
     */
    protected void onAdClicked(AdInfo adInfo) {
        if (clickListener != null) {
            clickListener.onBannerClick(adInfo);
        }
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // A single ad or none shows no dots at all.
        if (ads.size() <= 1) {
            indicatorLayout.setVisibility(GONE);
            return;
        }
        indicatorLayout.setVisibility(VISIBLE);
        int margin = MScreenUtils.dp2px(3);
        for (int i = 0; i < ads.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            indicatorLayout.addView(dot, lp);
        }
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Only the dot at the current position gets the focus drawable: with four ads on page
            // 1, dots 0, 2 and 3 get the normal one.
            int res = i == position ? indicatorFocusRes : indicatorNormalRes;
            if (res != 0) {
                ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(res);
            }
        }
    }

    private void restartAutoPlay() {
        // Removing first leaves at most one pending run, so repeated calls don't make pages
        // advance faster.
        removeCallbacks(autoPlay);
        if (attached && ads.size() > 1) {
            postDelayed(autoPlay, AUTO_PLAY_INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Stops the timer so a detached banner posts nothing more; attaching again restarts it.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so the key is compared with
            // the view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final AdInfo ad = ads.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The ad is captured when the page is built. A new list rebuilds every page (see
            // getItemPosition), so the captured ad matches the shown picture.
            imageView.setOnClickListener(v -> onAdClicked(ad));
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageHelper.with(container.getContext(), ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                    .view(imageView)
                    .placeholder(R.drawable.img_default)
                    .error(R.drawable.img_default_error)
                    .load(ad.getImg())
                    .showload();
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page stale, so notifyDataSetChanged destroys and rebuilds all pages
            // against the new list instead of keeping the old pictures.
            return POSITION_NONE;
        }
    }
}
