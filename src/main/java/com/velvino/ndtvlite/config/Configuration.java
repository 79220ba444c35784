/*
 * Keeps the app's shared settings in static members: constant names for the media player action,
 * message and status values, the live stream and news feed addresses, and mutable flags that any
 * component can read or change. The class is never instantiated, so every caller sees the value
 * last written to a field. CustomMediaPlayer reads the context field when it builds a renderer, so
 * that field must be set before any stream is prepared.
 */
package com.velvino.ndtvlite.config;

import android.content.Context;

public class Configuration {
	public static final String VOLUME_ONE = "volume_one";
	public static final String VOLUME_ZERO = "volume_zero";
	/**
	 * These are static final String constants, so the compiler copies their text into each class
	 * that uses them, and a changed value reaches those classes only after they are recompiled.
	 */
	public static final String MEDIA_PLAYER_ACTION = "com.bosch.mediaplayer.service";
	public static final String MEDIA_PLAYER_MESSAGE = "com.bosch.mediaplayer.message";
	/**
	 * The six status values below are distinct lowercase words, so a status string matches exactly
	 * one of them.
	 */
	public static final String MEDIAPLAYER_ERROR = "error";
	public static final String MEDIAPLAYER_PLAYING = "playing";
	public static final String MEDIAPLAYER_PAUSED = "paused";
	public static final String MEDIAPLAYER_BUFFERING = "buffering";
	public static final String MEDIAPLAYER_FOCUS_GAIN = "focus_gain";
	public static final String MEDIAPLAYER_STOPPED = "stopped";
	// Live channel streams.
	public static final String URL_LIVE_NDTV_24x7 = "http://stream.newsportal.example/on-channel24x7";
	public static final String URL_LIVE_NDTV_INDIA = "http://stream.newsportal.example/on-channelindia";
	public static final String URL_LIVE_NDTV_PROFIT = "http://stream.newsportal.example/on-channelprofit";
	public static final String URL_LIVE_NDTV_GOODTIMES = "http://stream.newsportal.example/on-channelgoodtimes";

	// Business news stories.
	public static final String URL_NDTV_BUSINESS_NEWS = "http://www.newsportal.example/apis/article/profit-listing/client_key/YOUR_CLIENT_KEY/?category=latest&page=1&pagesize=200&extra_params=rss,type,ignore,identifier,old_date_format,content-livetv,content-cricket-scorecard,content-blogviewlive,keywords&format=json&site=classic";

	// Sports news stories.
	public static final String URL_NDTV_SPORTS_NEWS = "http://www.newsportal.example/apis/article/listing/client_key/YOUR_CLIENT_KEY/?category=sports&subcategory=news&page=1&pagesize=200&s=portal-sports&extra_params=short_title,category,description,fullimage,rss,type,ignore,identifier,comments,viewcount,old_date_format,content-livetv,content-cricket-scorecard,content-blogviewlive,feed_meta,full-description,by_line,content-timeline,keywords&format=json&_apps=1";
	// World news stories.
	public static final String URL_NDTV_WORLD_NEWS = "http://www.newsportal.example/apis/article/listing/client_key/YOUR_CLIENT_KEY/?category=world&page=1&pagesize=200&extra_params=rss,type,ignore,identifier,old_date_format,content-livetv,content-cricket-scorecard,content-blogviewlive,keywords&format=json&site=classic";

	// Top stories.
	public static final String URL_NDTV_TOP_STORIES = "http://www.newsportal.example/apis/article/listing/client_key/YOUR_CLIENT_KEY/?category=top_stories&page=1&pagesize=200&extra_params=rss,type,ignore,identifier,old_date_format,content-livetv,content-football-scorecard,content-blogviewlive,keywords,hide_pub_date,stype,breaking&format=json&site=classic";

	/**
	 * Unlike the JSON news feeds above, this address points at an XML document.
	 */
	public static final String URL_CONFIGURATION = "http://drop.newsportal.example/news/apps/config/test/carapp-android-news.xml";
	/**
	 * Starts at -1, which no list index can equal, so it means no position is recorded until code
	 * stores one.
	 */
	public static int lastPositon = -1;
	// Flag to check whether buffering is callback is called.
	public static boolean isBuffering = false;
	// Flag to check whether TTS is playing.
	public static boolean isTTSPlaying = false;
	// Flag to check the car is moving.
	public static boolean iscarMoving = false;
	// Flag to update the play button state when PauseService is called after
	// playing the audio again.
	public static boolean playPausedState = false;

	public static boolean isServiceStopped = false;
	// Flag to check error occurrence while playing audio.
	public static boolean isErrorOccured = false;

	/**
	 * Starts null, and CustomMediaPlayer.getRendererBuilder passes it to Util.getUserAgent and
	 * ExtractorRendererBuilder, so it must hold a Context before that call.
	 */
	public static Context context = null;
}
