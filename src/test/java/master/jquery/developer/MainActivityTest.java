/*
 * Robolectric tests of MainActivity's launch and back-button behaviour, checked only through what
 * the activity leaves in views, dialogs and the captured log. Each test starts the activity from
 * the real launch intent, then asserts on the loaded page, on log-message counts that build up
 * over the test, and on the exit-confirmation dialog.
 */
package master.jquery.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import fensazo.learn.basic.accounting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does: from the manifest's launcher entry. */
    private static MainActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so a manifest without one makes
        // every test fail here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static long logged(String message) {
        // Counts only messages equal to the text, across everything logged so far in the test.
        return ShadowLog.getLogs().stream().filter(log -> message.equals(log.msg)).count();
    }

    @Test
    public void startShowsTheLaunchPageAndRequestsAnAd() {
        MainActivity activity = start();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the WebView is the first child of the content view.
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(1, logged("Starting ad request."));
    }

    @Test
    public void backShowsTheAdThenAsksBeforeClosing() {
        MainActivity activity = start();

        activity.onBackPressed();
        assertEquals(1, logged("The interstitial has not loaded."));
        // Two requests: one from launch, one made after back finds no loaded interstitial.
        assertEquals(2, logged("Starting ad request."));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
        assertEquals("Close Applications", shadowOf(dialog).getMessage());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs queued main-thread work so the dismissal or finish has happened before asserting.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Each back press shows a new dialog, so the latest one is fetched again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
