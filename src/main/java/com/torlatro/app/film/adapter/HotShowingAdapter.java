/*
 * Binds each HotMovieBean to an item_hot_showing row. The cover loads through ImageHelper, and the
 * row then picks either a styled rating line or a want-count line. It shows or hides the edition,
 * feature, director, actor and activity labels, then caps the title width using the measured
 * widths of whichever tags ended up visible. The buy button is styled from the ticket state, and
 * the tappable children are registered so their taps reach the adapter's child-click listener.
 * Pixel sizes and span objects are fields shared by all rows.
 */
package com.torlatro.app.film.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.film.bean.HotMovieBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;

import java.util.List;

public class HotShowingAdapter extends
        BaseQuickAdapter<HotMovieBean, BaseViewHolder> {

    /**
     * Sizes are converted from dp and sp to pixels once per adapter and reused on every bind; the
     * cover is requested at 74x110 dp.
     */
    private int coverWidth = MScreenUtils.dp2px(74);
    private int coverHeight = MScreenUtils.dp2px(110);
    private int textSize = MScreenUtils.sp2px(15);

    /**
     * A single span instance per style is attached to each row's new SpannableStringBuilder, so
     * all rows share these objects.
     */
    private ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
    private final ForegroundColorSpan yellowColorSpan = new ForegroundColorSpan(Color.parseColor("#FFB811"));
    private final AbsoluteSizeSpan sizeSpan = new android.text.style.AbsoluteSizeSpan(textSize);
    private final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

    public HotShowingAdapter(@Nullable List<HotMovieBean> data) {
        super(R.layout.item_hot_showing, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotMovieBean item) {
        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(helper.getView(R.id.adapter_hot_showing_cover_iv))
                .load(item.getCoverUrl())
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .override(coverWidth, coverHeight)
                .showload();

        helper.setText(R.id.adapter_hot_showing_movie_name_tv, item.getNameCN());

        String wantCount = item.getWantedCount();
        String ratingFinal = item.getRating();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // An empty rating, or one that does not parse to a value above zero such as "0" or "0.0",
        // takes the want-count branch, while "7.8" takes the rating branch; the negated comparison
        // also sends "NaN" to the want-count branch.
        if (TextUtils.isEmpty(ratingFinal) || !(Double.valueOf(ratingFinal) > 0)) {
            //想看
            builder.append(wantCount);
            builder.append(" 人想看");
            // Only the exact string "0" turns the count gray, and "00" or "5" get yellow. The
            // spans cover just the digits, so for "1234" indexes 0 to 4 are styled and the suffix
            // keeps the default look.
            if (TextUtils.equals(wantCount, "0")) {
                builder.setSpan(grayColorSpan, 0, wantCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                builder.setSpan(yellowColorSpan, 0, wantCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            builder.setSpan(sizeSpan, 0, wantCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(boldSpan, 0, wantCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // setVisible(false) hides the view but keeps its space in the layout.
            helper.setVisible(R.id.adapter_hot_showing_movie_want_see_tv, false);
        } else {
            //票神评分
            builder.append("票神评分 ");
            builder.append(ratingFinal);
            // Styling starts at index 4, the space after the four-character label, and runs to the
            // end: for rating "8.5" the text has length 8 and indexes 4 to 8 cover the space plus
            // "8.5".
            builder.setSpan(yellowColorSpan, 4, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(sizeSpan, 4, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(boldSpan, 4, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setVisible(R.id.adapter_hot_showing_movie_want_see_tv, true);
            helper.setText(R.id.adapter_hot_showing_movie_want_see_tv, builder);
        }

        List<String> editionNames = item.getEditionNames();  //版本类型，如3D,IMAX:巨幕
        if (CollectionUtils.isEmpty(editionNames)) {
            helper.setVisible(R.id.adapter_hot_showing_movie_version_tv, false);
        } else {
            helper.setVisible(R.id.adapter_hot_showing_movie_version_tv, true);
            // At most the first two edition names are shown, joined by a space, so
            // ["3D","IMAX","4D"] gives "3D IMAX".
            if (editionNames.size() >= 2) {
                helper.setText(R.id.adapter_hot_showing_movie_version_tv, editionNames.get(0) + " " + editionNames.get(1));
            } else {
                helper.setText(R.id.adapter_hot_showing_movie_version_tv, editionNames.get(0));
            }
        }

        if (TextUtils.isEmpty(item.getScreenFeature())) {
            // setGone hides with GONE rather than INVISIBLE, so a missing feature takes no room;
            // the width check below treats both hidden states as not visible.
            helper.setGone(R.id.adapter_hot_showing_movie_feature_tv, false);
        } else {
            helper.setGone(R.id.adapter_hot_showing_movie_feature_tv, true);
            helper.setText(R.id.adapter_hot_showing_movie_feature_tv, item.getScreenFeature());
        }

        // The name's max width starts at screen width minus 115dp, and each visible tag then
        // removes its measured text width plus padding: 8dp+4dp for the version and 10dp+4dp for
        // the feature. On a 720px screen at density 2 this gives 720-230=490, and a version text
        // measuring 100px leaves 490-16-108=366px. This must run after the tag texts and
        // visibility are set above, because it reads them back from the views.
        int itemWidht = (int) (MScreenUtils.getScreenWidth() - MScreenUtils.getDensity() * 115);
        if (helper.getView(R.id.adapter_hot_showing_movie_version_tv).getVisibility() == View.VISIBLE) {
            itemWidht = (int) (itemWidht - MScreenUtils.getDensity() * 8);
            TextView versionTv = (TextView) helper.getView(R.id.adapter_hot_showing_movie_version_tv);
            itemWidht = itemWidht - (int) (versionTv.getPaint().measureText(versionTv.getText().toString()) + MScreenUtils.getDensity() * 4);
        }

        if (helper.getView(R.id.adapter_hot_showing_movie_feature_tv).getVisibility() == View.VISIBLE) {
            itemWidht = (int) (itemWidht - MScreenUtils.getDensity() * 10);
            TextView featureTv = (TextView) helper.getView(R.id.adapter_hot_showing_movie_feature_tv);
            itemWidht = itemWidht - (int) (featureTv.getPaint().measureText(featureTv.getText().toString()) + MScreenUtils.getDensity() * 4);
        }
        TextView nameTv = (TextView) helper.getView(R.id.adapter_hot_showing_movie_name_tv);

        // Capping the name keeps the width computed above free for whichever tags are visible.
        nameTv.setMaxWidth(itemWidht);
        if (TextUtils.isEmpty(item.getDirectorShow())) {
            helper.setVisible(R.id.adapter_hot_showing_movie_the_lead_tv, false);
        } else {
            helper.setVisible(R.id.adapter_hot_showing_movie_the_lead_tv, true);
            helper.setText(R.id.adapter_hot_showing_movie_the_lead_tv, item.getDirectorShow());
        }

        if (TextUtils.isEmpty(item.getActorShow())) {
            helper.setVisible(R.id.tv_hot_showing_movie_actors, false);
        } else {
            helper.setVisible(R.id.tv_hot_showing_movie_actors, true);
            helper.setText(R.id.tv_hot_showing_movie_actors, item.getActorShow());
        }

        if (!TextUtils.isEmpty(item.getActivityDesc())) {
            helper.setVisible(R.id.adapter_hot_showing_movie_label_tv, true);
            helper.setText(R.id.adapter_hot_showing_movie_label_tv, item.getActivityDesc());
        } else {
            helper.setVisible(R.id.adapter_hot_showing_movie_label_tv, false);
        }

        // Both icons follow bean flags on every bind, so a recycled row does not keep the previous
        // movie's icon.
        helper.setVisible(R.id.adapter_hot_showing_showing_label_iv, item.isPreferentialFlag());
        helper.setVisible(R.id.adapter_hot_showing_showing_play_iv, item.isVideo());

        //如果没有预售
        if (item.getTicket() == HotMovieBean.BUY_TICKET) {
            helper.setTextColor(R.id.adapter_hot_showing_movie_buy_ticket_tv, ContextCompat.getColor(mContext, R.color.color_404040));
            helper.setText(R.id.adapter_hot_showing_movie_buy_ticket_tv, mContext.getString(R.string.buy_ticket));
            helper.setBackgroundRes(R.id.adapter_hot_showing_movie_buy_ticket_tv, R.drawable.shape_buy_ticket);
        } else if (item.getTicket() == HotMovieBean.PRE_TICKET) {
            //有预售
            helper.setTextColor(R.id.adapter_hot_showing_movie_buy_ticket_tv, ContextCompat.getColor(mContext, R.color.white));
            helper.setText(R.id.adapter_hot_showing_movie_buy_ticket_tv, mContext.getString(R.string.pre_ticket));
            helper.setBackgroundRes(R.id.adapter_hot_showing_movie_buy_ticket_tv, R.drawable.shape_pre_ticket);
        }

        // Each registered id sends its taps to the adapter's item-child click listener rather than
        // the plain row click.
        helper.addOnClickListener(R.id.adapter_hot_showing_movie_buy_ticket_tv);

        helper.addOnClickListener(R.id.adapter_hot_showing_cover_iv);
        helper.addOnClickListener(R.id.adapter_hot_showing_movie_name_tv);
        helper.addOnClickListener(R.id.adapter_hot_showing_movie_version_tv);
        helper.addOnClickListener(R.id.adapter_hot_showing_movie_want_see_tv);
        helper.addOnClickListener(R.id.adapter_hot_showing_movie_the_lead_tv);
        helper.addOnClickListener(R.id.adapter_hot_showing_movie_label_tv);
        helper.addOnClickListener(R.id.adapter_hot_showing_movie_middle_rl);
        helper.addOnClickListener(R.id.view_click);
    }
}
