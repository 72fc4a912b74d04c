/*
 * Binds each IncomingAttentionBean to an item_incoming_attention row. The cover loads at a 2:3
 * proxy size, the name and a month-day release date are shown, and up to two edition ids and an
 * optional screen feature are displayed as tags.
 */
package com.torlatro.app.film.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.DateUtil;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.film.bean.IncomingAttentionBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;

import java.util.Date;
import java.util.List;

public class IncomingAttentionAdapter extends BaseQuickAdapter<IncomingAttentionBean, BaseViewHolder> {

    /**
     * The cover size of 100x143 dp is converted to pixels once and passed to override for every
     * row.
     */
    private int coverHeight = MScreenUtils.dp2px(143);
    private int coverWidth = MScreenUtils.dp2px(100);

    public IncomingAttentionAdapter(@Nullable List<IncomingAttentionBean> data) {
        super(R.layout.item_incoming_attention, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IncomingAttentionBean item) {
        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(helper.getView(R.id.item_incoming_attention_cover_iv))
                .load(item.getCoverUrl())
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .override(coverWidth, coverHeight)
                .showload();
        // The want count is formatted into a string resource, but the view is then made invisible,
        // so it keeps its space without showing.
        helper.setText(R.id.item_incoming_attention_want_see_tv, mContext.getString(R.string.film_showing_want_see_num, item.getWantedCount()));
        helper.setVisible(R.id.item_incoming_attention_want_see_tv, false);
        helper.setText(R.id.item_incoming_attention_movie_name_tv, item.getNameCN());
        //设置影片上映的月份和日期
        helper.setText(R.id.item_incoming_attention_date_tv, DateUtil.MONTH_DAY_CN.format(new Date(item.getReleaseDate())));
        //版本类型，如3D,IMAX:巨幕
        List<String> edition = item.getEditionIds();
        // A single id shows as is, and two or more show the first two joined by a space, so
        // ["3D","IMAX","4D"] becomes "3D IMAX".
        if (!CollectionUtils.isEmpty(edition)) {
            String eds = "";
            if (edition.size() == 1) {
                eds = edition.get(0);
            } else if (edition.size() >= 2) {
                eds = edition.get(0) + " " + edition.get(1);
            }
            helper.setText(R.id.item_incoming_attention_version_tv, eds);
        }
        // Visibility is set in both cases, so a recycled row with no editions hides the earlier
        // text instead of showing it; setVisible(false) leaves the space occupied.
        helper.setVisible(R.id.item_incoming_attention_version_tv, !CollectionUtils.isEmpty(edition));
        if (TextUtils.isEmpty(item.getScreenFeature())) {
            // setGone removes the feature view from the layout when the bean has no feature.
            helper.setGone(R.id.item_incoming_attention_screenfeature_tv, false);
        } else {
            helper.setGone(R.id.item_incoming_attention_screenfeature_tv, true);
            helper.setText(R.id.item_incoming_attention_screenfeature_tv, item.getScreenFeature());
        }
    }
}
