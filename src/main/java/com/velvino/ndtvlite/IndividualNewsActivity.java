/*
 * Shows one news story passed in the launching intent. onCreate picks a layout by whether a
 * MySpinServerSDK connection exists, fills in the headline and date, then starts
 * DescriptionViewTask. That task's onPostExecute fills in the description, source, author and
 * caption, then chains an ImageDownloadTask for the picture. Both tasks fetch through their own
 * JsonParser off the main thread and change views only in their post-execute callbacks. While
 * resumed, the activity listens for the is-moving vehicle key and finishes with result 1 once the
 * vehicle moves, while the back key and back press are swallowed.
 */
package com.velvino.ndtvlite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinException;
import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.bosch.myspin.serversdk.VehicleDataListener;
import com.bosch.myspin.serversdk.vehicledata.MySpinVehicleData;
import com.velvino.ndtvlite.util.MySpinVehicleDataKeys;

/**
 * Implementing VehicleDataListener lets the SDK deliver the registered key's updates to
 * onVehicleDataUpdate.
 */
public class IndividualNewsActivity extends ActionBarActivity implements VehicleDataListener {

    private TextView mCustomTitle,mTextHeadlines,mTextUpdatedDate,mTextDescription;
    private TextView mTextSource,mTextAuthor,mTextCaption;
    private NewsModel newsItem;
    private ImageView mImageNews;
    private ProgressBar mImageProgress;
    private Dialog alert;

    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout variant is chosen once per creation; a later connection change does not swap
        // it.
        if(MySpinServerSDK.sharedInstance().isConnected()){
            setContentView(R.layout.activity_individual_news_conn);
        }else {
            setContentView(R.layout.activity_individual_news_disconn);
        }
        // The default title is hidden and replaced by a custom view from layout_custom_title,
        // whose text is the intent's "Title" extra.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C00002")));
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against the decor root with attachToRoot false gives the view layout params
        // for that parent without adding it; setCustomView attaches it to the bar instead.
        View v = inflater.inflate(R.layout.layout_custom_title,
                (ViewGroup) getWindow().getDecorView().getRootView(), false);

        mCustomTitle = (TextView) v.findViewById(R.id.actionbar_title);
        mCustomTitle.setText(getIntent().getStringExtra("Title"));

        // WRAP_CONTENT width with MATCH_PARENT height and Gravity.CENTER keeps the title centred
        // in the action bar.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(v, layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        mTextHeadlines = (TextView)findViewById(R.id.news_headlines);
        mTextUpdatedDate = (TextView)findViewById(R.id.news_date);
        mTextDescription = (TextView)findViewById(R.id.news_detailView);
        mTextSource = (TextView)findViewById(R.id.news_source);
        mTextAuthor = (TextView)findViewById(R.id.news_author);
        mTextCaption = (TextView)findViewById(R.id.news_caption);
        mImageNews = (ImageView)findViewById(R.id.news_image);
        mImageProgress = (ProgressBar)findViewById(R.id.news_progress);

