/*
 * Connects CaptureTicketHelper's nine view fields to views in the inflated ticket layout and later
 * clears them. The constructor looks up each view by id and type in the source view. unbind nulls
 * the same fields and can run only once per binding.
 */
package com.torlatro.fffccc.ticket.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class CaptureTicketHelper_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks this binding as cleared.
     */
    private CaptureTicketHelper target;

    @UiThread
    public CaptureTicketHelper_ViewBinding(CaptureTicketHelper target, View source) {
        this.target = target;

        target.mMoviePosterIv = Utils.findRequiredViewAsType(source, R.id.order_capture_movie_poster_iv, "field 'mMoviePosterIv'", ImageView.class);
        target.mMovieNameTv = Utils.findRequiredViewAsType(source, R.id.order_capture_movie_name_tv, "field 'mMovieNameTv'", TextView.class);
        target.mMovieTimeTv = Utils.findRequiredViewAsType(source, R.id.order_capture_watch_movie_time_tv, "field 'mMovieTimeTv'", TextView.class);
        target.mCinemaNameTv = Utils.findRequiredViewAsType(source, R.id.order_capture_cinema_name_tv, "field 'mCinemaNameTv'", TextView.class);
        target.mHallNameTv = Utils.findRequiredViewAsType(source, R.id.order_capture_hall_name_tv, "field 'mHallNameTv'", TextView.class);
        target.mTicketCode1Tv = Utils.findRequiredViewAsType(source, R.id.order_capture_ticket_code1_tv, "field 'mTicketCode1Tv'", TextView.class);
        target.mTicketCode2Tv = Utils.findRequiredViewAsType(source, R.id.order_capture_ticket_code2_tv, "field 'mTicketCode2Tv'", TextView.class);
        target.mQrcodeIv = Utils.findRequiredViewAsType(source, R.id.order_capture_qrcode_iv, "field 'mQrcodeIv'", ImageView.class);
        target.mTicketNumberTv = Utils.findRequiredViewAsType(source, R.id.order_capture_ticket_number_tv, "field 'mTicketNumberTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind hits the null check and throws
        // IllegalStateException.
        CaptureTicketHelper target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMoviePosterIv = null;
        target.mMovieNameTv = null;
        target.mMovieTimeTv = null;
        target.mCinemaNameTv = null;
        target.mHallNameTv = null;
        target.mTicketCode1Tv = null;
        target.mTicketCode2Tv = null;
        target.mQrcodeIv = null;
        target.mTicketNumberTv = null;
    }
}
