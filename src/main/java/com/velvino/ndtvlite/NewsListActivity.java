/*
 * Shows news headlines fetched from the URL in the launching intent and reads them aloud in turn
 * with TextToSpeech. NewsLoadTask fills topNewsList in the background. The static position index,
 * together with isPlaying and isPrevious, drives playback: speakOut moves position by one row and
 * speaks it, and each utterance-finished callback calls it again until the list ends. Screen
 * buttons, media keys through MusicIntentReceiver, audio-focus loss and phone calls all act on
 * that shared state. The MySpin connection picks the layout, blocks opening a story while the
 * vehicle moves and finishes the screen on disconnect, and a watchdog turns a stalled load into a
 * connection-lost dialog.
 */
package com.velvino.ndtvlite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.speech.tts.TextToSpeech.OnUtteranceCompletedListener;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.app.NavUtils;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinException;
import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.bosch.myspin.serversdk.OnCarDataChangeListener;
import com.bosch.myspin.serversdk.VehicleDataListener;
import com.bosch.myspin.serversdk.vehicledata.MySpinVehicleData;
import com.velvino.ndtvlite.config.Configuration;
import com.velvino.ndtvlite.util.MySpinVehicleDataKeys;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * One instance receives list and button clicks, engine init, audio focus, vehicle data and
 * connection changes through these interfaces. The SDK listeners are registered in onResume and
 * released in onPause and onStop.
 */
