/*
 * Plays a live audio stream for a chosen station in a started service, using a player that is
 * shared across the app. Each start request takes audio focus, registers for phone connection
 * changes, reads the station and URL from the Intent, and restarts the player on that URL. Player
 * state, focus changes and failures are turned into local broadcasts that carry the station
 * number, for screens to follow. Losing the connection stops playback and the service, and
 * onDestroy undoes the registrations made at start.
 */
package com.velvino.ndtvlite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.WindowManager;

import com.bosch.myspin.serversdk.MySpinException;
import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.demo.player.DemoPlayer;
import com.velvino.ndtvlite.config.Configuration;
import com.velvino.ndtvlite.util.CustomMediaPlayer;

public class LiveStreamingServiceNewAPI extends Service implements
		AudioManager.OnAudioFocusChangeListener,
		MySpinServerSDK.ConnectionStateListener,DemoPlayer.Listener {
	AudioManager audioManager;
	AlertDialog.Builder builder;
	Dialog connectionLostDialog;
	
	public LocalBroadcastManager broadcaster;
	/**
	 * Holds the value returned by the latest audio focus request.
	 */
	int result;
	/**
	 * Sent with every broadcast; a start Intent without a "station" extra sets it to 4, while a
	 * null Intent keeps the value from the previous start.
	 */
	int stationNumber;
	String url;

	@Override
	public void onCreate() {
		super.onCreate();

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		
		broadcaster = LocalBroadcastManager.getInstance(this);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// Registration runs on every start, so a repeated start registers this service again.
		try {
			MySpinServerSDK.sharedInstance().registerConnectionStateListener(
					this);
		}
		catch (MySpinException ex) {
			ex.printStackTrace();
		}
		// Request audio focus for playback
		result = audioManager.requestAudioFocus(this,
		// Use the music stream.
				AudioManager.STREAM_MUSIC,
				// Request permanent focus.
				AudioManager.AUDIOFOCUS_GAIN);

		// A null Intent leaves both stationNumber and url as they were, so the player restarts on
		// the previous URL.
		if (intent != null) {
			stationNumber = intent.getIntExtra("station",4);
			url = intent.getStringExtra("url");
		}
		
		Log.d("Jorin", "stationNumber : "+stationNumber + " url : "+url);
		try {
			// Removed first, so a repeated start does not add this service twice.
			CustomMediaPlayer.getInstance().removeListener(this);
			CustomMediaPlayer.getInstance().addListener(this);
			// The player is stopped before it is prepared so a new station replaces whatever is
			// playing; the renderer builder is made from url, then start begins playback.
			CustomMediaPlayer.getInstance().stop();
			CustomMediaPlayer.getInstance().prepare(CustomMediaPlayer.getRendererBuilder(url));
			CustomMediaPlayer.getInstance().start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e1) {

		} catch (Exception e) {
			e.printStackTrace();
		}

		// If the process is killed, the system does not recreate the service until a new start
		// request arrives.
		return START_NOT_STICKY; 
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops the shared player only if it is playing, then detaches this listener so later
		// player events no longer reach a destroyed service.
		if (CustomMediaPlayer.getInstance() != null) {
			try {
				if (CustomMediaPlayer.getInstance().isPlaying()) {
					CustomMediaPlayer.getInstance().stop();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			CustomMediaPlayer.getInstance().removeListener(this);
		}
		// Gives back the audio focus and connection listener taken in onStartCommand.
		audioManager.abandonAudioFocus(this);
		try {
			MySpinServerSDK.sharedInstance().unregisterConnectionStateListener(this);
		} catch (MySpinException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		Log.d("Jorin", "onAudioFocusChange from Sevice");
		// Any other focus change, such as a request to lower the volume, is ignored.
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			// resume playback
			if (CustomMediaPlayer.getInstance() != null) {
				if (!CustomMediaPlayer.getInstance().isPlaying())
					CustomMediaPlayer.getInstance().start();
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
			// Lost focus for an unbounded amount of time: stop playback

			try {
				CustomMediaPlayer.getInstance().stop();
				// Both full-stop paths in this class, here and on disconnection, reset
				// Configuration.lastPositon to -1.
				Configuration.lastPositon = -1;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			// Lost focus for a short time: pause playback
			if (CustomMediaPlayer.getInstance().isPlaying()) {
				CustomMediaPlayer.getInstance().pause();
				sendResult("paused");
			}
			break;
		}
	}

	/**
	 * Builds a broadcast with the MEDIA_PLAYER_ACTION action; a null message sends the action and
	 * station with no message extra. LocalBroadcastManager delivers it only inside this app's
	 * process.
	 */
	public void sendResult(String message) {
		Intent intent = new Intent(Configuration.MEDIA_PLAYER_ACTION);
		if (message != null)
			intent.putExtra(Configuration.MEDIA_PLAYER_MESSAGE, message);
		intent.putExtra("station",stationNumber);
		broadcaster.sendBroadcast(intent);
	}

	public void showDialog() {
		// A new dialog is built only when none exists or the last one is no longer showing, so
		// repeated calls while it is up show no second copy.
		if (connectionLostDialog == null || !connectionLostDialog.isShowing()) {
			
		
			builder = new AlertDialog.Builder(this,
					AlertDialog.THEME_HOLO_DARK);
			builder.setTitle("Alert!");
			builder.setMessage("Internet connection lost, please try again later");
			// Not cancelable, so the dialog closes only through its ok button, which broadcasts
			// "paused".
			builder.setCancelable(false);
			builder.setPositiveButton("ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
							sendResult("paused");
						}
					});
			connectionLostDialog = builder.create();
			// A service has no activity window, so the dialog needs a system alert window type to
			// be shown.
			connectionLostDialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			try {
				// The dialog is handed to the MySpinServerSDK before show; if that fails, it is
				// still shown.
				MySpinServerSDK.sharedInstance().registerDialog(connectionLostDialog);
			} catch (MySpinException e) {
				e.printStackTrace();
			}
			connectionLostDialog.show();
			
		}

	}

	@Override
	public void onConnectionStateChanged(boolean stateValue) {
		// Only a disconnect acts: playback stops, Configuration.isServiceStopped is set, and
		// stopSelf leads on to onDestroy.
		if (!stateValue) {
			try {
				CustomMediaPlayer.getInstance().pause();
				CustomMediaPlayer.getInstance().stop();
				Configuration.lastPositon = -1;
				Configuration.isServiceStopped = true;
				stopSelf();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	

	private boolean NetworkAvailable() {
		boolean wifiDataAvailable = false;
		boolean mobileDataAvailable = false;
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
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

	 @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
		Log.d("Jorin", "playbackState : "+playbackState);
		// Buffering sends "buffering"; ready sends "playing" or "paused" depending on whether the
		// player is running; all other states send nothing.
		switch (playbackState) {
		case ExoPlayer.STATE_BUFFERING:
			
			sendResult("buffering");
			break;
		case ExoPlayer.STATE_READY:
			if(CustomMediaPlayer.getInstance().isPlaying()) {
				sendResult("playing");
			} else {
				sendResult("paused");
			}
			break;
		}
	}
    
    @Override
    public void onError(Exception e) {
		Log.d("Jorin", "onError");
		// A player error stops playback and broadcasts "error".
		CustomMediaPlayer.getInstance().stop();
		sendResult("error");
	}
    
    @Override
    public void onVideoSizeChanged(int width, int height,
    		int unappliedRotationDegrees, float pixelWidthHeightRatio) {
		Log.d("Jorin", "onVideoSizeChanged");
		
	}

}
