/*
 * Gives out one shared player that is created on first request, and builds extractor-based
 * renderer builders for stream URLs using the context held in Configuration.
 */
package com.velvino.ndtvlite.util;

import android.net.Uri;

import com.google.android.exoplayer.demo.player.DemoPlayer;
import com.google.android.exoplayer.demo.player.ExtractorRendererBuilder;
import com.google.android.exoplayer.util.Util;
import com.velvino.ndtvlite.config.Configuration;

/*
This class is Singleton.

It will create only one instance of Media Player
 */
public class CustomMediaPlayer extends DemoPlayer {
    private static DemoPlayer mMediaPlayer = null;
    private CustomMediaPlayer() {
    }

    /**
     * Later calls return that first instance, and the private constructor stops other classes from
     * creating more.
     */
    public static DemoPlayer getInstance() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new CustomMediaPlayer();
        }
        return mMediaPlayer;
    }

    public static RendererBuilder getRendererBuilder(String mUrl) {
        String userAgent = Util.getUserAgent(Configuration.context, "ExoPlayer");

        return new ExtractorRendererBuilder(Configuration.context, userAgent, Uri.parse(mUrl));
    }
}
