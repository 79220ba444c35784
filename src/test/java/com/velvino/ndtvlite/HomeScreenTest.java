/*
 * Checks the home screen's title, its two buttons and the layout it picks from the head unit's
 * connection: side by side when connected, stacked when not. The layout follows setConnected while
 * the screen runs, is left alone while it is stopped, and is picked again on restart. layoutOf
 * works out which layout is set from the orientation of the content's single child.
 */
package com.velvino.ndtvlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinServerSDK;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class HomeScreenTest extends AppTestBase {

    @Test
    public void opensCategoriesAndSwapsLayoutWithTheHeadUnit() {
        ActivityController<HomeScreenActivity> screen = open(HomeScreenActivity.class, null);
        HomeScreenActivity home = screen.get();
        TextView title = (TextView) home.getSupportActionBar().getCustomView();
        assertEquals("NDTV InCar", title.getText().toString());
        assertEquals(R.layout.activity_home_screen_disconn, layoutOf(home));

        // setConnected swaps the layout at once, with no lifecycle step in between.
        MySpinServerSDK.sharedInstance().setConnected(true);
        assertEquals(R.layout.activity_home_screen_conn, layoutOf(home));

        // Each button starts its category screen; getNextStartedActivity takes the started intents
        // in order, so each check reads the one just started.
        home.findViewById(R.id.ndtv_live_news).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsCategoryActivity.class.getName(), next.getComponent().getClassName());
        home.findViewById(R.id.ndtv_live_streaming).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveStreamCategoryActivity.class.getName(), next.getComponent().getClassName());

        MySpinServerSDK.sharedInstance().setConnected(false);
        assertEquals(R.layout.activity_home_screen_disconn, layoutOf(home));

        // A stopped screen is left alone by the head unit and picks its layout again on return.
        screen.pause().stop();
        MySpinServerSDK.sharedInstance().setConnected(true);
        assertEquals(R.layout.activity_home_screen_disconn, layoutOf(home));
        screen.restart().resume();
        assertEquals(R.layout.activity_home_screen_conn, layoutOf(home));
    }

    /** The *_conn layout lays the buttons out side by side, the *_disconn one stacked. */
    private static int layoutOf(HomeScreenActivity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // A single child under content shows the old layout was replaced, not left alongside the
        // new one.
        assertEquals(1, content.getChildCount());
        // Finding a button id shows the child is one of the home layouts and not some other view.
        assertNotNull(activity.findViewById(R.id.ndtv_live_streaming));
        return ((LinearLayout) content.getChildAt(0)).getOrientation() == LinearLayout.HORIZONTAL
                ? R.layout.activity_home_screen_conn : R.layout.activity_home_screen_disconn;
    }
}
