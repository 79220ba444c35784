/*
 * Holds one news item's headline, page URL, update date, tags and thumbnail, set and read through
 * plain accessors. It implements Serializable, so it can be serialized as a whole.
 */
package com.velvino.ndtvlite;

import android.graphics.Bitmap;

import java.io.Serializable;

public class NewsModel implements Serializable {

	/**
	 * All four strings stay null until their setters are called, and no setter checks or changes
	 * its input.
	 */
	private String headLines,newsPageUrl,updatedDate,tags;

	// A Bitmap is not serializable, so the thumbnail stays behind when the item is passed on.
	private transient Bitmap thumbnail;

	public String getHeadLines() {
		return headLines;
	}

	public String getNewsPageUrl() {
		return newsPageUrl;
	}

	public String getUpdatedDate() {
		return updatedDate;
	}

	public String getTags() {
		return tags;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setHeadLines(String headLines) {
		this.headLines = headLines;
	}

	public void setNewsPageUrl(String newsPageUrl) {
		this.newsPageUrl = newsPageUrl;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

}
