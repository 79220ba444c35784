package com.velvino.ndtvlite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.velvino.ndtvlite.config.Configuration;
import com.velvino.ndtvlite.util.CustomMediaPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * Runs each test on a fresh app state with the portal replacement serving stubs/data. The app's
 * shared state is static and Robolectric keeps classes between tests, so it is put back here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String LOST = "Internet connection lost, please try again later";
    static final String BLOCKED = "View is blocked while vehicle is in motion, press OK to continue";
    private static PortalServer server;

    @Before
    public void freshApp() throws Exception {
        if (server == null) {
            server = new PortalServer(new File("stubs/data"));
        }
        server.useAsProxy();
        MySpinServerSDK sdk = MySpinServerSDK.sharedInstance();
        for (Field field : MySpinServerSDK.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(sdk);
            if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            }
        }
        sdk.setConnected(false);
        CustomMediaPlayer.getInstance().stop();
        ReflectionHelpers.setStaticField(CustomMediaPlayer.class, "mMediaPlayer", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        Configuration.lastPositon = -1;
        Configuration.isErrorOccured = false;
        Configuration.isServiceStopped = false;
        Configuration.iscarMoving = false;
        Configuration.isTTSPlaying = false;
        NewsListActivity.isPlaying = false;
        NewsListActivity.isPrevious = false;
        ObservableObject.getInstance().deleteObservers();
        online(true);
    }

    /** The phone's networks, each named by its type: mobile connected or not, wifi not. */
    static void online(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                network(ConnectivityManager.TYPE_MOBILE, "MOBILE", connected));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                network(ConnectivityManager.TYPE_WIFI, "WIFI", false));
    }

    private static NetworkInfo network(int type, String name, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /** Opens an activity with the given intent and takes it through create, start and resume. */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The activity that the given one started last, opened with its intent. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The phone's call state, as the screen's telephony service reports it. */
    static void call(Context screen, int state) {
        shadowOf((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest alert, or null when none is showing. */
    static String alertShowing() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }
}
