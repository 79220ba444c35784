/*
 * Launches the app's launcher activity under Robolectric and reports what comes up. The portal
 * server becomes the HTTP proxy first. The package manager's launch intent then names the activity
 * class, and setup drives that activity through its startup lifecycle. After that the title and
 * the visible image buttons are printed, and the whole window is drawn to a file.
 */
package com.velvino.ndtvlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import portal.PortalServer;

/**
 * The start (README): does the launcher's part under Robolectric, which stands for the phone. It
 * serves stubs/data as the portal, opens the manifest's launcher activity with the head unit not
 * connected, and shows what a user sees: title, buttons and a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Set before the activity is built, so any HTTP request made during its startup already
        // goes to the local server.
        new PortalServer(new File("stubs/data")).useAsProxy();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Activity: " + activity.getClass().getName());
        // Assumes an ActionBarActivity whose custom action bar view is a TextView; anything else
        // fails with ClassCastException.
        View title = ((ActionBarActivity) activity).getSupportActionBar().getCustomView();
        System.out.println("Title: " + ((TextView) title).getText());
        printButtons(activity.findViewById(android.R.id.content));

        View screen = activity.getWindow().getDecorView();
        // The decor view has a size only after setup's layout pass; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Resolved against the working directory; the target folder must already exist or the
        // stream cannot open.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and prints only image buttons that are shown; an image button
     * without an id makes the name lookup throw.
     */
    private static void printButtons(View view) {
        if (view instanceof ImageButton && view.isShown()) {
            System.out.println("Button: " + view.getResources().getResourceEntryName(view.getId()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
