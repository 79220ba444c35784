/*
 * Checks the single-article screen reached from the top-stories list. A row click and the row's
 * detail icon each start IndividualNewsActivity, which fills headline, date, body, source, author
 * and caption from the stub data and hides empty fields. An article URL with nothing behind it
 * shows the connection-lost alert, and the screen closes on OK. The helpers topStories, read and
 * text are static so other tests can reuse them.
 */
package com.velvino.ndtvlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ArticleTest extends AppTestBase {

    /**
     * Opens Top Stories through the home and category screens and waits until the feed has loaded
     * its two stub rows; any other count ends in waitFor's timeout.
     */
    static NewsListActivity topStories() throws InterruptedException {
        NewsListActivity list = NewsTest.openList(R.id.imageTopStories);
        waitFor(() -> NewsTest.listOf(list).getCount() == 2);
        return list;
    }

    /**
     * Returns only once the body text is non-empty and the image view has a drawable, since the
     * screen fills these after it opens; the asserts that follow then see a filled screen.
     */
    static IndividualNewsActivity read(IndividualNewsActivity article) throws InterruptedException {
        waitFor(() -> text(article, R.id.news_detailView).length() > 0
                && ((ImageView) article.findViewById(R.id.news_image)).getDrawable() != null);
        return article;
    }

    static String text(IndividualNewsActivity article, int id) {
        return ((TextView) article.findViewById(id)).getText().toString();
    }

    @Test
    public void headlineRowOpensTheArticle() throws InterruptedException {
        NewsListActivity list = topStories();
        ListView view = NewsTest.listOf(list);
        // Row 0 of the stub feed is the Parliament headline; follow checks that the list started
        // IndividualNewsActivity and then opens it with that same intent.
        shadowOf(view).performItemClick(0);
        IndividualNewsActivity article = read(follow(list, IndividualNewsActivity.class).get());

        // The action bar's custom view carries the category title that came with the intent.
        assertEquals("Top Stories", ((TextView) article.getSupportActionBar().getCustomView()).getText().toString());
        assertEquals("Monsoon session of Parliament to begin next week", text(article, R.id.news_headlines));
        assertEquals("16 Dec 2026 09:30 IST", text(article, R.id.news_date));
        // trim makes the check ignore whitespace around the body text.
        assertEquals("The session will take up several pending bills.", text(article, R.id.news_detailView).trim());
        assertEquals("Source : Press Trust", text(article, R.id.news_source));
        assertEquals("Staff Reporter", text(article, R.id.news_author));
        assertEquals("Parliament House", text(article, R.id.news_caption));
        assertEquals(View.VISIBLE, article.findViewById(R.id.news_image).getVisibility());
    }

    @Test
    public void detailIconOpensTheArticleAndEmptyFieldsAreHidden() throws InterruptedException {
        NewsListActivity list = topStories();
        // getChildAt(1) is the second row's view; its news_details icon is a second way into the
        // article, apart from the row click.
        View row = NewsTest.listOf(list).getChildAt(1);
        row.findViewById(R.id.news_details).performClick();
        IndividualNewsActivity article = read(follow(list, IndividualNewsActivity.class).get());

        assertEquals("New metro line opens for commuters", text(article, R.id.news_headlines));
        assertEquals("The new line links the airport with the city centre.", text(article, R.id.news_detailView).trim());
        // The second stub entry has no author, so its author view is GONE while the caption stays
        // VISIBLE.
        assertEquals(View.GONE, article.findViewById(R.id.news_author).getVisibility());
        assertEquals(View.VISIBLE, article.findViewById(R.id.news_caption).getVisibility());
    }

    @Test
    public void unreadableDetailShowsTheAlertAndClosesOnOk() throws InterruptedException {
        // A hand-built NewsModel whose URL has no file behind it in the stub data, so the detail
        // fetch comes back empty.
        NewsModel missing = new NewsModel();
        missing.setHeadLines("Gone");
        missing.setNewsPageUrl("http://www.news-feed.example/articles/gone.json");
        // The screen reads its article from the "News" extra and its title from "Title".
        Intent intent = new Intent().putExtra("News", missing).putExtra("Title", "World");
        IndividualNewsActivity article = open(IndividualNewsActivity.class, intent).get();
        waitFor(() -> LOST.equals(alertShowing()));
        // Pressing OK and then idling the looper runs the click handler, which finishes the
        // activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(article.isFinishing());
    }
}
