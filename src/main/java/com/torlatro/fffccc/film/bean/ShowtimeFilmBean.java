/*
 * Bundles a cinema's info, a RecommendBean and a list of showtime entries so the whole set can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the three fields in the same order.
 */
package com.torlatro.fffccc.film.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class ShowtimeFilmBean extends MBaseBean implements Parcelable, ObfuscationMarker {
    /**
     * Sale-state codes 1, 2 and 3; no field of this class stores them itself.
     */
    public static final int TICKET_ON_SALE = 1;
    public static final int TICKET_FULL_HOUSE = 2;
    public static final int TICKET_HALT_SALES = 3;

    public static final Creator<ShowtimeFilmBean> CREATOR = new Creator<ShowtimeFilmBean>() {
        @Override
        public ShowtimeFilmBean createFromParcel(Parcel source) {
            return new ShowtimeFilmBean(source);
        }

        @Override
        public ShowtimeFilmBean[] newArray(int size) {
            return new ShowtimeFilmBean[size];
        }
    };
    private CinemaInfoBean cinemaInfo;
    private RecommendBean recommend;
    private List<ShowtimeFilmInfBean> showtimeFilmInf;

    public List<ShowtimeFilmInfBean> getShowtimeFilmInf() {
        return showtimeFilmInf;
    }

    public void setShowtimeFilmInf(List<ShowtimeFilmInfBean> showtimeFilmInf) {
        this.showtimeFilmInf = showtimeFilmInf;
    }

    public CinemaInfoBean getCinemaInfo() {
        return cinemaInfo;
    }

    public void setCinemaInfo(CinemaInfoBean cinemaInfo) {
        this.cinemaInfo = cinemaInfo;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    public ShowtimeFilmBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name before its data so the reader can find
        // the matching CREATOR; a null cinemaInfo or recommend is written as a null name and read
        // back as null.
        dest.writeParcelable(this.cinemaInfo, flags);
        dest.writeParcelable(this.recommend, flags);
        dest.writeTypedList(this.showtimeFilmInf);
    }

    protected ShowtimeFilmBean(Parcel in) {
        // The class loaders passed here resolve the class names written above, and the reads must
        // follow the write order: cinemaInfo, recommend, then showtimeFilmInf.
        this.cinemaInfo = in.readParcelable(CinemaInfoBean.class.getClassLoader());
        this.recommend = in.readParcelable(RecommendBean.class.getClassLoader());
        this.showtimeFilmInf = in.createTypedArrayList(ShowtimeFilmInfBean.CREATOR);
    }


}
