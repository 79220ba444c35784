package com.velvino.ndtvlite.util;

import com.velvino.ndtvlite.NewsListActivity;

/**
 * Appends one line to the app's log file, through the same code as the media key receiver.
 */
public class CustomLog {
    public static void appendLog(String text) {
        new NewsListActivity.MusicIntentReceiver().appendLog(text);
    }
}
