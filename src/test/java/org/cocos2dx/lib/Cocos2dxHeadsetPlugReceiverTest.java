/*
 * Replaces the receiver's engine call and GLSurfaceView.onResume with recording shadows, then
 * checks two paths through the game. A headset-plug broadcast must reach the engine call on the GL
 * thread with the plug state. A resume while the screen is off must hold the GL view back until a
 * screen-on broadcast resumes it once. The shadows keep their records in static fields shared by
 * every test in the class.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.PowerManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowGLSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Cocos2dxHeadsetPlugReceiverTest.ShadowEngine.class,
        Cocos2dxHeadsetPlugReceiverTest.ShadowResumeCounter.class})
public class Cocos2dxHeadsetPlugReceiverTest {

    /** Stands in for the native engine: records each call with the thread it arrived on. */
    @Implements(value = Cocos2dxHeadsetPlugReceiver.class, isInAndroidSdk = false)
    public static class ShadowEngine extends ShadowBroadcastReceiver {
        /**
         * The queue blocks because calls land on the GL thread after the broadcast returns, so the
         * tests wait on poll instead of reading at once.
         */
        static final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();

        @Implementation
        public static void onHeadsetPluged(boolean isPluged) {
            // Each entry is the thread name, a space, then the flag, so the test can check both
            // ends of the string.
            calls.add(Thread.currentThread().getName() + " " + isPluged);
        }
    }

    @Implements(GLSurfaceView.class)
    public static class ShadowResumeCounter extends ShadowGLSurfaceView {
        /**
         * Counts calls instead of doing GL work, and is reset in the test just before the step it
         * measures.
         */
        static int resumes = 0;

        @Implementation
        protected void onResume() {
            resumes++;
        }
    }

    @Test
    public void headsetPlugReachesTheEngineOnTheGLThread() throws InterruptedException {
        Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();

        game.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // Delivers the broadcast on the main looper. The call then arrives through
        // Cocos2dxGLSurfaceView.queueHeadsetPluged, which runs it on the GL thread that
        // setRenderer started in onCreate.
        shadowOf(Looper.getMainLooper()).idle();
        String call = ShadowEngine.calls.poll(10, TimeUnit.SECONDS);
        assertTrue(call, call.startsWith("GLThread") && call.endsWith(" true"));

        // This broadcast has no "state" extra, and the engine is expected to hear false.
        game.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        shadowOf(Looper.getMainLooper()).idle();
        call = ShadowEngine.calls.poll(10, TimeUnit.SECONDS);
        assertTrue(call, call.endsWith(" false"));
    }

    @Test
    public void screenOnResumesTheGameHeldBackWhileTheScreenWasOff() {
        ActivityController<Cocos2dxActivity> controller = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        Cocos2dxActivity game = controller.get();
        PowerManager powerManager = (PowerManager) game.getSystemService(Context.POWER_SERVICE);
        shadowOf(powerManager).setIsInteractive(false);
        ShadowResumeCounter.resumes = 0;
        // With the device not interactive, onResume sets isScreenOff and returns before resuming
        // the GL view, so the count stays 0.
        controller.pause().resume();
        assertTrue(Cocos2dxHeadsetPlugReceiver.isScreenOff);
        assertEquals(0, ShadowResumeCounter.resumes);

        shadowOf(powerManager).setIsInteractive(true);
        // The same receiver listens for screen-on. After delivery, the GL view must have resumed
        // once and the flag must be cleared.
        game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowResumeCounter.resumes);
        assertFalse(Cocos2dxHeadsetPlugReceiver.isScreenOff);
    }
}
