/*
 * Stand-in for ExoPlayer's demo renderer builder (see DemoPlayer): opens the URI over HTTP off the
 * main thread and keeps the stream open until cancelled.
 */
package com.google.android.exoplayer.demo.player;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {
    private final String userAgent;
    private final Uri uri;
    private volatile InputStream stream;
    private volatile boolean cancelled;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(final DemoPlayer player) {
        // Unlike ExoPlayer's builder, which builds renderers without reading the stream and whose
        // cancel does nothing, this one opens the URI on a thread and reports only after a first
        // byte arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    connection.setRequestProperty("User-Agent", userAgent);
                    InputStream in = connection.getInputStream();
                    if (in.read() < 0) {
                        throw new IOException("Empty stream: " + uri);
                    }
                    stream = in;
                    if (cancelled) {
                        in.close();
                    } else {
                        player.onRenderers(ExtractorRendererBuilder.this);
                    }
                } catch (Exception e) {
                    player.onRenderersError(ExtractorRendererBuilder.this, e);
                }
            }
        }, "ExtractorRendererBuilder").start();
    }

    @Override
    public void cancel() {
        cancelled = true;
        InputStream in = stream;
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
