/*
 * Holds the data shown for one person: a PeopleDetail profile, a list of MovieDetail entries and a
 * list of Work entries, with hasMovieDetail() deciding whether the movie list is worth showing.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

public class ActorDetailBean implements ObfuscationMarker {
	public PeopleDetail peopleDetail;
	public List<MovieDetail> personMovieDetail;
	public List<Work> works;
	public boolean hasMovieDetail;

	/**
	 * True only when the flag is set and the list is non-null and non-empty; a set flag with a
	 * null or empty list still gives false.
	 */
	public boolean hasMovieDetail() {
		return hasMovieDetail && personMovieDetail != null && !personMovieDetail.isEmpty();
	}

	public static class PeopleDetail implements ObfuscationMarker {
		public String headUrl;
		public String nameEN;
		public String nameCN;
		public String birthday;
		public String area;
		public String identity;
		public String introduction;
	}

	public static class MovieDetail implements ObfuscationMarker {
		public long movieId;
		public String nameCN;
		public String imgUrl;
		public String typeList;
		public String piaoShenRating;
		public String salesPrice;
		public String wantedCount;
		public String character;
	}

	public static class Work implements ObfuscationMarker {
		public String showYear;
		public String movieName;
		public String movieUrl;
	}
}
