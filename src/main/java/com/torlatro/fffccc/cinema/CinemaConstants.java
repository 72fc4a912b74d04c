/*
 * Shared constants for the cinema screens: two show-type codes, the Intent extra keys that carry
 * cinema, show date, movie and city ids between screens, and three list names.
 */
package com.torlatro.fffccc.cinema;

public class CinemaConstants {

    /**
     * Same values as CinemaApi.TYPE_ON_SHOW and TYPE_WILL_SHOW, so a change to one pair must be
     * made to the other.
     */
    public static final int TYPE_ON_SHOW = 1;
    public static final int TYPE_WILL_SHOW = 2;

    //key
    //影院Id
    public static final String KEY_CINEMA_ID = "key_cinema_id";
    //放映日期
    public static final String KEY_SHOW_DATE = "key_show_date";
    //当前影片Id
    public static final String KEY_MOVIE_ID = "key_movie_id";
    //城市id
    public static final String KEY_CITY_ID = "key_city_id";




    public static final String ON_SHOW_LIST = "onShowList";
    public static final String WILL_SHOW_LIST = "willShowList";
    public static final String MOVIE_LIST = "movieList";


}
