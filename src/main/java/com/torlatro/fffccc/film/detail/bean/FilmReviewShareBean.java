/*
 * Holds the data for sharing one review, with the reviewer, date, score, text and the film's names
 * and cover image.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;

public class FilmReviewShareBean implements ObfuscationMarker {
	public int bizCode;
	public String bizMsg;
	public String commentUserName;
	/**
	 * Kept as a long, not as a formatted String.
	 */
	public long commentDate;
	public String commentScore;
	public String commentContent;
	public String nameCN;
	public String nameEN;
	public String coverUrl;
}
