/*
 * Checks that, with the head unit connected, sending "true" under vehicle data key 2 makes the
 * list refuse to open articles and show the BLOCKED alert, and "false" takes the alert away. An
 * article already open finishes with result code 1 when the car starts moving. The list shows the
 * alert again when it gets that result back and resumes.
 */
package com.velvino.ndtvlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.bosch.myspin.serversdk.MySpinServerSDK;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class BlockedWhileDrivingTest extends AppTestBase {

    @Test
    public void movingCarBlocksAndClosesArticlesUntilItStops() throws InterruptedException {
        MySpinServerSDK headUnit = MySpinServerSDK.sharedInstance();
        headUnit.setConnected(true);
        // listController is used instead of openList so the test can pause and resume the list
        // later.
        ActivityController<NewsListActivity> controller = NewsTest.listController(R.id.imageTopStories);
        NewsListActivity list = controller.get();
        ListView view = NewsTest.listOf(list);
        waitFor(() -> view.getCount() == 2);

        // "true" under key 2 is what blocks the list here; "false" under the same key lifts it.
        headUnit.setVehicleData(2L, "true");
        view.getChildAt(1).findViewById(R.id.news_details).performClick();
        assertEquals(BLOCKED, alertShowing());
        // Dismissing this alert makes the next check see a fresh alert raised by the row click,
        // not the one left over.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(view).performItemClick(0);
        assertEquals(BLOCKED, alertShowing());
        // Neither tap started an activity while the list was blocked.
        assertNull(shadowOf(list).getNextStartedActivity());
        headUnit.setVehicleData(2L, "false");
        assertNull(alertShowing());

        shadowOf(view).performItemClick(0);
        IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        // The list is paused so it sits behind the article before the car starts moving again.
        controller.pause();
        IndividualNewsActivity article = open(IndividualNewsActivity.class, opened.intent).get();
        headUnit.setVehicleData(2L, "true");
        assertTrue(article.isFinishing());
        assertEquals(1, shadowOf(article).getResultCode());

        // Delivering result code 1 and then resuming makes the list show the alert again.
        shadowOf(list).receiveResult(opened.intent, 1, null);
        controller.resume();
        assertEquals(BLOCKED, alertShowing());
        headUnit.setVehicleData(2L, "false");
        assertNull(alertShowing());
    }
}
