/*
 * Binds one film cover in a cinema's horizontal film strip. For each film it loads a 2:3 poster,
 * chooses placeholder and overlay handling from the border flag, and shows the offer label and the
 * rating only when they apply.
 */
package com.torlatro.app.film.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.film.bean.ShowtimeFilmInfBean;
import com.dravenix.base.imageload.ImageLoadOptions;
import com.dravenix.base.utils.MScreenUtils;

import java.util.List;

public class ShowtimeCoverAdapter extends BaseQuickAdapter<ShowtimeFilmInfBean, BaseViewHolder> {

    public static final int ITEM_TYPE = 2;

    private int overlayHeight = MScreenUtils.dp2px(70);
    private int overlayWidth = MScreenUtils.dp2px(105);
    /**
     * Cover width is 7/36 of the screen width and height is 1.5 times that. For example, on a
     * 1080px-wide screen this gives 210 by 315 px.
     */
    private int coverWidth = MScreenUtils.getScreenWidth() * 7 / 36;
    private int coverHeight = coverWidth * 3 / 2;

    public ShowtimeCoverAdapter(@Nullable List<ShowtimeFilmInfBean> data) {
        super(R.layout.item_cinema_showtime_cover, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowtimeFilmInfBean item) {
        ImageView image = helper.getView(R.id.item_cinema_showtime_cover_iv);
        TextView tv = helper.getView(R.id.item_cinema_showtime_bg_tv);
        // The builder is shared by both branches below, which add options and then start the load
        // with showload.
        ImageLoadOptions.Builder builder = ImageHelper.with(ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .override(MScreenUtils.dp2px(100), MScreenUtils.dp2px(150))
                .view(image)
                .load(item.getCoverUrl());
        // A bordered film loads with no placeholder or error image and hides the overlay text. Any
        // other film uses the default image for both and shows the overlay.
        if (item.isBorder()) {
            builder.showload();
            tv.setVisibility(View.GONE);
        } else {
            builder.placeholder(R.drawable.img_default)
                    .error(R.drawable.img_default)
                    .showload();
            tv.setVisibility(View.VISIBLE);
        }
        // setGone here shows the label when the flag is true and hides it when the flag is false.
        helper.setGone(R.id.item_cinema_showtime_label_iv, item.isPreferentialFlag());

        // The score view is shown only when a rating string is non-empty. Otherwise it is hidden.
        if (!TextUtils.isEmpty(item.getRating())) {
            helper.setText(R.id.item_cinema_showtime_score_tv, item.getRating());
            helper.setGone(R.id.item_cinema_showtime_score_tv, true);
        } else {
            helper.setGone(R.id.item_cinema_showtime_score_tv, false);
        }
    }

}
