/*
 * Checks the list screen's text-to-speech reader over the two world headlines, driven by the play,
 * next and previous buttons, the head unit's media keys and phone calls. SpeakingTextToSpeech
 * replaces Robolectric's TextToSpeech shadow so that an utterance lasts until the test calls
 * done(); that call is how each test steps from one headline to the next. openReader must run
 * first in every test, since it sets the list and speech fields that the other helpers read.
 */
package com.velvino.ndtvlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

@Config(shadows = HeadlineReaderTest.SpeakingTextToSpeech.class)
public class HeadlineReaderTest extends AppTestBase {
    static final String FIRST = "Leaders meet for climate talks";
    static final String SECOND = "Space agency announces lunar mission date";

    /**
     * The phone's speech engine: it speaks from speak() until stop() or the end of the utterance, which
     * comes when the test says so, not at once as Robolectric has it.
     */
    @Implements(TextToSpeech.class)
    public static class SpeakingTextToSpeech extends ShadowTextToSpeech {
        /**
         * Reports speaking while there is a last spoken text and the engine is not stopped; done()
         * clears that text, so this turns false at the utterance's end.
         */
        @Implementation
        protected boolean isSpeaking() {
            return getLastSpokenText() != null && !isStopped();
        }

        @Override
        public UtteranceProgressListener getUtteranceProgressListener() {
            // Returns null so the app's listener is not handed out through this getter; done()
            // reaches it through super instead.
            return null;
        }

