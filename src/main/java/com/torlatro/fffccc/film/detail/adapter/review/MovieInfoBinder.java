/*
 * Binds the header of the film detail page from a MovieInfo: a blurred cover as background, the
 * rounded poster with an optional play button, edition tags, names, a genre, country and duration
 * line, the release date with location, and a short comment. The same cover URL is loaded twice,
 * once blurred into the background through a callback and once into the poster view. Empty fields
 * hide their views rather than showing blanks. The activity given to the constructor supplies the
 * image loader context and the resources for the location string; the play tap goes to
 * Listener.onPlayClick.
 */
package com.torlatro.fffccc.film.detail.adapter.review;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.film.detail.bean.FilmDetailBean;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MScreenUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import me.drakeet.multitype.ItemViewBinder;

public class MovieInfoBinder extends ItemViewBinder<FilmDetailBean.MovieInfo, CommonViewHolder> {
    private Listener listener;

    private MBaseActivity activity;
    public interface Listener {
        void onPlayClick();
        void onInfoClick();
    }

    public MovieInfoBinder(MBaseActivity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_base_info);
    }

    @Override
    protected void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull FilmDetailBean.MovieInfo item) {

        // The blurred load hands back a Bitmap, and the callback sets it on the background view
        // itself; on failure nothing is set here, so the placeholder color is what shows.
        ImageHelper.with(activity)
                .load(item.coverUrl)
                .blur(10, 8)
                .placeholder(R.color.color_616C88)
                .error(R.color.color_616C88)
                .callback(new ImageShowLoadCallback() {
                    @Override
                    public void onLoadCompleted(Bitmap bitmap) {
                        ImageView ivBg = holder.getView(R.id.item_film_detail_base_info_bg);
                        ivBg.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                })
                .showload();

        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .load(item.coverUrl)
                .view(holder.getView(R.id.item_film_detail_base_info_photo_iv))
                .roundedCorners(8, 0, RoundedCornersTransformation.CornerType.ALL)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .showload();

        // The poster only gets a play listener when isPlay is true; otherwise the play icon is
        // invisible but still takes its space.
        if (!item.isPlay) {
            holder.setInvisible(R.id.item_film_detail_base_info_player_iv);
        } else {
            holder.setVisible(R.id.item_film_detail_base_info_player_iv);
            holder.setOnClickListener(R.id.item_film_detail_base_info_photo_iv, this::onPlayClick);
        }

        // At most the first two editions are shown as tags
        StringBuilder stringBuilder = new StringBuilder();
        // Example: editions ["IMAX", "3D", "4DX"] build " IMAX 3D", which is trimmed to "IMAX 3D".
        // Null or empty editions leave the builder empty, and the tag view is gone.
        if (null != item.editions && item.editions.length > 0) {
            int i = 0;
            for (String s : item.editions) {
                if (i >= 2) {
                    break;
                }
                stringBuilder.append(" ").append(s);
                i++;
            }
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            holder.setVisible(R.id.item_film_detail_base_info_tag_tv).setText(R.id.item_film_detail_base_info_tag_tv, stringBuilder.toString().trim());
        } else {
            holder.setGone(R.id.item_film_detail_base_info_tag_tv);
        }

        holder.setText(R.id.item_film_detail_base_info_name_tv, item.nameCN);
        holder.setText(R.id.item_film_detail_base_info_en_name_tv, item.nameEN);

        // Possible results are "Drama / US", "Drama", "US" or an empty string.
        String typeCountryLong = buildTypeCountry(item);
        TextView type_country = holder.getView(R.id.item_film_detail_base_info_movie_type_country_tv);
        TextView country_long = holder.getView(R.id.item_film_detail_base_info_country_long_tv);
        // With "Drama / US" and a duration of "120", the second view gets " / 120" followed by the
        // unit suffix. With no genre or country it gets "120" plus the suffix, without the slash.
        // With neither, the whole row container is hidden.
        if (!TextUtils.isEmpty(typeCountryLong)) {
            type_country.setText(typeCountryLong);
            if (!TextUtils.isEmpty(item.duration)) {
                country_long.setText(" / " + item.duration + "分钟");
            }
        } else if (!TextUtils.isEmpty(item.duration)) {
            country_long.setText(item.duration + "分钟");
        } else {
            holder.setGone(R.id.cl_film_detail_base_info_movie_type_country_long_item);
        }

        // The location part is formatted only when a location exists, so a date alone still shows,
        // followed by two trailing spaces.
        if (!TextUtils.isEmpty(item.releaseDate)) {
            String locationStr = "";
            if (!TextUtils.isEmpty(item.location)) {
                locationStr = String.format(activity.getResources().getString(R.string.film_detail_location), item.location);
            }
            holder.setText(R.id.item_film_detail_base_info_time_location_tv, item.releaseDate+"  "+locationStr);
        } else {
            holder.setGone(R.id.item_film_detail_base_info_time_location_tv);
        }

        if (!TextUtils.isEmpty(item.shortComment)) {
            holder.setText(R.id.item_film_detail_base_info_comment_tv, item.shortComment);
        } else {
            holder.getView(R.id.item_film_detail_base_info_comment_tv).setVisibility(View.GONE);
        }

        // Push the top block below the status bar
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height plus 10dp, and a new FrameLayout params
        // object replaces that view's existing layout params.
        layoutParams.setMargins(0, MScreenUtils.getStatusBarHeight() + MScreenUtils.dp2px(10), 0, 0);
        holder.getView(R.id.rl_item_top).setLayoutParams(layoutParams);

    }

    private void onPlayClick(View v) {
        listener.onPlayClick();
    }

    /**
     * Joins categories and production country with " / " when both are present, uses whichever one
     * exists otherwise, and returns an empty string when neither is set.
     */
    private String buildTypeCountry(FilmDetailBean.MovieInfo filmDetailBean) {
        StringBuffer sb = new StringBuffer();

        if (!TextUtils.isEmpty(filmDetailBean.categaries)) {
            sb.append(filmDetailBean.categaries);
            if (!TextUtils.isEmpty(filmDetailBean.productionCountry)) {
                sb.append(" / ").append(filmDetailBean.productionCountry);
            }
        } else if(!TextUtils.isEmpty(filmDetailBean.productionCountry)){
            sb.append(filmDetailBean.productionCountry);
        }

        return sb.toString();
    }
}
