/*
 * Opens the web view screen with a page address in its "url" extra and checks loading, closing and
 * the landscape orientation it asks for. A progress dialog covers the page until the load
 * finishes. Back, the close button or cancelling that dialog each end the screen.
 */
package org.telsaren.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.Surface;
import android.webkit.WebView;

import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String URL = "http://localhost/help.html";

    /**
     * Each call builds and starts a fresh screen, so one test can compare several starts.
     */
    private WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", URL);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsWithJavaScriptBehindTheDialogThenCloses() {
        WebViewActivity activity = open();
        WebView webView = activity.findViewById(R.id.web_view_id);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The test web view loads nothing, so the finished-load callback is fired by hand to hide
        // the dialog.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        assertFalse(dialog.isShowing());
        activity.findViewById(R.id.closeTutorial).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOrCancellingTheDialogCloses() {
        WebViewActivity activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = open();
        ShadowDialog.getLatestDialog().cancel();
        // Cancelling posts the dialog's cancel message, so the main looper must run before the
        // screen can finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "large")
    public void landscapeFollowsAutoRotateOrTheRotationReversedOnAmazonTablets() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 1);
        // With auto-rotate on, the screen may turn to either landscape side.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, open().getRequestedOrientation());

        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        // With auto-rotate off, the orientation is pinned to the side the display now shows, so
        // rotation 180 gives reverse landscape.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        WebViewActivity activity = open();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());

        // With the manufacturer set to the value shown, the mapping flips: rotation 180 now gives
        // plain landscape and rotation 0 gives reverse landscape.
        ShadowBuild.setManufacturer("Amazon");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getScreenOrientation());
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getScreenOrientation());
    }
}
