/*
 * Holds one film's showtime data as a tree of Android Parcelable beans so the whole tree can be
 * written to and rebuilt from a single Parcel. The outer bean carries the film fields and a list
 * of per-date beans. Each per-date bean carries a list of showtime beans and a list of
 * marketing-activity beans, and each showtime bean carries a list of Serializable entries. Every
 * Parcelable type pairs writeToParcel with a protected Parcel constructor that must read the same
 * values in the same order. Its static CREATOR is what parent beans and Parcel use to rebuild it,
 * so the nested CREATORs run while the outer constructor is still reading.
 */
package com.torlatro.fffccc.film.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the parcelled tree. It has no no-argument constructor, so code that builds it directly
 * must pass the border flag, while unparcelling goes through the protected Parcel constructor.
 */
public class ShowtimeFilmInfBean extends MBaseBean implements android.os.Parcelable, ObfuscationMarker {

    private String rating;
    private boolean border;
    private String filmName;
    private String filmInfo;
    private boolean preferentialFlag;
    private int extFilmId;
    private int filmId;
    private String coverUrl;
    /**
     * Per-date entries, possibly null. A null list written by writeTypedList comes back from
     * createTypedArrayList as null, not as an empty list, so readers must handle both.
     */
    private List<ShowtimeFilmDateInfBean> showtimeFilmDateInf;
    
    public String getRating() {
        return rating;
    }
    
    public void setRating(String rating) {
        this.rating = rating;
    }
    
    public boolean isBorder() {
        return border;
    }
    
    public void setBorder(boolean border) {
        this.border = border;
    }
    
