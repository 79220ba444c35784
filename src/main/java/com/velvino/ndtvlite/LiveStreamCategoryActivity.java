/*
 * Shows a screen of four channel buttons and starts LiveStreamingActivity for the one tapped,
 * passing an ID, a title and a stream URL as Intent extras. onCreate picks one of two layouts
 * depending on whether the MySpin server SDK reports a connection, then installs a centered custom
 * action bar title and routes every button to the shared onClick. When the activity is restarted,
 * onRestart checks the static Configuration.isErrorOccured flag together with NetworkAvailable. If
 * both show trouble, it clears the flag and shows a non-cancelable dialog registered with the SDK.
 * The Back key is swallowed in both onBackPressed and onKeyDown, so Back cannot leave this screen.
 */
package com.velvino.ndtvlite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

/**
 * The activity is its own click listener, so onClick must tell the four buttons apart by view ID.
 */
public class LiveStreamCategoryActivity extends ActionBarActivity implements View.OnClickListener {

    private ImageButton mNDTV24x7, mNDTVIndia, mNDTVGoodTimes, mNDTVProfit;
    private TextView mCustomTitle;
    /**
     * Holds the dialog most recently built by showDialog; each call replaces it with a new
     * instance.
     */
    Dialog connectionLostDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain the four imageNDTV IDs, since the lookups below cast and
        // dereference them without null checks.
        if (MySpinServerSDK.sharedInstance().isConnected()) {
            setContentView(R.layout.activity_live_stream_category_conn);
        } else {
            setContentView(R.layout.activity_live_stream_category_disconn);
        }
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C00002")));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The decor view is passed as parent only so layout parameters can resolve; attachToRoot
        // is false, so the view goes into the action bar rather than the window.
        View v = inflater.inflate(R.layout.layout_custom_title, (ViewGroup) getWindow().getDecorView().getRootView(), false);
        mCustomTitle = (TextView) v.findViewById(R.id.actionbar_title);
        mCustomTitle.setText("Live News Stream");
        // Wraps the title's width and fills the bar's height with center gravity, so the text sits
        // in the middle of the bar.
        ActionBar.LayoutParams p = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Hiding the default title stops it from showing next to the custom view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(v, p);
        mNDTV24x7 = (ImageButton) findViewById(R.id.imageNDTV24x7);
        mNDTVIndia = (ImageButton) findViewById(R.id.imageNDTVIndia);
        mNDTVGoodTimes = (ImageButton) findViewById(R.id.imageNDTVGoodTimes);
        mNDTVProfit = (ImageButton) findViewById(R.id.imageNDTVProfit);
        mNDTV24x7.setOnClickListener(this);
        mNDTVIndia.setOnClickListener(this);
        mNDTVGoodTimes.setOnClickListener(this);
        mNDTVProfit.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both conditions are needed. If an error was recorded but the network is back, nothing
        // shows and the flag stays set. Clearing the flag before showing means one recorded error
        // gives at most one dialog.
        if (!NetworkAvailable() && Configuration.isErrorOccured) {
            Configuration.isErrorOccured = false;
            showDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning false keeps the inflated menu from being displayed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed and does nothing.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before the switch, so every tap on any of the four buttons resets
        // it.
        Configuration.isServiceStopped = false;
        Intent radioStreamIntent = new Intent(LiveStreamCategoryActivity.this, LiveStreamingActivity.class);
        // Each case sends an ID from 0 to 3 in button order, plus a display title and a stream
        // URL. For example, tapping imageNDTVIndia sends ID 1 with the title "NDTV India". A view
        // ID not listed starts nothing.
        switch (v.getId()) {
            case R.id.imageNDTV24x7:
                radioStreamIntent.putExtra("ID", 0);
                radioStreamIntent.putExtra("Title", "NDTV 24x7");
                radioStreamIntent.putExtra("URL", "http://streams.example/on-ndtv24x7");
                startActivity(radioStreamIntent);
                break;
            case R.id.imageNDTVIndia:
                radioStreamIntent.putExtra("ID", 1);
                radioStreamIntent.putExtra("Title", "NDTV India");
                radioStreamIntent.putExtra("URL", "http://streams.example/on-ndtvindia");
                startActivity(radioStreamIntent);
                break;
            case R.id.imageNDTVGoodTimes:
                radioStreamIntent.putExtra("ID", 2);
                radioStreamIntent.putExtra("Title", "NDTV GoodTimes");
                radioStreamIntent.putExtra("URL", "http://streams.example/on-ndtvgoodtimes");
                startActivity(radioStreamIntent);
                break;
            case R.id.imageNDTVProfit:
                radioStreamIntent.putExtra("ID", 3);
                radioStreamIntent.putExtra("Title", "NDTV Profit");
                radioStreamIntent.putExtra("URL", "http://streams.example/on-ndtvprofit");
                startActivity(radioStreamIntent);
                break;
        }
    }

    /**
     * Left empty so Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back key before the default handling runs, which matches the
        // empty onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true if at least one network whose type name is WIFI or MOBILE, compared ignoring
     * case, is connected. Other network types do not count, and an empty array gives false.
     */
    private boolean NetworkAvailable() {
        boolean wifiDataAvailable = false;
        boolean mobileDataAvailable = false;
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    wifiDataAvailable = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    mobileDataAvailable = true;
        }
        return wifiDataAvailable || mobileDataAvailable;
    }

    public void showDialog() {
        // With cancelable set to false and a positive button whose listener is empty, only
        // pressing ok closes the dialog, through the default button dismissal.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
        alertDialogBuilder.setTitle("Alert!");
        alertDialogBuilder.setMessage("Internet connection lost, please try again later");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        connectionLostDialog = alertDialogBuilder.create();
        try {
            // The dialog is registered with the MySpin SDK before it is shown; a failure is only
            // logged, and the dialog is still shown.
            MySpinServerSDK.sharedInstance().registerDialog(connectionLostDialog);
        } catch (MySpinException e) {
            e.printStackTrace();
        }
        connectionLostDialog.show();
    }

}
