/*
 * Shows the home screen with one of two layouts, chosen by whether the connection SDK reports a
 * connected state, and routes its two buttons to the news and live-stream category screens. The
 * application is registered with the SDK once in onCreate. The connection listener is registered
 * in onStart and removed in onStop, so layout switches driven by state changes happen only while
 * the activity is started. Every setContentView is followed by init, which rebuilds the action bar
 * title and rewires the buttons for the new view tree. The back key is swallowed in both onKeyDown
 * and onBackPressed.
 */
package com.velvino.ndtvlite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinException;
import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.velvino.ndtvlite.config.Configuration;
import com.velvino.ndtvlite.util.CustomLog;

public class HomeScreenActivity extends ActionBarActivity implements View.OnClickListener,
        MySpinServerSDK.ConnectionStateListener {
    private TextView mCustomTitle;
    SharedPreferences preferences;
    private ImageButton mNewsImage, mLiveStreamImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate always starts with the disconnected layout; onResume, which follows, replaces
        // it according to the actual connection state.
        setContentView(R.layout.activity_home_screen_disconn);

        init();

        CustomLog.appendLog(this.getClass().getSimpleName() + "->onCreate");
        try {
            MySpinServerSDK.sharedInstance().registerApplication(getApplication());
        } catch (MySpinException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            MySpinServerSDK.sharedInstance().registerConnectionStateListener(this);
        } catch (MySpinException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            MySpinServerSDK.sharedInstance().unregisterConnectionStateListener(this);
        } catch (MySpinException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Example: connected at resume gives the conn layout; after a later disconnect,
        // onConnectionStateChanged(false) swaps to the disconn layout.
        if (MySpinServerSDK.sharedInstance().isConnected()) {
            setContentView(R.layout.activity_home_screen_conn);
        } else {

            setContentView(R.layout.activity_home_screen_disconn);
        }
        // The earlier button references belong to the replaced view tree, so without this call the
        // new buttons would have no click listener.
        init();

    }

    @Override
    public void onClick(View view) {

        // Both layouts must use these two ids for clicks to start a screen; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.ndtv_live_news:
                Intent newsIntent = new Intent(this, NewsCategoryActivity.class);
                startActivity(newsIntent);
                break;

            case R.id.ndtv_live_streaming:
                Intent streamIntent = new Intent(this, LiveStreamCategoryActivity.class);
                startActivity(streamIntent);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated, but returning false keeps it from being shown.
        getMenuInflater().inflate(R.menu.menu_home_screen, menu);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConnectionStateChanged(boolean stateValue) {

        // Same layout choice as onResume, here driven by the SDK callback instead of a query.
        if (stateValue) {
            setContentView(R.layout.activity_home_screen_conn);
        } else {

            setContentView(R.layout.activity_home_screen_disconn);
        }
        init();
    }

    /**
     * Left empty so the back button never closes the home screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Must run after setContentView: it looks up both buttons in the current layout and would
     * throw if either id were missing. It also stores the application context in Configuration
     * each time it runs.
     */
    public void init() {
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#C00002")));
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);


        // The decor root is passed only so the title's layout params can be resolved; false keeps
        // the view from being attached there, since setCustomView attaches it.
        View view = inflater.inflate(R.layout.layout_custom_title,
                (ViewGroup) getWindow().getDecorView().getRootView(), false);

        mCustomTitle = (TextView) view.findViewById(R.id.actionbar_title);
        mCustomTitle.setText("NDTV InCar");
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(view, params);

        mNewsImage = (ImageButton) findViewById(R.id.ndtv_live_news);
        mLiveStreamImage = (ImageButton) findViewById(R.id.ndtv_live_streaming);
        mNewsImage.setOnClickListener(this);
        mLiveStreamImage.setOnClickListener(this);
        Configuration.context = getApplicationContext();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key-down event, so the back key does nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