    public String getFilmName() {
        return filmName;
    }
    
    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }
    
    public String getFilmInfo() {
        return filmInfo;
    }
    
    public void setFilmInfo(String filmInfo) {
        this.filmInfo = filmInfo;
    }
    
    public boolean isPreferentialFlag() {
        return preferentialFlag;
    }
    
    public void setPreferentialFlag(boolean preferentialFlag) {
        this.preferentialFlag = preferentialFlag;
    }
    
    public int getExtFilmId() {
        return extFilmId;
    }
    
    public void setExtFilmId(int extFilmId) {
        this.extFilmId = extFilmId;
    }
    
    public int getFilmId() {
        return filmId;
    }
    
    public void setFilmId(int filmId) {
        this.filmId = filmId;
    }
    
    public String getCoverUrl() {
        return coverUrl;
    }
    
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
    
    public List<ShowtimeFilmDateInfBean> getShowtimeFilmDateInf() {
        return showtimeFilmDateInf;
    }
    
    public void setShowtimeFilmDateInf(List<ShowtimeFilmDateInfBean> showtimeFilmDateInf) {
        this.showtimeFilmDateInf = showtimeFilmDateInf;
    }
    
    /**
     * Sets only border; every other field keeps its Java default (null, 0 or false) until a setter
     * runs.
     */
    public ShowtimeFilmInfBean(boolean border) {
        this.border = border;
    }
    
    
    /**
     * Returns 0 because none of the written values are file descriptors; the nested beans return 0
     * for the same reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * The write order is the wire format: border, coverUrl, extFilmId, filmId, filmName, filmInfo,
     * preferentialFlag, rating, then the date list. A new field must go in at the same position
     * here and in the Parcel constructor, otherwise every later read shifts onto another field's
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are stored as a byte, 1 for true and 0 for false. For example, border = true is
        // written as 1, and the constructor reads it back as 1 != 0, which is true.
        dest.writeByte(this.border ? (byte) 1 : (byte) 0);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.extFilmId);
        dest.writeInt(this.filmId);
        dest.writeString(this.filmName);
        dest.writeString(this.filmInfo);
        dest.writeByte(this.preferentialFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.rating);
        // Each element is written through its own writeToParcel, so the date beans, and below them
        // their showtimes and activities, are flattened into this same Parcel after rating.
        dest.writeTypedList(this.showtimeFilmDateInf);
    }
    
    /**
     * Mirror of writeToParcel. Parcel values carry no field names, so the reads must stay in
     * exactly the write order. The constructor is protected, so callers normally go through
     * CREATOR.
     */
    protected ShowtimeFilmInfBean(Parcel in) {
        this.border = in.readByte() != 0;
        this.coverUrl = in.readString();
        this.extFilmId = in.readInt();
        this.filmId = in.readInt();
        this.filmName = in.readString();
        this.filmInfo = in.readString();
        this.preferentialFlag = in.readByte() != 0;
        this.rating = in.readString();
        // Uses ShowtimeFilmDateInfBean.CREATOR to rebuild each element. The nested showtimes and
        // activities are therefore read before this constructor returns.
        this.showtimeFilmDateInf = in.createTypedArrayList(ShowtimeFilmDateInfBean.CREATOR);
    }
    
    /**
     * Android's Parcelable contract looks up a public static field named CREATOR, so renaming this
     * field or making it non-static breaks unparcelling of this bean and of any parent that holds
     * it.
     */
    public static final Creator<ShowtimeFilmInfBean> CREATOR = new Creator<ShowtimeFilmInfBean>() {
        @Override
        public ShowtimeFilmInfBean createFromParcel(Parcel source) {
            return new ShowtimeFilmInfBean(source);
        }
        
        @Override
        public ShowtimeFilmInfBean[] newArray(int size) {
            // Only allocates an array of the requested size, filled with nulls; the caller fills
            // in the elements.
            return new ShowtimeFilmInfBean[size];
        }
    };
    
    /**
     * A marketing activity attached to a date entry. It is a flat Parcelable with one int and
     * three strings and no nested lists.
     */
    public static class MarketingActivity extends MBaseBean implements android.os.Parcelable {
        
        private String activityDetail;
        private String slogan;
        private String activityName;
        private int activityId;
        
        public int getActivityId() {
            return activityId;
        }
        
        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }
        
        public String getActivityName() {
            return activityName;
        }
        
        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }
        
        /**
         * A no-argument constructor, separate from the protected Parcel one, so instances can be
         * created and then filled through the setters.
         */
        public MarketingActivity() {
        }
        
        public String getActivityDetail() {
            return activityDetail;
        }
        
        public void setActivityDetail(String activityDetail) {
            this.activityDetail = activityDetail;
        }
        
        public String getSlogan() {
            return slogan;
        }
        
        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        /**
         * The write order is activityId, activityDetail, slogan, activityName, which differs from
         * the order the fields are declared in. The Parcel constructor follows this write order,
         * not the declarations.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.activityId);
            dest.writeString(this.activityDetail);
            dest.writeString(this.slogan);
            dest.writeString(this.activityName);
        }
        
        protected MarketingActivity(Parcel in) {
            this.activityId = in.readInt();
            this.activityDetail = in.readString();
            this.slogan = in.readString();
            this.activityName = in.readString();
        }
        
        public static final Creator<MarketingActivity> CREATOR = new Creator<MarketingActivity>() {
            @Override
            public MarketingActivity createFromParcel(Parcel source) {
                return new MarketingActivity(source);
            }
            
            @Override
            public MarketingActivity[] newArray(int size) {
                return new MarketingActivity[size];
            }
        };
    }
    
    /**
     * One date of showings for the film. It holds that date's showtimes and marketing activities
     * and a flag, and it sits between the film bean and the showtime beans in the tree.
     */
    public static class ShowtimeFilmDateInfBean extends MBaseBean implements android.os.Parcelable {
        
        private boolean preferentialFlag;
        /**
         * Stored and parcelled as a raw long; this class neither formats nor checks it.
         */
        private long date;
        private List<ShowtimesInfBean> showtimeList;
        private List<MarketingActivity> marketingActivityList;
        
        public List<ShowtimesInfBean> getShowtimeList() {
            return showtimeList;
        }
        
        public void setShowtimeList(List<ShowtimesInfBean> showtimeList) {
            this.showtimeList = showtimeList;
        }
        
        public List<MarketingActivity> getMarketingActivityList() {
            return marketingActivityList;
        }
        
        public void setMarketingActivityList(List<MarketingActivity> marketingActivityList) {
            this.marketingActivityList = marketingActivityList;
        }
        
        public boolean isPreferentialFlag() {
            return preferentialFlag;
        }
        
        public void setPreferentialFlag(boolean preferentialFlag) {
            this.preferentialFlag = preferentialFlag;
        }
        
        public long getDate() {
            return date;
        }
        
        public void setDate(long date) {
            this.date = date;
        }
        
        public ShowtimeFilmDateInfBean() {
        }
        
        /**
         * Writes the date first, then both typed lists, then the flag. The reader takes them in
         * the same sequence, so moving the flag ahead of the lists would make createTypedArrayList
         * read the flag byte as a list length.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.date);
            dest.writeTypedList(this.showtimeList);
            dest.writeTypedList(this.marketingActivityList);
            dest.writeByte(this.preferentialFlag ? (byte) 1 : (byte) 0);
        }
        
        /**
         * Either list comes back null if a null list was written, because createTypedArrayList
         * returns null in that case.
         */
        protected ShowtimeFilmDateInfBean(Parcel in) {
            this.date = in.readLong();
            this.showtimeList = in.createTypedArrayList(ShowtimesInfBean.CREATOR);
            this.marketingActivityList = in.createTypedArrayList(MarketingActivity.CREATOR);
            this.preferentialFlag = in.readByte() != 0;
        }
        
        public static final Creator<ShowtimeFilmDateInfBean> CREATOR = new Creator<ShowtimeFilmDateInfBean>() {
            @Override
            public ShowtimeFilmDateInfBean createFromParcel(Parcel source) {
                return new ShowtimeFilmDateInfBean(source);
            }
            
            @Override
            public ShowtimeFilmDateInfBean[] newArray(int size) {
                return new ShowtimeFilmDateInfBean[size];
            }
        };
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        /**
         * A single showing with hall, price, fee and status fields plus a list of Serializable
         * entries. It is the deepest Parcelable level of the tree.
         */
        public static class ShowtimesInfBean extends MBaseBean implements android.os.Parcelable {
            private boolean isNextDay;
            
            public boolean isNextDay() {
                return isNextDay;
            }
            
            public void setNextDay(boolean nextDay) {
                isNextDay = nextDay;
            }
            
            private String cinemaPrice;
            private long expireTime;
            private int channelFee;
            private int hallFee;
            private int hallId;
            private String hallName;
            private String hallType;
            private String hallTypeId;
            private String realtime;
            private int salesPrice;
            private String screenXId;
            private String screenXName;
            private int seatCountStatus;
            private int settlePrice;
            private boolean showHallType;
            private int showtimeId;
            private int status;
            private boolean through;
            private String wandaActivityCode;
            private int wandaActivityPrice;
            /**
             * The element type is Serializable rather than Parcelable. This list is therefore
             * written with writeList and read with readList, instead of the typed-list calls used
             * for the other lists.
             */
            private List<ShowtimeFilm> filmList;
            private int specialPrice;
            private boolean preferentialFlag;
            private long endTime;
            private String screenFeature;
            private String languageVersion;
            
            public int getSpecialPrice() {
                return specialPrice;
            }
            
            public void setSpecialPrice(int specialPrice) {
                this.specialPrice = specialPrice;
            }
            
            public long getEndTime() {
                return endTime;
            }
            
            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }
            
            public String getLanguageVersion() {
                return languageVersion;
            }

            public boolean isPreferentialFlag() {
                return preferentialFlag;
            }

            public void setPreferentialFlag(boolean preferentialFlag) {
                this.preferentialFlag = preferentialFlag;
            }

            public void setLanguageVersion(String languageVersion) {
                this.languageVersion = languageVersion;
            }
            
            public String getCinemaPrice() {
                return cinemaPrice;
            }
            
            public void setCinemaPrice(String cinemaPrice) {
                this.cinemaPrice = cinemaPrice;
            }
            
            public long getExpireTime() {
                return expireTime;
            }
            
            public void setExpireTime(long expireTime) {
                this.expireTime = expireTime;
            }
            
            public int getChannelFee() {
                return channelFee;
            }
            
            public void setChannelFee(int channelFee) {
                this.channelFee = channelFee;
            }
            
            public int getHallFee() {
                return hallFee;
            }
            
            public void setHallFee(int hallFee) {
                this.hallFee = hallFee;
            }
            
            public int getHallId() {
                return hallId;
            }
            
            public void setHallId(int hallId) {
                this.hallId = hallId;
            }
            
            public String getHallName() {
                return hallName;
            }
            
            public void setHallName(String hallName) {
                this.hallName = hallName;
            }
            
            public String getHallType() {
                return hallType;
            }
            
            public void setHallType(String hallType) {
                this.hallType = hallType;
            }
            
            public String getHallTypeId() {
                return hallTypeId;
            }
            
            public void setHallTypeId(String hallTypeId) {
                this.hallTypeId = hallTypeId;
            }
            
            public String getRealtime() {
                return realtime;
            }
            
            public void setRealtime(String realtime) {
                this.realtime = realtime;
            }
            
            public int getSalesPrice() {
                return salesPrice;
            }
            
            public void setSalesPrice(int salesPrice) {
                this.salesPrice = salesPrice;
            }
            
            public String getScreenXId() {
                return screenXId;
            }
            
            public void setScreenXId(String screenXId) {
                this.screenXId = screenXId;
            }
            
            public String getScreenXName() {
                return screenXName;
            }
            
            public void setScreenXName(String screenXName) {
                this.screenXName = screenXName;
            }
            
            public int getSeatCountStatus() {
                return seatCountStatus;
            }
            
            public void setSeatCountStatus(int seatCountStatus) {
                this.seatCountStatus = seatCountStatus;
            }
            
            public int getSettlePrice() {
                return settlePrice;
            }
            
            public void setSettlePrice(int settlePrice) {
                this.settlePrice = settlePrice;
            }
            
            public boolean isShowHallType() {
                return showHallType;
            }
            
            public void setShowHallType(boolean showHallType) {
                this.showHallType = showHallType;
            }
            
            public int getShowtimeId() {
                return showtimeId;
            }
            
            public void setShowtimeId(int showtimeId) {
                this.showtimeId = showtimeId;
            }
            
            public int getStatus() {
                return status;
            }
            
            public void setStatus(int status) {
                this.status = status;
            }
            
            public boolean isThrough() {
                return through;
            }
            
            public void setThrough(boolean through) {
                this.through = through;
            }
            
            public String getWandaActivityCode() {
                return wandaActivityCode;
            }
            
            public void setWandaActivityCode(String wandaActivityCode) {
                this.wandaActivityCode = wandaActivityCode;
            }
            
            public int getWandaActivityPrice() {
                return wandaActivityPrice;
            }
            
            public void setWandaActivityPrice(int wandaActivityPrice) {
                this.wandaActivityPrice = wandaActivityPrice;
            }
            
            public List<ShowtimeFilm> getFilmList() {
                return filmList;
            }
            
            public void setFilmList(List<ShowtimeFilm> filmList) {
                this.filmList = filmList;
            }
            
            public String getScreenFeature() {
                return screenFeature;
            }
            
            public ShowtimesInfBean() {
            }
            
            @Override
            public int describeContents() {
                return 0;
            }
            
            /**
             * The wire order groups the values differently from the field declarations.
             * specialPrice, preferentialFlag and endTime sit between through and the activity
             * code, and languageVersion comes last, after the film list. The Parcel constructor
             * must keep this exact sequence.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.cinemaPrice);
                dest.writeLong(this.expireTime);
                dest.writeInt(this.channelFee);
                dest.writeInt(this.hallFee);
                dest.writeInt(this.hallId);
                dest.writeString(this.hallName);
                dest.writeString(this.hallType);
                dest.writeString(this.hallTypeId);
                dest.writeString(this.realtime);
                dest.writeInt(this.salesPrice);
                dest.writeString(this.screenXId);
                dest.writeString(this.screenXName);
                dest.writeInt(this.seatCountStatus);
                dest.writeInt(this.settlePrice);
                // Uses the same 1-or-0 byte encoding for showHallType and through as the outer
                // bean uses for its flags.
                dest.writeByte(this.showHallType ? (byte) 1 : (byte) 0);
                dest.writeInt(this.showtimeId);
                dest.writeInt(this.status);
                dest.writeByte(this.through ? (byte) 1 : (byte) 0);
                dest.writeInt(this.specialPrice);
                dest.writeByte(this.preferentialFlag ? (byte) 1 : (byte) 0);
                dest.writeLong(this.endTime);
                dest.writeString(this.wandaActivityCode);
                dest.writeInt(this.wandaActivityPrice);
                // writeList writes the size and then each element as a tagged value. Because
                // ShowtimeFilm is Serializable, each element goes through Java serialization.
                dest.writeList(this.filmList);
                dest.writeString(this.languageVersion);
            }
            
            /**
             * Reads back in exactly the order writeToParcel uses, so any field added to one side
             * must be added at the same position on the other.
             */
            protected ShowtimesInfBean(Parcel in) {
                this.cinemaPrice = in.readString();
                this.expireTime = in.readLong();
                this.channelFee = in.readInt();
                this.hallFee = in.readInt();
                this.hallId = in.readInt();
                this.hallName = in.readString();
                this.hallType = in.readString();
                this.hallTypeId = in.readString();
                this.realtime = in.readString();
                this.salesPrice = in.readInt();
                this.screenXId = in.readString();
                this.screenXName = in.readString();
                this.seatCountStatus = in.readInt();
                this.settlePrice = in.readInt();
                this.showHallType = in.readByte() != 0;
                this.showtimeId = in.readInt();
                this.status = in.readInt();
                this.through = in.readByte() != 0;
                this.specialPrice = in.readInt();
                this.preferentialFlag = in.readByte() != 0;
                this.endTime = in.readLong();
                this.wandaActivityCode = in.readString();
                this.wandaActivityPrice = in.readInt();
                // The list object is created here because readList only appends into a list that
                // already exists; it does not allocate one.
                this.filmList = new ArrayList<ShowtimeFilm>();
                // The ShowtimeFilm class loader is passed so Parcel can resolve the element class
                // while it deserializes each entry.
                in.readList(this.filmList, ShowtimeFilm.class.getClassLoader());
                this.languageVersion = in.readString();
            }
            
            public static final Creator<ShowtimesInfBean> CREATOR = new Creator<ShowtimesInfBean>() {
                @Override
                public ShowtimesInfBean createFromParcel(Parcel source) {
                    return new ShowtimesInfBean(source);
                }
                
                @Override
                public ShowtimesInfBean[] newArray(int size) {
                    return new ShowtimesInfBean[size];
                }
            };
            
            /**
             * Leaf entry in a showtime's filmList. It is Serializable, not Parcelable, so it is
             * rebuilt by Java deserialization inside readList, and its fields need no hand-written
             * read or write order.
             */
            public static class ShowtimeFilm implements java.io.Serializable {
                private int sequence;
                private String title;
                private String subtitle;
                private long timestamp;
                private int status;
                private String description;
                
                public int getSequence() {
                    return sequence;
                }
                
                public void setSequence(int sequence) {
                    this.sequence = sequence;
                }
                
                public String getTitle() {
                    return title;
                }
                
                public void setTitle(String title) {
                    this.title = title;
                }
                
                public String getSubtitle() {
                    return subtitle;
                }
                
                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }
                
                public long getTimestamp() {
                    return timestamp;
                }
                
                public void setTimestamp(long timestamp) {
                    this.timestamp = timestamp;
                }
                
                public int getStatus() {
                    return status;
                }
                
                public void setStatus(int status) {
                    this.status = status;
                }
                
                public String getDescription() {
                    return description;
                }
                
                public void setDescription(String description) {
                    this.description = description;
                }
            }
        }
    }
    
}
