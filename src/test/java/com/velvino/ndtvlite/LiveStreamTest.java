/*
 * Checks the live-stream screen end to end. A channel button on the stream category screen opens
 * LiveStreamingActivity, which starts LiveStreamingServiceNewAPI; runService then runs that
 * service itself, since Robolectric only records the start. The status line is checked together
 * with the CustomMediaPlayer singleton across the pause button, head unit keys, phone calls, a
 * failing stream, an offline start, a closed screen and a head unit disconnect. openChannel must
 * run first, as it fills the fields the other helpers read.
 */
package com.velvino.ndtvlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.velvino.ndtvlite.config.Configuration;
import com.velvino.ndtvlite.util.CustomMediaPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.IOException;
import java.time.Duration;

public class LiveStreamTest extends AppTestBase {
    static final String PLAYING = "Status : Playing...";
    static final String PAUSED = "Status : Paused...";

    private ActivityController<LiveStreamCategoryActivity> categories;
    private ActivityController<LiveStreamingActivity> screenController;
    private LiveStreamingActivity screen;

    /**
     * The categories screen is paused and stopped before the stream screen is followed, as it
     * would be once covered; the failing-stream test later restarts it.
     */
    private void openChannel(int button) {
        HomeScreenActivity home = open(HomeScreenActivity.class, null).get();
        home.findViewById(R.id.ndtv_live_streaming).performClick();
        categories = follow(home, LiveStreamCategoryActivity.class);
        categories.get().findViewById(button).performClick();
        categories.pause().stop();
        screenController = follow(categories.get(), LiveStreamingActivity.class);
        screen = screenController.get();
    }

    /** Runs the service that the screen started last, as the phone would. */
    private LiveStreamingServiceNewAPI runService() {
        // Asserts that the last started service is the stream service, then creates it and
        // delivers a start command with that intent, with flags 0 and start id 1.
        Intent started = shadowOf(screen).getNextStartedService();
        assertEquals(LiveStreamingServiceNewAPI.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(LiveStreamingServiceNewAPI.class, started).create().startCommand(0, 1).get();
    }

    private String status() {
        return ((TextView) screen.findViewById(R.id.text_status)).getText().toString();
    }

    private void tapStatus() {
        screen.findViewById(R.id.player_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void headUnitKey(int key) {
        // The head unit's key reaches the receiver that the screen named in its PendingIntent.
        new LiveRadioReceiver().onReceive(screen, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void playing() throws InterruptedException {
        runService();
        // Playing shows only after the player starts in the background, so waitFor runs the looper
        // until then.
        waitFor(() -> PLAYING.equals(status()));
        assertTrue(CustomMediaPlayer.getInstance().isPlaying());
    }

    @Test
    public void channelPlaysAndTheButtonPausesAndResumes() throws InterruptedException {
        openChannel(R.id.imageNDTV24x7);
        // Before the service runs, the screen shows Buffering.
        assertEquals("Status : Buffering...", status());
        playing();
        tapStatus();
        assertEquals(PAUSED, status());
        assertFalse(CustomMediaPlayer.getInstance().isPlaying());
        tapStatus();
        assertEquals(PLAYING, status());
        assertTrue(CustomMediaPlayer.getInstance().isPlaying());
    }

    @Test
    public void failingStreamClosesTheScreenAndTheCategoriesAlertWhenOffline() throws InterruptedException {
        openChannel(R.id.imageNDTVProfit);
        // This channel's stream fails, so the screen finishes and the shared error flag is set.
        runService();
        waitFor(screen::isFinishing);
        assertTrue(Configuration.isErrorOccured);
        // With the error flag set and the network down, restarting the categories screen shows
        // LOST.
        online(false);
        categories.restart();
        assertEquals(LOST, alertShowing());
    }

    @Test
    public void offlineShowsTheAlertAndClosesAfterFiveSeconds() {
        online(false);
        openChannel(R.id.imageNDTVIndia);
        assertEquals(LOST, alertShowing());
        assertFalse(screen.isFinishing());
        // The screen closes only once five seconds of looper time have passed, not when the alert
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void headUnitKeysStopAndRestartTheStream() throws InterruptedException {
        openChannel(R.id.imageNDTVIndia);
        playing();
        // PAUSE from the head unit pauses like the button does; PLAY starts the service again,
        // which is why playing() finds a fresh start to run and wait on.
        headUnitKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertEquals(PAUSED, status());
        assertFalse(CustomMediaPlayer.getInstance().isPlaying());
        headUnitKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        playing();
    }

    @Test
    public void phoneCallPausesTheStreamAndItResumesAfter() throws InterruptedException {
        openChannel(R.id.imageNDTV24x7);
        playing();
        call(screen, TelephonyManager.CALL_STATE_RINGING);
        assertFalse(CustomMediaPlayer.getInstance().isPlaying());
        call(screen, TelephonyManager.CALL_STATE_IDLE);
        // After the call ends, playback resumes by itself and the status returns to Playing.
        assertTrue(CustomMediaPlayer.getInstance().isPlaying());
        assertEquals(PLAYING, status());
    }

    @Test
    public void closedScreenLeavesCallsErrorsAndTheHeadUnitAlone() throws InterruptedException {
        openChannel(R.id.imageNDTV24x7);
        LiveStreamingServiceNewAPI service = runService();
        waitFor(() -> PLAYING.equals(status()));
        // With the screen destroyed, a ringing call leaves the player running, a service error
        // does not set the error flag, and a head unit disconnect stops no service.
        screenController.pause().stop().destroy();

        call(screen, TelephonyManager.CALL_STATE_RINGING);
        assertTrue(CustomMediaPlayer.getInstance().isPlaying());
        service.onError(new IOException("stream lost"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Configuration.isErrorOccured);
        MySpinServerSDK.sharedInstance().setConnected(false);
        assertNull(shadowOf(screen).getNextStoppedService());
    }

    @Test
    public void headUnitDisconnectStopsTheStreamAndClosesTheScreens() throws InterruptedException {
        MySpinServerSDK.sharedInstance().setConnected(true);
        openChannel(R.id.imageNDTV24x7);
        LiveStreamingServiceNewAPI service = runService();
        waitFor(() -> PLAYING.equals(status()));
        NewsListActivity list = NewsTest.openList(R.id.imageWorldNews);
        // The list opened while the stream plays adds a second screen and a TextToSpeech whose
        // shutdown is checked below.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

        // One disconnect stops the service itself and the player, finishes both screens and shuts
        // the speech engine down.
        MySpinServerSDK.sharedInstance().setConnected(false);
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(CustomMediaPlayer.getInstance().isPlaying());
        assertTrue(list.isFinishing());
        assertTrue(speech.isShutdown());
    }
}
