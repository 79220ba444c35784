/*
 * Turns media button broadcasts into play or pause requests. A press of the play key publishes
 * Configuration.VOLUME_ONE to ObservableObject when CustomMediaPlayer is not playing, and a press
 * of the pause key publishes VOLUME_ZERO when it is playing. Other actions, key-ups and key codes
 * are ignored.
 */
package com.velvino.ndtvlite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.velvino.ndtvlite.config.Configuration;
import com.velvino.ndtvlite.util.CustomLog;
import com.velvino.ndtvlite.util.CustomMediaPlayer;

public class LiveRadioReceiver extends BroadcastReceiver {

	KeyEvent keyEvent = null;
	Context ctx;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		ctx = context;
		// Only ACTION_MEDIA_BUTTON intents are handled, and their extra is expected to hold the
		// KeyEvent.
		if(intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)){
			keyEvent = ((KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT));
			playAndPauseTheRadio(keyEvent);
		}
	}
	
	
	void playAndPauseTheRadio(KeyEvent keyEvent){
		
		CustomLog.appendLog("playAndPauseTheRadio : "+keyEvent);
		
		// Each press sends a down and an up event, so acting only on ACTION_DOWN handles a press
		// once.
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			
			switch (keyEvent.getKeyCode()){
			case KeyEvent.KEYCODE_MEDIA_PLAY:
				CustomLog.appendLog("playAndPauseTheRadio : Play");
					if(!CustomMediaPlayer.getInstance().isPlaying()){
						ObservableObject.getInstance().updateValue(Configuration.VOLUME_ONE);
					}
				break;
			case KeyEvent.KEYCODE_MEDIA_PAUSE:
				CustomLog.appendLog("playAndPauseTheRadio : Pause");
					if(CustomMediaPlayer.getInstance().isPlaying()){
						ObservableObject.getInstance().updateValue(Configuration.VOLUME_ZERO);
					}
				break;
			}
		}
	}
}
