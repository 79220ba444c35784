/*
 * Checks the news list screen reached through the home and category screens, and holds the
 * openList, listController and listOf helpers that the other tests share. World lists its two
 * headlines with no alert. A category whose feed is empty shows LOST and closes five seconds
 * later, and going offline shows LOST as soon as the list opens.
 */
package com.velvino.ndtvlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class NewsTest extends AppTestBase {

    static NewsListActivity openList(int category) throws InterruptedException {
        return listController(category).get();
    }

    /**
     * Walks through home, news categories and the category button, asserting each started screen
     * by class, and returns the list's controller already set up but not yet waited on.
     */
    static ActivityController<NewsListActivity> listController(int category) {
        HomeScreenActivity home = open(HomeScreenActivity.class, null).get();
        home.findViewById(R.id.ndtv_live_news).performClick();
        NewsCategoryActivity categories = follow(home, NewsCategoryActivity.class).get();
        categories.findViewById(category).performClick();
        return follow(categories, NewsListActivity.class);
    }

    static ListView listOf(NewsListActivity list) {
        return (ListView) list.findViewById(R.id.list_news);
    }

    @Test
    public void categoryListsItsHeadlines() throws InterruptedException {
        NewsListActivity list = openList(R.id.imageWorldNews);
        waitFor(() -> listOf(list).getCount() == 2);
        // mTitle is a static field holding the title of the category that was opened.
        assertEquals("World", NewsListActivity.mTitle);
        assertEquals("Leaders meet for climate talks", ((NewsModel) listOf(list).getItemAtPosition(0)).getHeadLines());
        assertNull(alertShowing());
    }

    @Test
    public void emptyFeedShowsTheAlertAndClosesAfterFiveSeconds() throws InterruptedException {
        NewsListActivity list = openList(R.id.imageSportsNews);
        waitFor(() -> LOST.equals(alertShowing()));
        assertFalse(list.isFinishing());
        // The list stays open while the alert shows and finishes only after five seconds of looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(list.isFinishing());
    }

    @Test
    public void offlineShowsTheAlertAtOnce() throws InterruptedException {
        online(false);
        openList(R.id.imageTopStories);
        // No waitFor is needed: offline, the alert is already showing once setup returns.
        assertEquals(LOST, alertShowing());
    }
}