        // The "News" extra must be a serialized NewsModel; its page URL is the address the
        // description task fetches.
        newsItem = (NewsModel)getIntent().getSerializableExtra("News");
        if(newsItem!=null){
            mTextHeadlines.setText(newsItem.getHeadLines());
            // The " IST" suffix is appended to whatever date text the model holds, without parsing
            // it.
            mTextUpdatedDate.setText(newsItem.getUpdatedDate()+" IST");
        }
        // AsyncTask instances run once, so each onCreate builds a fresh task.
        DescriptionViewTask task = new DescriptionViewTask();
        task.execute(newsItem.getNewsPageUrl());


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_individual_news, menu);
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration runs on every resume and is undone only in onDestroy; a MySpinException is
        // printed and the screen keeps working without motion updates.
        try {
            // Key 2 is the "car moving" vehicle data entry
            MySpinServerSDK.sharedInstance().registerVehicleDataListenerForKey(this,
                    MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING);
        } catch (MySpinException e) {
            e.printStackTrace();
        }

    }
    /**
     * builder and connectionLostDialog are fields so that repeated showDialog calls can see the
     * dialog already on screen.
     */
    AlertDialog.Builder builder;
    Dialog connectionLostDialog;
    public void showDialog() {
        // A new dialog is built when none exists or the last one is hidden; while one is visible
        // the call does nothing, so dialogs do not stack.
        if(connectionLostDialog == null || !connectionLostDialog.isShowing()){
            builder = new AlertDialog.Builder(IndividualNewsActivity.this, AlertDialog.THEME_HOLO_DARK);
            builder.setTitle("Alert!");
            builder.setMessage("Internet connection lost, please try again later");
            // Not cancelable, so the ok button, which finishes the activity, is the dialog's way
            // out.
            builder.setCancelable(false);
            builder.setPositiveButton("ok", new OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            connectionLostDialog = builder.create();
            // The window type is set before registering and showing, because it must be in place
            // before the window is added.
            connectionLostDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            try {
                // A failed registration is only printed; the dialog is shown either way.
                MySpinServerSDK.sharedInstance().registerDialog(connectionLostDialog);
            } catch (MySpinException e1) {
                e1.printStackTrace();
            }
            connectionLostDialog.show();
        }

    }
    /**
     * Downloads the bitmap at the first argument; onPostExecute hides the spinner and shows the
     * ImageView even when the download returned null, leaving it empty.
     */
    public class ImageDownloadTask extends AsyncTask<String, String, Bitmap>{

        @Override
        protected Bitmap doInBackground(String... strings) {

            String imageUrl = strings[0];
            JsonParser parser = new JsonParser();
            return parser.fetchNewsImage(imageUrl);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // onPostExecute runs on the main thread, which is why the views are changed here and
            // not in doInBackground.
            mImageProgress.setVisibility(View.INVISIBLE);
            mImageNews.setVisibility(View.VISIBLE);
            mImageNews.setImageBitmap(bitmap);
            super.onPostExecute(bitmap);
        }
    }
    /**
     * Fetches the story detail. onPreExecute checks connectivity, doInBackground gets the
     * five-slot array from fetchDescriptionAndImageUrl (description, image URL, source, author,
     * caption), and onPostExecute renders it.
     */
    public class DescriptionViewTask extends AsyncTask<Object, Void, String[]>{

        private String url="";
        /**
         * Stays null when the network check fails, so the dismiss check in onPostExecute skips it.
         */
        ProgressDialog dialog; 
        @Override
        protected void onPreExecute() {
            Log.d("Nilo", "onPreExecute");
			// With no wifi or mobile connection the connection-lost dialog is shown, yet
			// doInBackground still runs afterwards.
			if(!NetworkAvailable())
			{
				showDialog();
			}
			else
			{

                dialog= new ProgressDialog(IndividualNewsActivity.this,AlertDialog.THEME_HOLO_DARK);
                dialog.setMessage("Loading...");
                try {
                    MySpinServerSDK.sharedInstance().registerDialog(dialog);
                } catch (MySpinException e1) {
                    e1.printStackTrace();
                }
				dialog.show();
			}
			super.onPreExecute();
        }

        @Override
        protected String[] doInBackground(Object... obj) {

            Log.d("Nilo", "doInBackground");
            // Only the first argument is used and it must be a String, or the cast throws.
            url = (String) obj[0];
            JsonParser parser = new JsonParser();
            return parser.fetchDescriptionAndImageUrl(url);

        }

        @Override
        protected void onPostExecute(String[] items) {
            Log.d("Nilo", "onPostExecute");
            // fetchDescriptionAndImageUrl fills all five slots together or none, so a null
            // description means the fetch or the JSON failed.
            if (items[0] == null) {

                AlertDialog.Builder builder = new AlertDialog.Builder(IndividualNewsActivity.this, AlertDialog.THEME_HOLO_DARK);
                builder.setTitle("Alert!");
                builder.setMessage("Internet connection lost, please try again later");
                builder.setCancelable(false);
                builder.setPositiveButton("ok", new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                // This local dialog is separate from the connectionLostDialog field, so
                // showDialog's duplicate check does not see it.
                Dialog connectionLostDialog = builder.create();
                try {
                    MySpinServerSDK.sharedInstance().registerDialog(connectionLostDialog);
                } catch (MySpinException e1) {
                    e1.printStackTrace();
                }
                // Any exception from show is caught and printed, so the progress dismissal and
                // image chaining below still run.
                try {
                    connectionLostDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else{
                // Anchor elements and style blocks are stripped before Html.fromHtml, e.g. "Hi <a
                // href=x>more</a> now" becomes "Hi  now".
                String description = items[0].replaceAll("<a.*?</a>", "");
                description = description.replaceAll("<style.*?</style>", "");
                mTextDescription.setText(Html.fromHtml(description));

                if(items!=null){
                    // Each optional field is shown only when non-null and non-empty; otherwise its
                    // view is set to GONE so it takes no space.
                    if(items.length>1&&(items[2]!=null&&!items[2].isEmpty())){
                            mTextSource.setText("Source : "+items[2]);
                    }else{
                        mTextSource.setVisibility(View.GONE);
                    }
                    if(items.length>2&&(items[3]!=null&&!items[3].isEmpty())){
                            mTextAuthor.setText(items[3]);
                    }
                    else{
                        mTextAuthor.setVisibility(View.GONE);
                    }
                    if(items.length>3&&(items[4]!=null&&!items[4].isEmpty())){
                            mTextCaption.setText(items[4]);
                    }
                    else{
                        mTextCaption.setVisibility(View.GONE);
                    }
                }else{
                    mTextSource.setVisibility(View.GONE);
                    mTextAuthor.setVisibility(View.GONE);
                    mTextCaption.setVisibility(View.GONE);
                }

                Log.e("individual  activity","the url is "+description);
            }

            // The progress dialog is closed on both the error and success paths.
            if(dialog!=null &&dialog.isShowing()){
                dialog.dismiss();
            }
            // The image fetch is chained here because its URL arrives in slot 1 of the detail
            // result.
            ImageDownloadTask imageTask = new ImageDownloadTask();
            imageTask.execute(items[1]);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        // A matching item navigates up with NavUtils and consumes the event; anything else goes to
        // the superclass.
        if(item.getItemId() == R.id.home){
            NavUtils.navigateUpFromSameTask(this);
            flag = true;
        }else{
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override

    public void onVehicleDataUpdate(long key, MySpinVehicleData mySpinVehicleData) {
        // Only the is-moving key is acted on; updates for other keys are ignored.
        if ( key == MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING ){
            if (isMove()) {
                // Result code 1 marks a close caused by motion; code 0 is recorded while
                // stationary and is what a later finish reports unless motion sets 1 first.
                setResult(1);
                finish();
            } else {
                setResult(0);
            }
        }
    }

    /**
     * Reads the value fresh from the SDK rather than from the update payload. It returns false
     * when disconnected, when access to the key is denied, or on any exception. The "value" entry
     * goes through Boolean.parseBoolean, so anything but "true" in any case counts as not moving.
     */
    private boolean isMove() {
        boolean isConnected;
        boolean canAccessVehicleData;
        boolean isMoving = false;
        try {
            isConnected = MySpinServerSDK.sharedInstance().isConnected();
            canAccessVehicleData = MySpinServerSDK.sharedInstance().canAccessVehicleData(MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING);
            if (isConnected&&canAccessVehicleData) {

                isMoving = Boolean.parseBoolean(MySpinServerSDK.sharedInstance().getVehicleData(MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING).get("value").toString());

                return isMoving;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return isMoving;
    }
    @Override
    public void onBackPressed() {
        // Back navigation is intentionally disabled
    }
    /**
     * Back key events are consumed here and onBackPressed is empty, so back never leaves this
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onResume; the listener stays registered while the
        // activity is paused.
        super.onDestroy();
        try {
            MySpinServerSDK.sharedInstance().unregisterVehicleDataListener(this);
        } catch (MySpinException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true when any network reported as WIFI or MOBILE is connected; networks of other
     * type names are not counted.
     */
    private boolean 	NetworkAvailable()
    {
        boolean wifiDataAvailable = false;
        boolean mobileDataAvailable = false;
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (netInfo.isConnected())
                    wifiDataAvailable = true;
            }
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (netInfo.isConnected())
                    mobileDataAvailable = true;
            }
        }
        return wifiDataAvailable || mobileDataAvailable;
    }
}
