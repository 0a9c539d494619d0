package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The game's start: a full-screen layout holding the game's GL view, with the camera helper,
 * the headset and screen-on receiver, and the storage permission screen joined to it.
 */
public class Cocos2dxActivity extends Activity {
    private static final int PERMISSION_REQUEST = 1;
    private static boolean sRecordAudioPermissionGranted = false;
    private FrameLayout mFrameLayout = null;
    private Cocos2dxGLSurfaceView mGLSurfaceView = null;
    private Cocos2dxHeadsetPlugReceiver mHeadsetPlugReceiver = null;
    // The helper's handler holds it only weakly, so the game keeps it.
    private Cocos2dCameraHelper mCameraHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        // setRenderer starts the GL thread that runs queueEvent work, so it must come before any
        // queued event.
        mGLSurfaceView.setRenderer(new Cocos2dxRenderer());
        mFrameLayout.addView(mGLSurfaceView);
        setContentView(mFrameLayout);

        // Built after the GL view is added, so the camera view can later go in at index 0, under
        // the game.
        mCameraHelper = new Cocos2dCameraHelper(this, mFrameLayout);

        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        mHeadsetPlugReceiver = new Cocos2dxHeadsetPlugReceiver(this);
        // ACTION_SCREEN_ON reaches only receivers registered at runtime, so it shares this one
        // with the headset action.
        registerReceiver(mHeadsetPlugReceiver, filter);

        // Asked on every create; with storage already granted, the screen returns 1 at once.
        startActivityForResult(new Intent(this, PermissionActivityCocos.class), PERMISSION_REQUEST);
    }

    /**
     * While the screen is off the game stays paused; the receiver calls this again on screen-on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!powerManager.isInteractive()) {
            // The flag tells the receiver that a resume is still owed for screen-on.
            Cocos2dxHeadsetPlugReceiver.isScreenOff = true;
            return;
        }
        mGLSurfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLSurfaceView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Paired with the register in onCreate; without it Android reports the receiver as leaked.
        unregisterReceiver(mHeadsetPlugReceiver);
        super.onDestroy();
    }

    // The permission screen returns 2 when the player taps exit, 1 to go on.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 2 ends the game; any other code, such as 0 when the screen closes without a result,
        // leaves it running.
        if (requestCode == PERMISSION_REQUEST && resultCode == 2) {
            finish();
        }
    }

    /**
     * Masking keeps only the size bits of screenLayout; large (3) and xlarge (4) both pass the >=
     * large test.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void setRecordAudioPermissionGranted(boolean granted) {
        sRecordAudioPermissionGranted = granted;
    }
}
