/*
 * Plays a chosen live radio station through a background service and mirrors its state on a status
 * button and a status text. onCreate picks the layout by head-unit connection, reads the station
 * index and URL from the launching intent, and builds a local receiver for the service's
 * "playing", "paused", "buffering", "error" and "focus_gain" messages. onStart registers that
 * receiver and then does one of three things: restarts the service, shows the current state, or
 * shows a connection-lost dialog. The status text's tag, "playing" or "paused", is the state that
 * onClick, the receiver and the call listener all read and write. Static fields in Configuration
 * carry the last station and the stopped flag between launches and the service.
 */
package com.velvino.ndtvlite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinException;
import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.velvino.ndtvlite.config.Configuration;
import com.velvino.ndtvlite.util.CustomMediaPlayer;

import java.util.Observable;
import java.util.Observer;

/**
 * 
 * This is the Activity which used to display the Live streaming
 * 
 */
public class LiveStreamingActivity extends ActionBarActivity implements
		View.OnClickListener, MySpinServerSDK.ConnectionStateListener, Observer,
		AudioManager.OnAudioFocusChangeListener {

	/**
	 * Defaults to 4 when the "ID" extra is missing. Only 0 to 3 select a logo.
	 */
	int position; // the index of selected item from previous screen
	private SeekBar mVolumeBar; // to display the volume bar
	private ImageButton mImageStatus; // to display the status of the player
	private TextView mTextStatus; // to display the status of the player
	private AudioManager mAudioManager = null; // system audio manager
	private TextView mCustomTitle; // Action bar title text View
	protected int imageId; // drawable of the selected station
	protected String url; // live stream URL
	BroadcastReceiver theReciever; // Broadcast receiver to get the message from
									// the streaming service
	RotateAnimation rotate; // for the animation on the status button
	private TelephonyManager telephonemanager;
	private PhoneCallListner phoneStateListener;
	/**
	 * The last RINGING or OFFHOOK state seen. On IDLE it decides whether a call interrupted
	 * playback.
	 */
	private int prev_call_state;
	/**
	 * True only while a ringing call has paused playback. This keeps IDLE from resuming audio that
	 * the user paused.
	 */
	private boolean isPaused = false;
	/**
	 * Replaced on every showDialog call. The countdown timers read whichever dialog is current
	 * when they finish.
	 */
	Dialog connectionLostDialog;

	/**
	 * One intent is reused for every start and stop. The "url" and "station" extras are added to
	 * it in onStart.
	 */
	Intent liveStreamServiceintent;
	/**
	 * Code for the remote control of the media buttons
	 */
	private RemoteControlClient mMediaRemoteControllerClient;
	private ComponentName mRemoteControlReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets update() receive the volume notifications. Removed in onDestroy.
		ObservableObject.getInstance().addObserver(this);
		liveStreamServiceintent = new Intent(this,
				LiveStreamingServiceNewAPI.class);

		telephonemanager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// register a listener for phone state changes
		phoneStateListener = new PhoneCallListner();

		// Call-state callbacks start here and are stopped with LISTEN_NONE in onDestroy.
		telephonemanager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		// this is to check if the device is connected to the head unit
		if (MySpinServerSDK.sharedInstance().isConnected()) {
			// The layout is chosen once. A later disconnection finishes the activity instead of
			// swapping the layout.
			setContentView(R.layout.activity_live_streaming_conn);
		} else {
			setContentView(R.layout.activity_live_streaming_disconn);
		}

		// Action bar setup
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#C00002")));
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false so the action bar can attach the view with its own centred layout
		// params.
		View view = inflater.inflate(R.layout.layout_custom_title,
				(ViewGroup) getWindow().getDecorView().getRootView(), false);
		mCustomTitle = (TextView) view.findViewById(R.id.actionbar_title);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(view, params);
		// Action bar setup ends
		Configuration.isServiceStopped = false;
		this.mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		mTextStatus = (TextView) findViewById(R.id.text_status);
		mImageStatus = (ImageButton) findViewById(R.id.player_status);

		mImageStatus.setOnClickListener(this);

		newsImage = (ImageView) findViewById(R.id.news_logo);

		mVolumeBar = (SeekBar) findViewById(R.id.volumeBar);
		// Hidden here, and nothing in this class shows it again.
		mVolumeBar.setVisibility(View.INVISIBLE);

		// getting important information from the previous screen
		position = getIntent().getIntExtra("ID", 4);
		// May be null if the extra is absent. It is forwarded to the service unchanged.
		url = getIntent().getStringExtra("URL");

		// based on the radio station the image is selected and displayed
		mCustomTitle.setText("Live Radio");
		// Maps the station index to its logo. Any other index leaves imageId at 0 and the logo as
		// the layout sets it.
		if (position == 0) {
			imageId = R.drawable.ndtv24x7;
			newsImage.setImageResource(R.drawable.ndtv24x7);
		} else if (position == 1) {
			imageId = R.drawable.ndtvindia;
			newsImage.setImageResource(R.drawable.ndtvindia);
		} else if (position == 2) {
			imageId = R.drawable.ndtvgt;
			newsImage.setImageResource(R.drawable.ndtvgt);
		} else if (position == 3) {
			imageId = R.drawable.ndtvprofit;
			newsImage.setImageResource(R.drawable.ndtvprofit);
		}

		// new BroadcastReceive instance is instantiated
		theReciever = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Comparing the literal to the extra means a missing message (null) matches no
				// branch.
				if ("playing".equals(intent
						.getStringExtra(Configuration.MEDIA_PLAYER_MESSAGE))) {
					if (rotate != null) {
						rotate.cancel();
					}
					mImageStatus.setImageResource(R.mipmap.icon_pause);
					mImageStatus.setClickable(true);
					mTextStatus.setText("Status : Playing...");
					mTextStatus.setTag("playing");
					// Recording the station lets onStart see that this station is already loaded
					// and skip restarting it.
					Configuration.lastPositon = intent.getIntExtra("station", 4);

					// when radio is playing the TTS should be paused
					if (Configuration.isTTSPlaying) {
						CustomMediaPlayer.getInstance().pause();
					}

				} else if ("paused".equals(intent
						.getStringExtra(Configuration.MEDIA_PLAYER_MESSAGE))) {

					if (rotate != null) {
						rotate.cancel();
					}
					mImageStatus.setImageResource(R.mipmap.icon_play);
					mImageStatus.setClickable(true);
					mTextStatus.setText("Status : Paused...");
					mTextStatus.setTag("paused");

					// when the radio is in paused state the last playing
					// position is stored
					Configuration.lastPositon = intent.getIntExtra("station", 4);

				} else if ("buffering".equals(intent
						.getStringExtra(Configuration.MEDIA_PLAYER_MESSAGE))) {

					// Each buffering message builds a new animation. At 4000 ms per turn and
					// linear speed, the icon spins at a steady rate until playing, paused or error
					// cancels it.
					rotate = new RotateAnimation(0f, 360f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					rotate.reset();
					rotate.setDuration(4000);
					rotate.setInterpolator(new LinearInterpolator());
					mTextStatus.setText("Status : Buffering...");
					mImageStatus.setImageResource(R.mipmap.icon_load);
					mImageStatus.startAnimation(rotate);
					rotate.setRepeatMode(Animation.INFINITE);
					rotate.setRepeatCount(50);

					/*
					 * Whenever there is a buffering state a rotating animation
					 * is displayed on the 'status' button
					 */

				} else if ("error".equals(intent
						.getStringExtra(Configuration.MEDIA_PLAYER_MESSAGE))) {

					// when there is streaming error the last playing position
					// is stored and the activity is closed

					if (rotate != null) {
						rotate.cancel();
					}
					mImageStatus.setImageResource(R.mipmap.icon_play);
					mImageStatus.setClickable(true);
					mTextStatus.setText("Status : Paused...");
					mTextStatus.setTag("paused");
					Configuration.lastPositon = intent.getIntExtra("station", 4);
					// Records the failure in the shared Configuration before the screen closes.
					Configuration.isErrorOccured = true;
					// Closing leads to onStop, which unregisters this receiver.
					finish();
				}

				else if ("focus_gain".equals(intent
						.getStringExtra(Configuration.MEDIA_PLAYER_MESSAGE))) {

					// Regaining focus restarts playback by stopping the service and starting it
					// again. The restart uses the url and station extras last put on the intent.
					stopService(liveStreamServiceintent);
					startService(liveStreamServiceintent);
				}
			}
		};
		/**
		 * Code to enable the head unit remote control
		 */
		mRemoteControlReceiver = new ComponentName(this,
				LiveRadioReceiver.class);
		// Routes media-button events to LiveRadioReceiver. Undone in onDestroy.
		mAudioManager
				.registerMediaButtonEventReceiver(mRemoteControlReceiver);
		Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		mediaButtonIntent.setComponent(mRemoteControlReceiver);
		// Uses request code 0 and no flags. The resulting pending intent is wrapped by the remote
		// control client.
		PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0,
				mediaButtonIntent, 0);

		mMediaRemoteControllerClient = new RemoteControlClient(mediaPendingIntent);
		mAudioManager.registerRemoteControlClient(mMediaRemoteControllerClient);
		// Advertises six transport keys: previous, next, play, play/pause, pause and stop.
		final int controlFlags = RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
				| RemoteControlClient.FLAG_KEY_MEDIA_NEXT
				| RemoteControlClient.FLAG_KEY_MEDIA_PLAY
				| RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
				| RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
				| RemoteControlClient.FLAG_KEY_MEDIA_STOP;
		mMediaRemoteControllerClient.setTransportControlFlags(controlFlags);

	}

	@Override
	public void update(Observable observable, Object data) {
		// Audio focus is requested on every notification, before the payload is checked.
		mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
		// Only string payloads are handled. VOLUME_ZERO shows paused and stops the player;
		// VOLUME_ONE restarts the service.
		if (data instanceof String) {
			if (data.equals(Configuration.VOLUME_ZERO)) {
				mImageStatus.setImageResource(R.mipmap.icon_play);
				mImageStatus.setClickable(true);
				mTextStatus.setText("Status : Paused...");
				mTextStatus.setTag("paused");
				CustomMediaPlayer.getInstance().stop();

			} else if (data.equals(Configuration.VOLUME_ONE)) {
				stopService(liveStreamServiceintent);
				startService(liveStreamServiceintent);
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Skipped entirely after a head-unit disconnection set isServiceStopped. In that case no
		// listener or receiver is registered on this start.
		if (!Configuration.isServiceStopped) {

			// A fresh animation for each start. The buffering branches below run it.
			rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

			// when activity comes to foreground,we have to register a listener
			// for connection status
			try {
				MySpinServerSDK.sharedInstance()
						.registerConnectionStateListener(this);
			} catch (MySpinException ex) {
				ex.printStackTrace();
			}

			/****
			 * if the last played position is not equal to now played
			 * position(the last played position is stored in configuration
			 * class) the player is stopped and the service is started for the
			 * new station
			 ***/

			if (Configuration.lastPositon != position) {
				CustomMediaPlayer.getInstance().stop();

				liveStreamServiceintent.putExtra("url", url);
				liveStreamServiceintent.putExtra("station", position);
				if (NetworkAvailable()) {
					startService(liveStreamServiceintent);
					Configuration.isBuffering = true;
					mImageStatus.setImageResource(R.mipmap.icon_load);

					rotate.reset();
					rotate.setDuration(5000);
					rotate.setInterpolator(new LinearInterpolator());
					mImageStatus.startAnimation(rotate);
					rotate.setRepeatMode(Animation.INFINITE);
					rotate.setRepeatCount(50);
					// Disabled while buffering. The receiver re-enables the button on playing,
					// paused or error.
					mImageStatus.setClickable(false);

					mTextStatus.setText("Status : Buffering...");
				} else {
					// With no network, the dialog is shown and a 5 s countdown starts. onFinish
					// closes the screen only if the dialog is still showing; pressing ok has
					// already finished the activity.
					showDialog();
					new CountDownTimer(5000, 1000) {
						public void onFinish() {
							{
								if (connectionLostDialog.isShowing()) {
									connectionLostDialog.dismiss();
									finish();
								}
							}
						}

						@Override
						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}

			} else if (CustomMediaPlayer.getInstance().isPlaying()) {

				// Same station and already playing, so only the controls are updated.
				mImageStatus.setImageResource(R.mipmap.icon_pause);
				mImageStatus.setClickable(true);
				mTextStatus.setText("Status : Playing...");
				mTextStatus.setTag("playing");
			} else if (!(CustomMediaPlayer.getInstance().isPlaying())) {
				 // Same station but silent, so the service is restarted. The tag stays "paused"
				 // until the receiver reports "playing".
				 if(NetworkAvailable())
				 {
				mImageStatus.setImageResource(R.mipmap.icon_load);
				mImageStatus.setClickable(false);
				mTextStatus.setText("Status : Buffering...");
				mTextStatus.setTag("paused");

				liveStreamServiceintent.putExtra("url", url);
				liveStreamServiceintent.putExtra("station", position);

				Configuration.isBuffering = true;
				startService(liveStreamServiceintent);
				rotate.reset();
				rotate.setDuration(4000);
				rotate.setInterpolator(new LinearInterpolator());
				mImageStatus.startAnimation(rotate);
				rotate.setRepeatMode(Animation.INFINITE);
				rotate.setRepeatCount(50);
		}else{
			 	// Same dialog and 5 s auto-close as the switch branch above.
			 	showDialog();
				new CountDownTimer(5000, 1000) {
					public void onFinish() {
						{
							if (connectionLostDialog.isShowing()) {
								connectionLostDialog.dismiss();
								finish();
							}
						}
					}

					@Override
					public void onTick(long millisUntilFinished) {
					}
				}.start();
			}
			}

			// Registered on every onStart that passes the isServiceStopped check, and removed in onStop.
			LocalBroadcastManager.getInstance(this).registerReceiver(
					theReciever, new IntentFilter(Configuration.MEDIA_PLAYER_ACTION));

		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the observer, phone and remote-control registrations made in onCreate. It also
		// undoes the MySpin listener added in onStart, so that listener stays registered while the
		// activity is stopped.
		ObservableObject.getInstance().deleteObserver(this);
		telephonemanager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		mAudioManager.unregisterRemoteControlClient(mMediaRemoteControllerClient);
		mAudioManager.unregisterMediaButtonEventReceiver(mRemoteControlReceiver);
		try {
			MySpinServerSDK.sharedInstance().unregisterConnectionStateListener(this);
		} catch (MySpinException ex) {
			ex.printStackTrace();
		}
		// Cancels any running spin and drops the reference.
		if (rotate != null) {
			rotate.cancel();
			rotate = null;
		}

	}

	@Override
	public void onClick(View view) {

		// Chooses by the status tag rather than by asking the player. A tap toggles between pause
		// and resume.
		if (CustomMediaPlayer.getInstance() != null
				&& mTextStatus.getTag().equals("playing")) {

			mImageStatus.setImageResource(R.mipmap.icon_play);
			mImageStatus.setClickable(true);
			mTextStatus.setText("Status : Paused...");
			mTextStatus.setTag("paused");

			// Pauses the player directly, without involving the service.
			CustomMediaPlayer.getInstance().pause();
		} else if (CustomMediaPlayer.getInstance() != null
				&& mTextStatus.getTag().equals("paused")) {
			mImageStatus.setImageResource(R.mipmap.icon_pause);
			mImageStatus.setClickable(true);
			mTextStatus.setText("Status : Playing...");
			mTextStatus.setTag("playing");

			// The network is checked only when resuming, after the UI already shows playing.
			if (NetworkAvailable()) {
				CustomMediaPlayer.getInstance().start();
			} else {
				showDialog();
				new CountDownTimer(5000, 1000) {
					public void onFinish() {
						if (connectionLostDialog.isShowing()) {
							connectionLostDialog.dismiss();
							finish();
						}
					}

					@Override
					public void onTick(long millisUntilFinished) {
					}
				}.start();
			}

			/******
			 * If player is in playing state the status button pauses the
			 * radio and its image changes to 'play'. The vice versa is also
			 * there
			 *******/
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_live_streaming, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}

	private ImageView newsImage;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// No case acts, so every item goes to the superclass.
		case R.id.home:
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registration in onStart, so no status messages reach a stopped activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(theReciever);
	}

	public void showDialog() {

		// Builds a non-cancelable alert whose ok button closes the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_DARK);

		builder.setTitle("Alert!");
		builder.setMessage("Internet connection lost, please try again later");
		builder.setCancelable(false);

		builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		// Stored in the field so the countdown timers can check and dismiss this dialog.
		connectionLostDialog = builder.create();
		try {
			// Hands the dialog to the MySpin SDK before it is shown. If that fails, the exception
			// is only printed and the dialog still shows.
			MySpinServerSDK.sharedInstance().registerDialog(connectionLostDialog);
		} catch (MySpinException e1) {
			e1.printStackTrace();
		}
		connectionLostDialog.show();

	}

	/**
	 * Empty, so the back button does nothing here.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handle the back button

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes the back key, which also keeps it from reaching onBackPressed.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * On disconnection, stops the service and sets isServiceStopped so onStart skips setup, then
	 * closes the screen. On reconnection, clears the flag.
	 */
	@Override
	public void onConnectionStateChanged(boolean stateValue) {
		// if connection status is lost stop service
		if (!stateValue) {
			stopService(liveStreamServiceintent);
			Configuration.isServiceStopped = true;
			finish();

		}

		if (stateValue) {
			Configuration.isServiceStopped = false;

		}
	}

	/**
	 * Pauses during a ringing call and resumes afterwards only if it did the pausing. Example:
	 * RINGING while playing pauses; OFFHOOK sets prev to OFFHOOK; IDLE resumes through the first
	 * branch. A missed call, RINGING then IDLE, resumes through the second. An outgoing call
	 * starts at OFFHOOK, never pauses, so IDLE leaves playback alone.
	 */
	class PhoneCallListner extends PhoneStateListener {

		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				prev_call_state = state;
				if (CustomMediaPlayer.getInstance() != null
						&& CustomMediaPlayer.getInstance().isPlaying()) {
					CustomMediaPlayer.getInstance().pause();
					isPaused = true;
					mTextStatus.setText("Status : Paused");
					mTextStatus.setTag("paused");
					// Clickability is left as it is, since the button keeps working in the paused
					// state.
					mImageStatus.setImageResource(R.mipmap.icon_play);
				}
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:

				prev_call_state = state;
				break;

			case TelephonyManager.CALL_STATE_IDLE:
				if (prev_call_state == TelephonyManager.CALL_STATE_OFFHOOK
						&& isPaused) {
					// prev becomes IDLE here, so the RINGING check below cannot run again for the
					// same call.
					prev_call_state = state;
					CustomMediaPlayer.getInstance().start();
					mImageStatus.setImageResource(R.mipmap.icon_pause);
					mTextStatus.setText("Status : Playing...");
					mTextStatus.setTag("playing");
					isPaused = false;

				}
				if (prev_call_state == TelephonyManager.CALL_STATE_RINGING
						&& isPaused) {
					prev_call_state = state;
					CustomMediaPlayer.getInstance().start();
					mImageStatus.setImageResource(R.mipmap.icon_pause);
					mTextStatus.setText("Status : Playing...");
					mTextStatus.setTag("playing");
					isPaused = false;
				}
				break;

			}
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Focus changes are only logged. Playback reacts to focus through the service's
		// "focus_gain" message instead.
		Log.d("Robin", "onAudioFocusChange from Activity");

	}

	/**
	 * Scans every network the system reports. Returns true if any WIFI or MOBILE network is
	 * connected; other network types are not counted.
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
}