        /**
         * Ends the current utterance: it clears the text, calls onDone on the listener the app
         * registered, then idles the main looper so whatever the app posts in response, such as
         * speaking the next headline, runs before the test checks.
         */
        void done() {
            clearLastSpokenText();
            super.getUtteranceProgressListener().onDone("FINISHED PLAYING");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private NewsListActivity list;
    private SpeakingTextToSpeech speech;

    /** Opens the world headlines with the speech engine ready, as the phone would report it. */
    private void openReader() throws InterruptedException {
        list = NewsTest.openList(R.id.imageWorldNews);
        waitFor(() -> NewsTest.listOf(list).getCount() == 2);
        // The screen creates its TextToSpeech on open; Shadow.extract returns this test's subclass
        // shadow for that instance.
        speech = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The screen's init listener is called with SUCCESS, as a ready engine would call it.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private void click(int id) {
        list.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int playerIcon() {
        // getCreatedFromResId tells which mipmap the player button's drawable came from, tts_play
        // or tts_pause.
        return shadowOf(((ImageButton) list.findViewById(R.id.ttsplayer)).getDrawable()).getCreatedFromResId();
    }

    private int rowColour(int row) {
        // The tests expect 0xFF99D9EA on the row being read and 0xFFEBEBEB on a row that is not.
        return ((ColorDrawable) NewsTest.listOf(list).getChildAt(row).getBackground()).getColor();
    }

    @Test
    public void playSpeaksEachHeadlineInTurnAndStopsAfterTheLast() throws InterruptedException {
        openReader();
        click(R.id.ttsplayer);
        assertEquals(FIRST, speech.getLastSpokenText());
        assertEquals(R.mipmap.tts_pause, playerIcon());
        assertEquals(0xFF99D9EA, rowColour(0));

        speech.done();
        assertEquals(SECOND, speech.getLastSpokenText());
        assertEquals(0xFF99D9EA, rowColour(1));
        assertEquals(0xFFEBEBEB, rowColour(0));

        speech.done();
        // After done() on the last headline nothing more is spoken: the list holds just the two
        // headlines and the button is back to play.
        assertEquals(Arrays.asList(FIRST, SECOND), speech.getSpokenTextList());
        assertEquals(R.mipmap.tts_play, playerIcon());
        assertFalse(NewsListActivity.isPlaying);
    }

    @Test
    public void pauseNextAndPreviousMoveTheReader() throws InterruptedException {
        openReader();
        click(R.id.ttsplayer);
        click(R.id.ttsnext);
        // While playing, next speaks the following headline and previous goes back to the first.
        assertEquals(SECOND, speech.getLastSpokenText());
        click(R.id.ttsprevious);
        assertEquals(FIRST, speech.getLastSpokenText());

        click(R.id.ttsplayer);
        // Tapping play while playing pauses: the engine is stopped and the icon shows play.
        assertTrue(speech.isStopped());
        assertEquals(R.mipmap.tts_play, playerIcon());
        click(R.id.ttsplayer);
        // Resuming after a pause speaks the current headline from its start, so the list reads
        // FIRST (play), SECOND (next), FIRST (previous), FIRST (resume).
        assertEquals(Arrays.asList(FIRST, SECOND, FIRST, FIRST), speech.getSpokenTextList());

        // Previous on the first headline speaks nothing and leaves the reader stopped and not
        // playing.
        click(R.id.ttsprevious);
        assertTrue(speech.isStopped());
        assertFalse(NewsListActivity.isPlaying);
        click(R.id.ttsplayer);
        click(R.id.ttsnext);
        // Play speaks FIRST and next speaks SECOND; a second next, past the last headline, stops
        // the reader without speaking again.
        click(R.id.ttsnext);
        assertFalse(NewsListActivity.isPlaying);
        assertEquals(Arrays.asList(FIRST, SECOND, FIRST, FIRST, FIRST, SECOND), speech.getSpokenTextList());
    }

    @Test
    public void headUnitMediaKeysDriveTheReader() throws InterruptedException {
        openReader();
        // PLAY speaks FIRST, NEXT speaks SECOND, PREVIOUS speaks FIRST and PAUSE stops, which
        // gives the three-item spoken list below.
        for (int key : new int[] {KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_NEXT,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PAUSE}) {
            // The head unit's key reaches the receiver that the screen named in its PendingIntent.
            new NewsListActivity.MusicIntentReceiver().onReceive(list, new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            // Idling lets the work the receiver posts to the main thread run before the next key
            // arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(FIRST, SECOND, FIRST), speech.getSpokenTextList());
        assertTrue(speech.isStopped());
        assertFalse(NewsListActivity.isPlaying);
        assertEquals(R.mipmap.tts_play, playerIcon());
    }

    @Test
    public void phoneCallPausesTheReaderAndItGoesOnAfter() throws InterruptedException {
        openReader();
        click(R.id.ttsplayer);
        // A ringing call stops the speech and clears isPlaying.
        call(list, TelephonyManager.CALL_STATE_RINGING);
        assertTrue(speech.isStopped());
        assertFalse(NewsListActivity.isPlaying);

        // When the call ends, the reader goes on with the second headline rather than repeating
        // the first, so the spoken list is FIRST, SECOND.
        call(list, TelephonyManager.CALL_STATE_IDLE);
        assertTrue(NewsListActivity.isPlaying);
        assertEquals(Arrays.asList(FIRST, SECOND), speech.getSpokenTextList());
    }

    @Test
    public void outgoingCallPausesTooAndACallAfterTheLastHeadlineStartsNothing() throws InterruptedException {
        openReader();
        click(R.id.ttsplayer);
        call(list, TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(speech.isStopped());
        assertFalse(NewsListActivity.isPlaying);
        call(list, TelephonyManager.CALL_STATE_IDLE);
        assertTrue(NewsListActivity.isPlaying);

        // done() on the last headline ends reading; a call that comes and goes afterwards starts
        // nothing, so the spoken list stays at two.
        speech.done();
        assertFalse(NewsListActivity.isPlaying);
        call(list, TelephonyManager.CALL_STATE_RINGING);
        call(list, TelephonyManager.CALL_STATE_IDLE);
        assertFalse(NewsListActivity.isPlaying);
        assertEquals(Arrays.asList(FIRST, SECOND), speech.getSpokenTextList());
    }
}
