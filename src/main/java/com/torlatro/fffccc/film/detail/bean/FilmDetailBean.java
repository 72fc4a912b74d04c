/*
 * Holds the film detail page's data: credits, company names, counts, videos, photos, offers, and
 * nested MovieInfo and RatingInfo objects, where RatingInfo carries the viewer's MovieStatusBean.
 * Top-level fields are private behind plain getters and setters that store and return the given
 * references without copying, so a later change to a list passed in shows up here too. The two
 * TYPE_ constants name values for type, but setType stores any int unchecked. The nested classes
 * instead expose public fields that callers read and write directly.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.fffccc.film.bean.PhotoBean;
import com.torlatro.fffccc.video.bean.PrevueVideoBean;

import java.util.List;

public class FilmDetailBean implements ObfuscationMarker {
	/**
	 * Actor, director, offer and video entries reuse the item types of their own list beans, so
	 * one parsed item shape serves both this bean and those lists.
	 */
	private List<ActorsListBean.ActorsBean> actorList;
	private List<String> distributeCompanys;
	/**
	 * These three counts are kept as Strings, unlike VideoInfoListBean, which keeps its videoCount
	 * as an int; callers must parse them before any arithmetic.
	 */
	private String photoCount;
	private List<PreferentialListBean.PreferentialActivity> preferentialActivity;
	private List<String> productCompanys;
	private List<PrevueVideoBean.VideoItem> videoList;
	private String videoCount;
	private String workerCount;
	private List<DirectorListBean.DirectorBean> directorList;
	private List<PhotoBean> photoList;

	private MovieInfo movieInfo;
	private RatingInfo ratingInfo;

	/**
	 * Takes TYPE_BASE_INFO (1) or TYPE_BRIEF_INFO (2) by convention; it defaults to 0 until
	 * setType is called.
	 */
	private int type;
	public static final int TYPE_BASE_INFO = 1;
	public static final int TYPE_BRIEF_INFO = 2;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public MovieInfo getMovieInfo() {
		return movieInfo;
	}

	public void setMovieInfo(MovieInfo movieInfo) {
		this.movieInfo = movieInfo;
	}

	public RatingInfo getRatingInfo() {
		return ratingInfo;
	}

	public void setRatingInfo(RatingInfo ratingInfo) {
		this.ratingInfo = ratingInfo;
	}

	public List<String> getDistributeCompanys() {
		return distributeCompanys;
	}

	public void setDistributeCompanys(List<String> distributeCompanys) {
		this.distributeCompanys = distributeCompanys;
	}

	public List<String> getProductCompanys() {
		return productCompanys;
	}

	public void setProductCompanys(List<String> productCompanys) {
		this.productCompanys = productCompanys;
	}

	public String getWorkerCount() {
		return workerCount;
	}

	public void setWorkerCount(String workerCount) {
		this.workerCount = workerCount;
	}

	public String getVideoCount() {
		return videoCount;
	}

	public void setVideoCount(String videoCount) {
		this.videoCount = videoCount;
	}

	public String getPhotoCount() {
		return photoCount;
	}

	public void setPhotoCount(String photoCount) {
		this.photoCount = photoCount;
	}

	public List<PreferentialListBean.PreferentialActivity> getPreferentialActivity() {
		return preferentialActivity;
	}

	public void setPreferentialActivity(List<PreferentialListBean.PreferentialActivity> preferentialActivity) {
		this.preferentialActivity = preferentialActivity;
	}

	public List<ActorsListBean.ActorsBean> getActorList() {
		return actorList;
	}

	public void setActorList(List<ActorsListBean.ActorsBean> actorList) {
		this.actorList = actorList;
	}

	/**
	 * The accessor pair is named getDirector/setDirector while the field is directorList, so code
	 * that finds this property by accessor name must use director, not directorList.
	 */
	public List<DirectorListBean.DirectorBean> getDirector() {
		return directorList;
	}

	public void setDirector(List<DirectorListBean.DirectorBean> directorList) {
		this.directorList = directorList;
	}

	public List<PhotoBean> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<PhotoBean> photoList) {
		this.photoList = photoList;
	}

	public List<PrevueVideoBean.VideoItem> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<PrevueVideoBean.VideoItem> videoList) {
		this.videoList = videoList;
	}

	/**
	 * Every value here is a public field; movieId is a String, unlike the long movieId in
	 * ActorDetailBean.MovieDetail, and type is separate from the outer bean's type.
	 */
	public static class MovieInfo implements ObfuscationMarker {
		public String nameCN;
		public String nameEN;
		public String location;
		public String duration;
		public String movieId;
		public String categaries;
		public String plotSummary;
		public String eggTips;
		/**
		 * A plain array, unlike the List fields elsewhere in this bean; it may be null when no
		 * value was set.
		 */
		public String[] editions;
		public String productionCountry;
		public boolean isTicket;
		public boolean isSensitiveMovie;
		public boolean isPlay;
		public String releaseDate;
		public String shortComment;
		public String coverUrl;
		public int type;
	}

	/**
	 * Ratings and the wanted count are Strings as given, and movieStatusBean ties the viewer's own
	 * seen, want and score state to this rating block.
	 */
	public static class RatingInfo implements ObfuscationMarker {
		public String piaoShenRating;
		public String piaoShenRatingShow;
		public String mtimeRating;
		public String wantedCount;
		public String doubanRating;
		public MovieStatusBean movieStatusBean;
	}
}
