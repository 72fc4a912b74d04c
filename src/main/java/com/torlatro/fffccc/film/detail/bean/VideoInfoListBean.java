/*
 * Holds a list of video items and a count; the count is a separate int that is not derived from
 * the list size, so the two can differ.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.fffccc.video.bean.PrevueVideoBean;

import java.util.List;

public class VideoInfoListBean implements ObfuscationMarker {

	private List<PrevueVideoBean.VideoItem> videoList;
	/**
	 * Kept as an int here, while FilmDetailBean keeps its videoCount as a String.
	 */
	private int videoCount;

	public List<PrevueVideoBean.VideoItem> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<PrevueVideoBean.VideoItem> videoList) {
		this.videoList = videoList;
	}

	public int getVideoCount() {
		return videoCount;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}
}
