/*
 * Launches the app as the launcher would and prints what appears on screen. A class-level hook
 * starts an in-process BackendServer on a free port unless the zmt.server property already names a
 * backend, and publishes the address through that property. The teardown stops only a server this
 * class started. The test resolves the single MAIN/LAUNCHER activity from the manifest, builds it,
 * drains the main looper, and prints the texts of the activity and of every showing dialog. It
 * then requires StartActivity with a showing PrivacyDialog that contains text.
 */
package com.dy.zmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.dy.zmt.mpv.activities.StartActivity;
import com.dy.zmt.mpv.dialog.PrivacyDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.BackendServer;

/**
 * Starts the app the way Android does: Robolectric creates ApplicationZmt from the manifest, then the
 * activity the manifest declares as MAIN/LAUNCHER is launched. The backend stand-in runs in-process
 * unless -Dzmt.server names another backend. Prints what the screen shows.
 * Start command: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    /**
     * Non-null only when this class started the server itself; stopBackend relies on this to leave
     * an externally named backend running.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        if (System.getProperty("zmt.server") == null) {
            // Port 0 lets the server take any free port; the port actually bound is read back with
            // port().
            server = BackendServer.start(0);
            System.setProperty("zmt.server", "http://127.0.0.1:" + server.port());
        }
    }

    @AfterClass
    public static void stopBackend() {
        if (server != null) {
            server.stop();
            // The property is cleared only when this class set it, so an externally supplied
            // zmt.server survives for later classes.
            System.clearProperty("zmt.server");
            server = null;
        }
    }

    @Test
    public void launcherShowsPrivacyDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("application is " + app.getClass(), app instanceof ApplicationZmt);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher activity is required, because with zero or several the class chosen
        // below would be ambiguous.
        assertEquals("launcher activities in the manifest", 1, found.size());
        String launcher = found.get(0).activityInfo.name;
        // The resolved class name is put back on the intent, so the activity receives the same
        // explicit MAIN/LAUNCHER intent the system would send.
        launch.setClassName(app, launcher).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // queryIntentActivities yields only a class name, so the class is loaded by name; the cast
        // is unchecked and fails only if the manifest entry is not an Activity.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Idling runs work posted during startup, so the printed screen and dialogs reflect the
        // state after it.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("=== screen ===");
        System.out.println("backend: " + System.getProperty("zmt.server"));
        System.out.println("application: " + app.getClass().getName());
        System.out.println("activity: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        for (String t : TestSupport.texts(activity.getWindow().getDecorView())) {
            System.out.println("  text: " + t);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also returns dialogs that were dismissed since, so only those still
            // showing are printed.
            if (!d.isShowing()) continue;
            System.out.println("dialog: " + d.getClass().getName());
            for (String t : TestSupport.texts(d.getWindow().getDecorView())) {
                System.out.println("  text: " + t);
            }
        }
        System.out.println("==============");

        assertEquals(StartActivity.class, activity.getClass());
        // The latest dialog must be the PrivacyDialog, so any dialog shown after it would fail
        // this check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        assertTrue("latest dialog is " + dialog.getClass(), dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        assertTrue("privacy dialog shows no text", !TestSupport.texts(dialog.getWindow().getDecorView()).isEmpty());
    }
}
