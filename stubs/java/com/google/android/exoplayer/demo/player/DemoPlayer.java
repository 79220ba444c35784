/*
 * Stand-in for ExoPlayer's demo player (the stream player, a renderer that can't be had here). It
 * opens the stream over HTTP and reports buffering, ready and errors as the real one does, but
 * plays no sound.
 */
package com.google.android.exoplayer.demo.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.ExoPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DemoPlayer {

    /** Opens the source of a prepared player and hands the outcome back to it. */
    public interface RendererBuilder {
        void buildRenderers(DemoPlayer player);

        void cancel();
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RendererBuilder rendererBuilder;
    private int playbackState = ExoPlayer.STATE_IDLE;
    private boolean playWhenReady;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void prepare(RendererBuilder builder) {
        stop();
        rendererBuilder = builder;
        setState(ExoPlayer.STATE_BUFFERING);
        builder.buildRenderers(this);
    }

    public void start() {
        playWhenReady = true;
        setState(playbackState);
    }

    public void pause() {
        playWhenReady = false;
        setState(playbackState);
    }

    public void stop() {
        if (rendererBuilder != null) {
            rendererBuilder.cancel();
            rendererBuilder = null;
        }
        playbackState = ExoPlayer.STATE_IDLE;
    }

    public boolean isPlaying() {
        return playbackState == ExoPlayer.STATE_READY && playWhenReady;
    }

    /** Called by the builder, from any thread, once the source gives its first bytes. */
    void onRenderers(final RendererBuilder builder) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (builder == rendererBuilder) {
                    setState(ExoPlayer.STATE_READY);
                }
            }
        });
    }

    /** Called by the builder, from any thread, when the source can't be opened. */
    void onRenderersError(final RendererBuilder builder, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (builder == rendererBuilder) {
                    for (Listener listener : listeners) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    private void setState(int state) {
        playbackState = state;
        for (Listener listener : listeners) {
            listener.onStateChanged(playWhenReady, state);
        }
    }
}
