/*
 * Models the list of films a user wants to see or has seen: a countDesc string, a business code
 * and message, and one MovieBean per film. It extends MBaseBean.
 */
package com.torlatro.fffccc.mine.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * 看过想看的电影列表响应实体类
 */
public class WantHadSeeFilmBean extends MBaseBean implements ObfuscationMarker {

    public String countDesc;
    public int bizCode;
    public String bizMsg;
    public List<MovieBean> movie;

    public static class MovieBean implements ObfuscationMarker {

        public String wantSeeCount;//想看数量
        public String movieName;//影片名字
        public String coverUrl;//影片图片url
        public long movieId;//影片id
        /**
         * score is a String and scoreNum an int, kept apart from the separate rating String.
         */
        public String score;
        public int scoreNum;
        public String rating;//评分
        public String releaseInfo;//上映时间
        public String staff;//演职人员

    }
}