public class NewsListActivity extends ActionBarActivity implements
        OnItemClickListener, View.OnClickListener, OnInitListener,
        OnUtteranceCompletedListener,AudioManager.OnAudioFocusChangeListener, OnCarDataChangeListener, VehicleDataListener, MySpinServerSDK.ConnectionStateListener {

    /**
     * True while headlines are being read in sequence. It is static, like position and isPrevious,
     * so the static speakOut and the static MusicIntentReceiver can read and change it without an
     * activity reference.
     */
    static boolean isPlaying = false;
    /**
     * Index of the headline last spoken, or -1 before the first. speakOut moves it before
     * speaking, so a caller that wants row n spoken sets it to n-1 first, or to n+1 with
     * isPrevious set. Being static, it would carry over between instances, which is why onCreate
     * resets it.
     */
    static int position = -1;
    /**
     * Checked and cleared by the completion callbacks just before they scroll to and mark the
     * current row.
     */
    static boolean isPreviousPosition = false;
    /**
     * One-shot direction flag for speakOut: when true, the next call steps back one row instead of
     * forward and clears the flag. The previous handlers set it, and play and next clear it.
     */
    static boolean isPrevious = false;
    /**
     * Second engine built in onCreate, with its own listener that chains through speakOutSteering.
     * It is shut down in onStop and on disconnect. The playback controls in this class speak
     * through textToSpeech instead.
     */
    TextToSpeech tts=null;
    /**
     * Title from the launching intent, kept in a public static so it can be read without this
     * instance.
     */
    public static String mTitle;
    private String mNewsUrl;
    /**
     * Engine used by speakOut and by every playback control. It is rebuilt in each onResume with
     * this activity as OnInitListener, so the language, rate and progress listener are attached in
     * onInit.
     */
    private static TextToSpeech textToSpeech;
    /**
     * The list, play button, adapter and topNewsList are static so that static code such as
     * speakOut and MusicIntentReceiver can reach them. onCreate reassigns them, so they point at
     * the views of the latest instance.
     */
    private static ListView mNewsListView;

    private TextView mCustomTitle;
    private static ImageButton ttsPlayer;
    private ImageButton ttsNext, ttsPrevious;
    /**
     * The adapter wraps the same ArrayList as topNewsList, so NewsLoadTask refills that list in
     * place and then only has to call notifyDataSetChanged.
     */
    private static CustomListAdapter mAdapter;
    /**
     * Progress dialog for a running load. The watchdog, onPostExecute and onConnectionStateChanged
     * each dismiss it only while it is showing.
     */
    private ProgressDialog dialog;
    private static ArrayList<NewsModel> topNewsList;

    private Intent intent;

    /**
     * Runs the watchdog on the main thread. It is set to null in onDestroy and by the
     * connection-lost OK button, and either one ends the watchdog's reposting.
     */
    private Handler watchdogHandler;

    private TelephonyManager telephonemanager;
    private CallStateListener customPhoneListener;
    /**
     * Last phone state seen. On the return to idle it tells CallStateListener whether a call had
     * been ringing or off hook.
     */
    private int prev_call_state;
    /**
     * Set when playback is started from the play button. It is cleared by a pause press, by a
     * permanent audio-focus loss, and by a call arriving while nothing is speaking.
     * CallStateListener resumes reading after a call only while it is set.
     */
    boolean isPressed = false;

    // Remote Control Client
    private RemoteControlClient mMediaRemoteControllerClient;

    /**
     * Component of the static MusicIntentReceiver. It is registered as the media-button receiver,
     * serves as the target of the RemoteControlClient's PendingIntent, and is unregistered in
     * onDestroy.
     */
    private ComponentName mRemoteControlReceiver;
    /**
     * Main-looper handler, so that code running off the UI thread, such as TTS progress callbacks
     * or the static receiver, can post view updates through runOnUI.
     */
    public static Handler UIHandler = new Handler(Looper.getMainLooper());
    public static void runOnUI(Runnable runnable) {
        UIHandler.post(runnable);
    }
    /**
     * Motion-blocked dialog from onItemClick. onVehicleDataUpdate dismisses it when the vehicle
     * reports that it is not moving.
     */
    private Dialog blockedDialog;
    /**
     * Builder reused by showDialog; each call that builds a dialog replaces it.
     */
    AlertDialog.Builder builder;
    /**
     * Load watchdog. If the progress dialog is still up when this runs, the load is cancelled and
     * the connection-lost dialog is shown. It reposts itself every 5 s until
     * watchdogHandler is set to null.
     */
    Runnable watchdog = new Runnable() {

        public void run() {
            Log.d("Arlo", "Handler Running");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                // A cancelled AsyncTask does not reach onPostExecute, so the list stays as it was
                // and the connection-lost dialog is what remains on screen. showDialog builds
                // nothing if that dialog is already up.
                task.cancel(true);
                showDialog();
            }
            if (watchdogHandler != null) {
                watchdogHandler.postDelayed(watchdog, 5000);
            }
        }
    };
    /**
     * Motion-blocked dialog from onActivityResult, also dismissed by onVehicleDataUpdate once the
     * vehicle stops.
     */
    private Dialog alert;
    IntentFilter filter;
    /**
     * Used only to supply the class for mRemoteControlReceiver.
     */
    MusicIntentReceiver musicreceiver;
    /**
     * Latest moving state from onVehicleDataUpdate. It stays false until the first update arrives,
     * so stories open freely before any vehicle data is received.
     */
    private boolean carMovingStatus;
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen once, from the connection state at creation. A later disconnect
        // finishes the activity rather than switching layouts.
        if (MySpinServerSDK.sharedInstance().isConnected()) {
            setContentView(R.layout.activity_news_list_conn);
        } else {
            setContentView(R.layout.activity_news_list_disconn);
        }
        // Starts from -1 so that the first play press speaks row 0.
        position = -1;
        telephonemanager=(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        customPhoneListener=new CallStateListener();
        // The call-state listener stays registered until onDestroy removes it with LISTEN_NONE.
        telephonemanager.listen(customPhoneListener,PhoneStateListener.LISTEN_CALL_STATE);
        musicreceiver = new MusicIntentReceiver();
        // Media-key setup: the receiver component gets media button events, and the
        // RemoteControlClient's PendingIntent sends ACTION_MEDIA_BUTTON to that same component.
        // onDestroy undoes both registrations.
        mRemoteControlReceiver = new ComponentName(this,
                musicreceiver.getClass());
        AudioManager audioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        audioManager
                .registerMediaButtonEventReceiver(mRemoteControlReceiver);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mRemoteControlReceiver);
        PendingIntent mediaPendingIntent = PendingIntent
                .getBroadcast(this, 0, mediaButtonIntent, 0);
        mMediaRemoteControllerClient = new RemoteControlClient(mediaPendingIntent);
        audioManager
                .registerRemoteControlClient(mMediaRemoteControllerClient);
        // These flags advertise the transport keys. The receiver acts on pause, play, next and
        // previous key codes, only logs stop, and ignores any other code.
        int controlFlags = RemoteControlClient.FLAG_KEY_MEDIA_NEXT
                | RemoteControlClient.FLAG_KEY_MEDIA_STOP
                | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
                | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                | RemoteControlClient.FLAG_KEY_MEDIA_PLAY
                | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS;
        mMediaRemoteControllerClient.setTransportControlFlags(controlFlags);


        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#C00002")));
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the decor root but not attached, so the layout params fit that parent;
        // setCustomView attaches the view later.
        final View customView = inflater.inflate(R.layout.layout_custom_title,
                (ViewGroup) getWindow().getDecorView().getRootView(), false);
        mCustomTitle = (TextView) customView
                .findViewById(R.id.actionbar_title);
        mCustomTitle.setText(getIntent().getStringExtra("Title"));
        mTitle = getIntent().getStringExtra("Title");

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        // Apply the custom view
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(customView, params);

        // A missing URL extra leaves mNewsUrl null, and it is passed on as null to NewsLoadTask.
        if (getIntent() != null) {
            intent = getIntent();
            mNewsUrl = intent.getStringExtra("URL");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mNewsListView = (ListView) findViewById(R.id.list_news);
        mNewsListView.setItemsCanFocus(true);
        mNewsListView.setSmoothScrollbarEnabled(true);
        mNewsListView.setSelectionAfterHeaderView();
        mNewsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        topNewsList = new ArrayList<NewsModel>();
        mAdapter = new CustomListAdapter(this, R.layout.layout_news_item,
                topNewsList);

        mNewsListView.setAdapter(mAdapter);
        // Kept in the task field so that the watchdog and onConnectionStateChanged can cancel this
        // load.
        task = new NewsLoadTask();
        // NewsLoadTask reads the parameters by position: [0] the adapter, [1] the feed URL. Keep
        // this order.
        task.execute(mAdapter, mNewsUrl);
        mNewsListView.setOnItemClickListener(this);
        ttsPlayer = (ImageButton) findViewById(R.id.ttsplayer);
        ttsPlayer.setOnClickListener(this);
        ttsNext = (ImageButton) findViewById(R.id.ttsnext);
        ttsNext.setOnClickListener(this);
        ttsPrevious = (ImageButton) findViewById(R.id.ttsprevious);
        ttsPrevious.setOnClickListener(this);

        // Empty scroll callbacks; scrolling does not touch the playback state.
        mNewsListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }
        });

    	// Returning false leaves the touch unconsumed, so the list still scrolls and delivers item
    	// clicks.
    	mNewsListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        // Second engine whose onDone advances through speakOutSteering on the shared position, in
        // the same way as the onDone that onInit installs on textToSpeech.
        tts = new TextToSpeech(getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        Log.e("broadcast", "oninit");
                        // The language and progress listener are set only when init did not report
                        // ERROR; on failure the engine has no listener.
                        if (status != TextToSpeech.ERROR) {
                            tts.setLanguage(Locale.ENGLISH);
                            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                                @Override
                                public void onStart(String utteranceId) {

                                }

                                @Override
                                public void onError(String utteranceId) {

                                }

                                @Override
                                public void onDone(String utteranceId) {
                                    // The literal matches FINISHED_PLAYING, the id that
                                    // speakOutSteering attaches, so only those utterances advance
                                    // playback.
                                    if (utteranceId
                                            .equals("FINISHED PLAYING")) {
                                        // onDone runs off the main thread, so the whole decision,
                                        // including the changes to position, is moved to the main
                                        // looper.
                                        NewsListActivity.runOnUI(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Example with 5 rows: after row 4 finishes,
                                                // position is 4, which equals size-1, so reading
                                                // stops and the list scrolls back to the top. After
                                                // row 2, speakOutSteering moves on to row 3. At row
                                                // 0 with isPrevious set, nothing is spoken.
                                                if (isPlaying && position != topNewsList.size() && position != -1) {
                                                    if ((position == topNewsList.size() - 1)) {
                                                        position = -1;
                                                        mNewsListView.smoothScrollToPosition(0);
                                                        ttsPlayer.setImageResource(R.mipmap.tts_play);
                                                        isPlaying = false;
                                                    } else if (!(position == 0 && isPrevious)) {
                                                        speakOutSteering(topNewsList.get(position).getHeadLines());
                                                        mNewsListView.setSelection(position);
                                                        // Posting lets setSelection take effect before the
                                                        // list scrolls and the adapter marks the row. Both
                                                        // branches do the same steps; the first one also
                                                        // clears isPreviousPosition.
                                                        mNewsListView.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (isPreviousPosition) {
                                                                    mNewsListView.smoothScrollToPosition(position);
                                                                    mNewsListView.setSelection(position);
                                                                    mAdapter.setSelectedPostion(position, true);
                                                                    isPreviousPosition = false;

                                                                } else {
                                                                    mNewsListView.smoothScrollToPosition(position);
                                                                    mNewsListView.setSelection(position);
                                                                    mAdapter.setSelectedPostion(position, true);

                                                                }
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    // Playback has ended or was stopped here. A position
                                                    // equal to size goes back to -1. A position of -1
                                                    // becomes 0 with the play icon shown. Any other
                                                    // position is kept for the next play press, and in
                                                    // both reset cases the next play starts at row 0.
                                                    if (position == topNewsList.size()) {
                                                        ttsPlayer.setImageResource(R.mipmap.tts_play);
                                                        isPlaying = false;
                                                        position = -1;

                                                    } else {
                                                        Log.i("TTS", "not playing");
                                                        tts.stop();
                                                        if (position == topNewsList.size() || position == -1) {
                                                            position = 0;
                                                            ttsPlayer.setImageResource(R.mipmap.tts_play);
                                                            isPlaying = false;
                                                        }
                                                    }
                                                }
                                            }
                                        });

                                    }
                                }
                            });
                        }
                    }

                    // Steps the same way as speakOut, but on the tts engine. isPrevious steps back
                    // once, or returns at row 0; otherwise it steps forward. Landing one past the
                    // last row resets position to -1 and stops the engine instead of speaking.
                    // QUEUE_FLUSH drops anything still queued.
                    void speakOutSteering(String phrase) {
                        String text = null;
                        if (isPrevious) {
                            isPrevious = false;
                            if(position==0){
                                return;
                            }
                            position--;
                        } else {
                            position++;

                        }
                        if (position < topNewsList.size()) {
                            text = topNewsList.get(position).getHeadLines();
                        }else if(position == topNewsList.size()){
                            position = -1;
                            tts.stop();
                            return;
                        }
                        HashMap<String, String> utteranceParams = new HashMap<String, String>();
                        utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, FINISHED_PLAYING);

                        tts.speak(text, TextToSpeech.QUEUE_FLUSH, utteranceParams);

                    }

                });
        // Handler on the main looper of the thread running onCreate. The first watchdog post is
        // made in onResume.
        watchdogHandler = new Handler();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d("Arlo","onResume");
        try {
            // The connection and moving-state listeners are registered on each resume. The vehicle
            // listener is dropped in onPause and the connection listener in onStop. SDK errors are
            // only printed.
            MySpinServerSDK.sharedInstance().registerConnectionStateListener(this);
        } catch (MySpinException e) {
            e.printStackTrace();
        }

        try {
            MySpinServerSDK.sharedInstance().registerVehicleDataListenerForKey(this, MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING);
        } catch (MySpinException e) {
            e.printStackTrace();
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested with this activity as listener, so a permanent loss reaches
        // onAudioFocusChange and pauses reading. The result is only logged.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.i("News List", "request granted");
        }
        // A fresh engine is built on every resume. onStop shuts the previous one down, and a resume
        // without a stop shuts it down here. Playback state and the button are reset to match.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(getApplicationContext(), this);
        isPlaying = false;
        ttsPlayer.setImageResource(R.mipmap.tts_play);
        // First watchdog check is 5 s after resume. A load still showing its progress dialog at
        // that point is treated as a lost connection. A chain left from an earlier resume is
        // removed first.
        watchdogHandler.removeCallbacks(watchdog);
        watchdogHandler.postDelayed(watchdog, 5000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stops vehicle updates while paused, so carMovingStatus keeps its last value until
            // the next resume.
            MySpinServerSDK.sharedInstance().unregisterVehicleDataListener(this);
        } catch (MySpinException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_list, menu);
        // Returning false keeps the inflated menu from being shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
        // The home item navigates up with NavUtils; any other item falls back to the default
        // handling.
        case R.id.home:

            NavUtils.navigateUpFromSameTask(this);
            returnValue = true;
            break;
        default:
            returnValue = super.onOptionsItemSelected(item);
            break;
        }
        return returnValue;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int positionitem,
            long itemId) {
        // The story and the displayed title go to the detail screen as the extras News and Title.
        // Request code 1 marks the launch, and onActivityResult reacts to a result code of 1.
        NewsModel newsItem = topNewsList.get(positionitem);
        Intent newsDetailIntent = new Intent(this,
                IndividualNewsActivity.class);
        newsDetailIntent.putExtra("News", newsItem);
        newsDetailIntent.putExtra("Title", mCustomTitle.getText());

        // Opens the detail screen only while stopped. The blocking dialog is kept in blockedDialog
        // so onVehicleDataUpdate can dismiss it once the vehicle stops.
        if(!carMovingStatus) {
            startActivityForResult(newsDetailIntent, 1);
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(NewsListActivity.this, AlertDialog.THEME_HOLO_DARK);
            builder.setTitle("Alert!");
            builder.setMessage("View is blocked while vehicle is in motion, press OK to continue");
            builder.setCancelable(false);
            // OK only closes the dialog. It is not cancelable, so it goes away through OK or when
            // onVehicleDataUpdate reports that the vehicle stopped.
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {

                }
            });
            blockedDialog = builder.create();
            try {
                // Registered with the SDK before show(), as every dialog in this class is.
                MySpinServerSDK.sharedInstance().registerDialog(blockedDialog);
            } catch (MySpinException e) {
                e.printStackTrace();
            }
            blockedDialog.show();
    }

    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        Log.d("NewsListActivity", "--onUtteranceCompleted--" + position);
        if (utteranceId.equals(FINISHED_PLAYING)) {
            Log.i("TTS", "TTS Finished Playing");
            if (isPlaying && position!=topNewsList.size() && position != -1) {
                Log.i("TTS", "TTS Next");
                speakOut(topNewsList.get(position).getHeadLines());
               runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNewsListView.setSelection(position);
                        mNewsListView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isPreviousPosition) {
                                    mNewsListView.smoothScrollToPosition(position);
                                    mNewsListView.setSelection(position);
                                    mAdapter.setSelectedPostion(position,true);
                                    isPreviousPosition = false;
                                } else if(mAdapter.isNewViewAvailable){
                                   mNewsListView.smoothScrollToPosition(position);
                                   mNewsListView.setSelection(position);
                                   mAdapter.setSelectedPostion(position, true);
                                   viewCount=0;
                                }else {
                                   if(viewCount != 0 && mNewsListView != null){
                                       viewCount++;
                                   }
                               }
                            }
                        });

                    }

                });
            } else {
                Log.i("TTS", "not playing");
                textToSpeech.stop();
                if (position == topNewsList.size()|| position == -1) {
                    position = 0;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ttsPlayer.setImageResource(R.mipmap.tts_play);
                            isPlaying = false;
                        }
                    });
                }

            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d("newlist", " audio focus changed");
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.i("TAG", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.i("TAG", "AUDIOFOCUS_LOSS_TRANSIENT");
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                Log.i("TAG", "AUDIOFOCUS_LOSS");
                ttsPlayer.setImageResource(R.mipmap.tts_play);
                isPlaying = false;
                textToSpeech.stop();
                isPressed = false;
                break;

            case AudioManager.AUDIOFOCUS_GAIN:
                Log.i("TAG", "AUDIOFOCUS_GAIN");
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The buttons do nothing until a feed has loaded, which also keeps speakOut from indexing
        // an empty list.
        if (topNewsList.size() != 0) {
            switch (view.getId()) {
                case R.id.ttsplayer:
                    isPrevious = false;
                    Log.d("TTS", "Pressed play/pause");
                    AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // Shared Configuration flag. It is set on every play or pause press and
                    // cleared in onStop.
                    Configuration.isTTSPlaying = true;
                    if (!isPlaying) {
                        isPressed = true;
                        ttsPlayer.setImageResource(R.mipmap.tts_pause);
                        int result = manager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            Log.i("News List", "request granted");
                        }
                        // -1 means nothing spoken yet, so speakOut will move to index 0, which is
                        // highlighted as the starting row.
                        if (position == -1) {
                            mAdapter.setSelectedPostion(0, true);
                        } else {
                            mNewsListView.smoothScrollToPosition(position);
                            mNewsListView.setSelection(position);
                            mAdapter.setSelectedPostion(position, true);
                            // Example: paused at row 3, the row is highlighted, position drops to
                            // 2, and speakOut moves back to 3, so the interrupted headline is read
                            // again.
                            position--;
                        }
                        speakOut("");
                        isPlaying = true;
                    } else {
                        // Stopping flushes the current utterance. position stays on that row for
                        // the next play.
                        ttsPlayer.setImageResource(R.mipmap.tts_play);
                        isPlaying = false;
                        textToSpeech.stop();
                        isPressed = false;
                    }
                    break;

                case R.id.ttsnext:
                    Log.d("NewsListActivity", "--next--" + position);
                    // On API 22 and lower, next only stops the engine and highlights the current
                    // row, and nothing here calls speakOut. Newer versions step forward directly
                    // below.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (isPlaying) {
                            isPrevious = false;
                            int status = -1;
                            if (textToSpeech.isSpeaking()) {
                                status = textToSpeech.stop();
                            }
                            Log.d("NewsListActivity", "textToSpeech.stop() : " + status);
                            mNewsListView.smoothScrollToPosition(position);
                            mAdapter.setSelectedPostion(position, true);
                        }
                    } else {
                        if (isPlaying) {
                            isPrevious = false;
                            if (textToSpeech.isSpeaking()) {
                                textToSpeech.stop();
                            }
                            // Example with 6 rows: at position 2, speakOut moves to 3 and the
                            // calls after it use that advanced index. At position 5, the last row,
                            // playback ends and the list returns to row 0 with position -1.
                            if (position < topNewsList.size() - 1) {
                                speakOut(topNewsList.get(position).getHeadLines());
                                mNewsListView.smoothScrollToPosition(position);
                                mAdapter.setSelectedPostion(position, true);
                                mNewsListView.setSelection(position);
                            } else if (position == topNewsList.size() - 1) {
                                mNewsListView.smoothScrollToPosition(0);
                                mAdapter.setSelectedPostion(0, false);
                                ttsPlayer.setImageResource(R.mipmap.tts_play);
                                isPlaying = false;
                                position = -1;
                            }
                        }
                    }
                    break;

                case R.id.ttsprevious:
                    Log.d("NewsListActivity", "--prev-- " + position);
                    // On API 22 and lower, previous sets isPrevious and stops the engine, and at
                    // row 0 it also pauses. The step back is left to the next speakOut call.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (isPlaying) {
                            isPrevious = true;
                            if (textToSpeech.isSpeaking()) {
                                textToSpeech.stop();
                            }
                            if (position == 0) {
                                mAdapter.setSelectedPostion(position, false);
                                ttsPlayer.setImageResource(R.mipmap.tts_play);
                                isPlaying = false;
                            }
                        }
                    } else {
                        if (isPlaying) {
                            isPrevious = true;
                            if (position == 0) {
                                mAdapter.setSelectedPostion(position, false);
                                ttsPlayer.setImageResource(R.mipmap.tts_play);
                                isPlaying = false;
                                if (textToSpeech.isSpeaking()) {
                                    textToSpeech.stop();
                                }
                            } else {
                                // Example: at position 4, row 3 is highlighted, and speakOut sees
                                // isPrevious, steps back to 3 and clears the flag.
                                mAdapter.setSelectedPostion(position - 1, true);
                                if (textToSpeech.isSpeaking()) {
                                    textToSpeech.stop();
                                }
                                speakOut(topNewsList.get(position).getHeadLines());
                                mNewsListView.smoothScrollToPosition(position);
                                mNewsListView.setSelection(position);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Counter tied to the adapter's isNewViewAvailable. It is reset to 0 when a new view is
     * reported and otherwise incremented only when already non-zero.
     */
    int viewCount=0;
    NewsLoadTask task;
    /**
     * Utterance id that speakOut attaches. The completion callbacks ignore utterances with any
     * other id.
     */
    private static final String FINISHED_PLAYING = "FINISHED PLAYING";

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            textToSpeech.setLanguage(Locale.ENGLISH);
            textToSpeech.setSpeechRate(1);
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onError(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    if (utteranceId.equals(FINISHED_PLAYING)) {
                        // onDone runs off the main thread, so position is changed here directly
                        // while the view work goes through runOnUiThread. Example with 4 rows:
                        // after row 3, position becomes -1 and the list scrolls to the top with
                        // the play icon. After row 1, speakOut moves to 2 and the posted runnable
                        // highlights row 2.
                        if (isPlaying && position != topNewsList.size() && position != -1) {
                            if ((position == topNewsList.size() - 1)) {
                                position = -1;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        mNewsListView.smoothScrollToPosition(0);
                                        ttsPlayer.setImageResource(R.mipmap.tts_play);
                                        isPlaying = false;
                                    }
                                });
                            } else if (!(position == 0 && isPrevious)) {
                                speakOut(topNewsList.get(position).getHeadLines());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mNewsListView.setSelection(position);
                                        mNewsListView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isPreviousPosition) {
                                                    mNewsListView.smoothScrollToPosition(position);
                                                    mNewsListView.setSelection(position);
                                                    mAdapter.setSelectedPostion(position, true);
                                                    isPreviousPosition = false;

                                                } else {
                                                    mNewsListView.smoothScrollToPosition(position);
                                                    mNewsListView.setSelection(position);
                                                    mAdapter.setSelectedPostion(position, true);
                                                        if(mAdapter.isNewViewAvailable){
                                                            viewCount=0;
                                                        }else {
                                                            if(viewCount != 0 && mNewsListView != null){
                                                                viewCount++;
                                                            }}
                                                     }
                                            }
                                        });

                                    }

                                });
                            }
                        } else {
                            // A position equal to size goes back to -1 with the play icon. A
                            // stopped reader at -1 becomes 0, so the next play begins at row 0.
                            // Any other position is kept.
                            if (position == topNewsList.size()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ttsPlayer.setImageResource(R.mipmap.tts_play);
                                        isPlaying = false;
                                        position = -1;
                                    }
                                });

                            } else {
                                Log.i("TTS", "not playing");
                                textToSpeech.stop();
                                if (position == topNewsList.size() || position == -1) {
                                    position = 0;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ttsPlayer.setImageResource(R.mipmap.tts_play);
                                            isPlaying = false;

                                        }
                                    });
                                }
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Moves position one row and speaks that headline with QUEUE_FLUSH; the text always comes from
     * topNewsList at the new position. isPrevious steps back once and clears itself, and at row 0
     * it returns without speaking. Stepping to size resets position to -1 and stops the engine.
     * Example with 3 rows: from -1 it speaks row 0, and from 2 it resets to -1.
     */
    private static void speakOut(String phrase) {
        String text = null;
        if (isPrevious) {
            isPrevious = false;
            if(position==0){
                return;
            }
            position--;
        } else {
            position++;

        }
        if (position < topNewsList.size() && position>=0) {
            text = topNewsList.get(position).getHeadLines();
        }else if(position == topNewsList.size()){
            position = -1;
            textToSpeech.stop();
            return;
        }
        HashMap<String, String> utteranceParams = new HashMap<String, String>();
        utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, FINISHED_PLAYING);

        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, utteranceParams);

    }

    /**
     * Static, so it needs no activity instance; it changes the activity's static playback state
     * and views directly. It handles media button broadcasts by key code and only logs noisy-audio
     * broadcasts.
     */
    public static class MusicIntentReceiver extends BroadcastReceiver implements
            OnUtteranceCompletedListener,
            AudioManager.OnAudioFocusChangeListener {
        private static final String TAG = "MusicIntentReceiver";
        Context ctx;
        LocalBroadcastManager radioPauseManager;
        KeyEvent keyEvent = null;

        @Override
        public void onReceive(final Context context, Intent intent) {
            ctx = context;
            Log.d("Arlo", "MusicIntent of onReceive");
            if (intent.getAction().equals(
                    AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                Log.d("TAG", "ACTION: ACTION_AUDIO_BECOMING_NOISY ");
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {

                // The key event comes from EXTRA_KEY_EVENT. Focus is requested with the receiver
                // as listener before acting, and the result is only logged.
                keyEvent = (KeyEvent) intent
                        .getExtras().get(Intent.EXTRA_KEY_EVENT);

                Log.d("TAG", "ACTION: ACTION_MEDIA_BUTTON ");
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                Log.d("Arlo", "Audio Focus Result : "+result);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Log.i("News List", "request granted");
                }
                onMediaButtonClick(keyEvent);
            }
        }

        private void onMediaButtonClick(KeyEvent keyEvent) {
            // Only ACTION_DOWN is handled, so a press and its release act once.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                Log.d("Arlo", "onMediaButtonClick : "+keyEvent.getKeyCode());
                switch (keyEvent.getKeyCode()) {

                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        Log.d(TAG, "onMediaButtonClick ::KeyEvent.KEYCODE_MEDIA_STOP: ");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        Log.d(TAG, "onMediaButtonClick ::KeyEvent.KEYCODE_MEDIA_PAUSE: ");
                        // isPlaying is cleared at once; the icon change is posted to the main
                        // looper.
                        if (isPlaying) {
                            NewsListActivity.runOnUI(new Runnable() {
                                   @Override
                                    public void run() {
                                       ttsPlayer.setImageResource(R.mipmap.tts_play);

                                    }
                               });
                            isPlaying = false;
                            textToSpeech.stop();
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        Log.d(TAG, "onMediaButtonClick ::KeyEvent.KEYCODE_MEDIA_PLAY: ");
                        if (!isPlaying) {
                            NewsListActivity.runOnUI(new Runnable() {

                                @Override
                                public void run() {
                                    mNewsListView.smoothScrollToPosition(position);
                                    mAdapter.setSelectedPostion(position, true);
                                    mNewsListView.setSelection(position);
                                    ttsPlayer.setImageResource(R.mipmap.tts_pause);
                                }
                            });
                            isPlaying = true;
                            isPrevious=false;
                            // Example: stopped at 0, position becomes -1, so row 0 is read again;
                            // stopped at 3, reading continues from 4. The posted runnable runs
                            // after onReceive returns, so it highlights the row speakOut has
                            // already moved to.
                            if(position == 0){
                                position=-1;
                            }
                            speakOut("");
                        }
                        break;

                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        // Same split as the screen next button. API 22 and lower only stops the
                        // engine and highlights the row; newer versions step forward, or from the
                        // last row stop and return to row 0.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {

                        if (isPlaying) {
                            isPrevious = false;
                            if (textToSpeech.isSpeaking()) {
                                textToSpeech.stop();
                            }

                            mNewsListView.smoothScrollToPosition(position);
                            mAdapter.setSelectedPostion(position, true);
                        }
                        }else {
                            if (isPlaying) {
                                isPrevious = false;
                                if (textToSpeech.isSpeaking()) {
                                    textToSpeech.stop();
                                }
                                if (position < topNewsList.size() - 1) {
                                    speakOut(topNewsList.get(position).getHeadLines());
                                    mNewsListView.smoothScrollToPosition(position);
                                    mAdapter.setSelectedPostion(position, true);
                                    mNewsListView.setSelection(position);
                                } else   {
                                    if (position == topNewsList.size() - 1) {
                                        mNewsListView.smoothScrollToPosition(0);
                                        mAdapter.setSelectedPostion(0, false);
                                        ttsPlayer.setImageResource(R.mipmap.tts_play);
                                        isPlaying = false;
                                        position = -1;

                                    }
                                }
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        {
                            // Mirrors the screen previous button. At row 0 it also resets position
                            // to -1, and on newer versions it returns from onMediaButtonClick
                            // straight away.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                if (isPlaying) {
                                    isPrevious = true;
                                    if (textToSpeech.isSpeaking()) {
                                        textToSpeech.stop();
                                    }
                                    if (position == 0) {
                                        mAdapter.setSelectedPostion(position, false);
                                        ttsPlayer.setImageResource(R.mipmap.tts_play);
                                        isPlaying = false;
                                        position = -1;
                                    }
                                }
                            } else {
                                if (isPlaying) {
                                    isPrevious = true;
                                    if (position == 0) {
                                        mAdapter.setSelectedPostion(position, false);
                                        ttsPlayer.setImageResource(R.mipmap.tts_play);
                                        isPlaying = false;
                                        position = -1;
                                        if (textToSpeech.isSpeaking()) {
                                            textToSpeech.stop();
                                        }
                                        return;
                                    }
                                    mAdapter.setSelectedPostion(position - 1, true);
                                    if (textToSpeech.isSpeaking()) {
                                        textToSpeech.stop();
                                    }
                                    speakOut(topNewsList.get(position).getHeadLines());
                                    mNewsListView.smoothScrollToPosition(position);
                                    mNewsListView.setSelection(position);

                                }
                            }
                            break;
                        }
                }
            }
        }

        /**
         * Appends the text and a line break to a log file on external storage, creating the file
         * first if missing. Each call opens and closes the writer, and I/O errors are only
         * printed.
         */
        public void appendLog(String text) {
            File logFile = new File("sdcard/logndtv.txt");
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // BufferedWriter for performance, true to set append to file flag
                BufferedWriter buf = new BufferedWriter(new FileWriter(logFile,
                        true));
                buf.append(text);
                buf.newLine();
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAudioFocusChange(int focusChange) {

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.i("TAG", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK from Receiver");
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.i("TAG", "AUDIOFOCUS_LOSS_TRANSIENT from Receiver");
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.i("TAG", "AUDIOFOCUS_LOSS from Receiver");
                    break;

                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.i("TAG", "AUDIOFOCUS_GAIN from Receiver");
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onUtteranceCompleted(String utteranceId) {
            if (utteranceId.equals(FINISHED_PLAYING)) {
                if (isPlaying && position!=topNewsList.size() && position != -1) {
                    speakOut(topNewsList.get(position).getHeadLines());
                    runOnUI(new Runnable() {

                        @Override
                        public void run() {
                            mNewsListView.setSelection(position);
                                mNewsListView.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (isPreviousPosition) {
                                        mNewsListView.smoothScrollToPosition(position);
                                        mNewsListView.setSelection(position);
                                        mAdapter.setSelectedPostion(position,true);
                                        isPreviousPosition = false;
                                    } else if(mAdapter.isNewViewAvailable){
                                        mNewsListView.smoothScrollToPosition(position);
                                        mNewsListView.setSelection(position);
                                        mAdapter.setSelectedPostion(position, true);
                                    }
                                }
                            });

                        }
                    });
                } else {
                    Log.i("TTS", "TTS Reached Last Position");
                    if (position == topNewsList.size()|| position == -1) {
                        position = 0;
                    }
                }
            }

        }
    }

    /**
     * Left empty; the moving state comes from onVehicleDataUpdate instead.
     */
    @Override
    public void onLocationUpdate(final Location location) {
    }

    @Override
    public void onDayNightModeChanged(boolean b) {
    }

    @Override
    public void onCarStationaryStatusChanged(boolean b) {
    }

    @Override
    public void onVehicleDataUpdate(long key, MySpinVehicleData mySpinVehicleData) {
        // Only the moving key is handled, and its value is read again through isMove rather than
        // taken from mySpinVehicleData.
        if (key == MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING)
        {
            carMovingStatus=isMove();
            Configuration.iscarMoving=carMovingStatus;

            if (isMove()) {
                Log.d("indivisual", "moving");
            }

            else {
                Log.d("indivisual", " not moving");
                // Once the vehicle has stopped, both motion-blocked dialogs, from onItemClick and
                // from onActivityResult, are closed if showing.
                if(blockedDialog!=null && blockedDialog.isShowing())
                    blockedDialog.dismiss();
                if(alert!=null &&alert.isShowing()) {
                    alert.dismiss();
                }
            }

        }
    }
    /**
     * Reads the moving key only when the SDK is connected and grants access to it.
     * Boolean.parseBoolean gives true only for the text true, ignoring case. Any exception while
     * reading is printed and gives false, so not moving is the fallback.
     */
    private boolean isMove() {
        boolean valMove = false;
        try {

            boolean issdkConnected = MySpinServerSDK.sharedInstance().isConnected();
            boolean vehicleAccess=MySpinServerSDK.sharedInstance().canAccessVehicleData(MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING);
            if (issdkConnected  && vehicleAccess) {
                valMove = Boolean.parseBoolean(
                        MySpinServerSDK.sharedInstance().getVehicleData(MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING)
                                .get("value").toString());

                Log.e(" value for car state", "is   " + valMove);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return valMove;
    }

    @Override
    public void onConnectionStateChanged(boolean stateValue) {
        if(!stateValue){
            textToSpeech.stop();
            textToSpeech.shutdown();
            tts.stop();
            tts.shutdown();
            if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        task.cancel(true);
            finish();
        }
    }

    /**
     * Pauses reading when a call rings or an outgoing call goes off hook, and resumes it when the
     * phone returns to idle if the user had started playback (isPressed).
     */
    class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e("newslist", "isplaying" + NewsListActivity.isPlaying);
                    // Example: while row 4 is being spoken, a call rings and speech stops. After
                    // the call, speakOut moves position to 5, so reading resumes with the next
                    // headline. Setting prev_call_state inside this block keeps the ringing check
                    // below from also firing.
                    if(prev_call_state == TelephonyManager.CALL_STATE_OFFHOOK && isPressed) {
                        prev_call_state = state;
                        NewsListActivity.speakOut("");
                        NewsListActivity.isPlaying = true;
                        ttsPlayer.setImageResource(R.mipmap.tts_pause);
                        Log.e(" newslistactivity"," incoming call answered and  ended");
                    }
                    if(prev_call_state == TelephonyManager.CALL_STATE_RINGING && isPressed) {
                        prev_call_state = state;
                        NewsListActivity.speakOut("");
                        NewsListActivity.isPlaying = true;
                        ttsPlayer.setImageResource(R.mipmap.tts_pause);
                        Log.e(" newslistactivity", " incoming call rejected and  ended");
                    }
                    prev_call_state = state;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                {
                    prev_call_state = state;
                    // break sits inside the if. When nothing is speaking, there is nothing to resume
                    // after the call, and control falls through to OFFHOOK, which records the same
                    // state and logs.
                    if (textToSpeech!= null && textToSpeech.isSpeaking()) {
                        Log.e(" newslistactivity", " incoming call ringing");
                        prev_call_state = state;
                        textToSpeech.stop();
                        NewsListActivity.isPlaying=false;
                        ttsPlayer.setImageResource(R.mipmap.tts_play);
                        break;
                    }
                    // Nothing is speaking, so playback is not resumed after this call.
                    isPressed = false;
                }
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e(" newslistactivity", " incoming off hook ");
                    // Off hook straight from idle is an outgoing call. It pauses speech as ringing
                    // does.
                    if (prev_call_state == TelephonyManager.CALL_STATE_IDLE) {
                        if (textToSpeech != null && textToSpeech.isSpeaking()) {
                            textToSpeech.stop();
                            NewsListActivity.isPlaying = false;
                            ttsPlayer.setImageResource(R.mipmap.tts_play);
                        } else {
                            isPressed = false;
                        }
                    }
                    prev_call_state = state;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads the feed for the list. onPreExecute shows a progress dialog, or the connection-lost
     * dialog when there is no network. doInBackground parses the URL given as the second execute
     * argument. onPostExecute replaces the list contents and handles an empty result.
     */
    public class NewsLoadTask extends AsyncTask<Object, Void, ArrayList<NewsModel>> {

        private CustomListAdapter adapter;

        private String topStoriesUrl = null;

        /**
         * Runs on the UI thread before {@link #doInBackground}.
         *
         * @see #onPostExecute
         * @see #doInBackground
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("newlistactivity", "preexecute");
            // Without a network, no progress dialog is created and the load still runs.
            if(!NewsListActivity.this.NetworkAvailable()){
                showDialog();
            }else{
            dialog = new ProgressDialog(NewsListActivity.this,
                    AlertDialog.THEME_HOLO_DARK);
            dialog.setMessage("Loading...");
            try {
                MySpinServerSDK.sharedInstance().registerDialog(dialog);
            } catch (MySpinException e) {
                e.printStackTrace();
            }
            // show() may throw if the window is gone; the exception is printed and the load
            // continues.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @SuppressWarnings("resource")
        @Override
        protected ArrayList<NewsModel> doInBackground(Object... obj) {
            // If the network has gone by now, the progress dialog is closed before parsing.
            if(dialog!=null && dialog.isShowing() && !NetworkAvailable()){
                dialog.dismiss();
            }
            JsonParser parser = new JsonParser();
            Log.e("newlistactivity", "doin background");
            adapter = (CustomListAdapter) obj[0];
            topStoriesUrl = (String) obj[1];
            Log.e("newlistactivity", "doin 11111");
            Log.e("newlistactivity", "doin 22222");
            // onPostExecute reads the size of the returned list, so parseNews is expected to
            // return a list rather than null.
            return parser.parseNews(topStoriesUrl);

        }

        /**
         * <p>Runs on the UI thread after {@link #doInBackground}. The
         * specified result is the value returned by {@link #doInBackground}.</p>
         *
         * <p>This method won't be invoked if the task was cancelled.</p>
         *
         * @param newsList The result of the operation computed by {@link #doInBackground}.
         * @see #onPreExecute
         * @see #doInBackground
         * @see #onCancelled(Object)
         */
        @Override
        protected void onPostExecute(ArrayList<NewsModel> newsList) {
            super.onPostExecute(newsList);
            Log.d("onPostExecute of NewsLoadTask", "" + newsList.size());
            // Contents are replaced in place because the adapter holds this same list object.
            topNewsList.clear();
            topNewsList.addAll(newsList);
            Log.d("onPostExecute of NewsLoadTask", "" + topNewsList.size());
            adapter.notifyDataSetChanged();
            // An empty result with the network up counts as a failed feed. The dialog offers OK to
            // finish, and a 5 s timer closes it and finishes on its own if it is still showing.
            // With no network, nothing extra is shown here.
            if(topNewsList.size() == 0){
                NewsListActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if(!isFinishing() && NewsListActivity.this.NetworkAvailable()){
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewsListActivity.this,AlertDialog.THEME_HOLO_DARK);
                            builder.setTitle("Alert!");
                            builder.setMessage("Internet connection lost, please try again later");
                            builder.setCancelable(false);
                            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    finish();
                                }
                            });
                            final Dialog emptyFeedDialog = builder.create();
                            try {
                                MySpinServerSDK.sharedInstance().registerDialog(emptyFeedDialog);
                            } catch (MySpinException e) {
                                e.printStackTrace();
                            }
                            try {
                                emptyFeedDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The 1 s ticks are ignored; only onFinish, after 5000 ms, acts.
                            new CountDownTimer(5000, 1000) {

                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    if (emptyFeedDialog.isShowing()) {
                                        try {
                                            emptyFeedDialog.dismiss();
                                            finish();
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }.start();
                        }
                    }});
            }
            // Once this dialog is dismissed, the watchdog's later checks find nothing showing and
            // do nothing.
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onCancelled(ArrayList<NewsModel> newsModels) {
            super.onCancelled(newsModels);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Both engines are shut down here. onResume builds a new textToSpeech, while tts is
        // created only in onCreate.
        textToSpeech.stop();
        textToSpeech.shutdown();
        tts.stop();
        tts.shutdown();
        Configuration.isTTSPlaying = false;
        try {
            MySpinServerSDK.sharedInstance().unregisterConnectionStateListener(this);
        } catch (MySpinException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back does nothing, and onKeyDown also consumes the back key. Leaving goes through up
     * navigation or the finish calls in the dialogs and in the disconnect handler.
     */
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A watchdog run already queued still executes once but does not post again. The lines
        // after this undo the registrations made in onCreate.
        watchdogHandler = null;
        telephonemanager.listen(customPhoneListener, PhoneStateListener.LISTEN_NONE);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.unregisterRemoteControlClient(mMediaRemoteControllerClient);
        audioManager.unregisterMediaButtonEventReceiver(mRemoteControlReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Same append-and-close logging as the receiver's appendLog, to a separate file.
     */
    public void appendLog(String text) {
        File logFile = new File("sdcard/LogNDTV2.3.txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile,
                    true));
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }





    /**
     * True when any network from getAllNetworkInfo has the type name WIFI or MOBILE, case ignored,
     * and is connected. Other types do not count, and an empty array gives false.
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
    @SuppressWarnings("unused")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked: a result of 1 from the detail screen shows the
        // motion-blocked dialog, kept in alert so that a stop report can dismiss it.
        if (resultCode == 1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewsListActivity.this, AlertDialog.THEME_HOLO_DARK);
        builder.setTitle("Alert!");
        builder.setMessage("View is blocked while vehicle is in motion, press OK to continue");
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

            }
            });
            alert = builder.create();
            try {
                MySpinServerSDK.sharedInstance().registerDialog(alert);
            } catch (MySpinException e) {
                e.printStackTrace();
            }
        alert.show();


        }
    }



    Dialog connectionLostDialog;
    /**
     * Shows at most one connection-lost dialog: a new one is built only when none exists or the
     * last one is no longer showing. It is not cancelable, uses the system-alert window type, and
     * its OK button ends the watchdog and finishes the activity.
     */
    public void showDialog() {

        if(connectionLostDialog == null || !connectionLostDialog.isShowing()) {
            builder = new AlertDialog.Builder(NewsListActivity.this, AlertDialog.THEME_HOLO_DARK);
            builder.setTitle("Alert!");
            builder.setMessage("Internet connection lost, please try again later");
            builder.setCancelable(false);
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
            // Stops the watchdog before leaving. Nulling watchdogHandler also stops the watchdog
            // from reposting itself.
            watchdogHandler.removeCallbacks(watchdog);
            watchdogHandler = null;
            finish();
                }
            });
                    connectionLostDialog = builder.create();
            connectionLostDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            try {
                MySpinServerSDK.sharedInstance().registerDialog(connectionLostDialog);
            } catch (MySpinException e) {
                e.printStackTrace();
            }
            connectionLostDialog.show();
        }
    }
}
