/*
 * Handles screen-on and headset-plug broadcasts: screen-on resumes the stored activity only while
 * the public isScreenOff flag is set, and a plug change is queued to the GL surface view as a
 * boolean.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Cocos2dxHeadsetPlugReceiver extends BroadcastReceiver {
    /**
     * Static, so each newly built receiver replaces the activity that every instance resumes.
     */
    private static Activity sActivity = null;
    public static boolean isScreenOff = false;
    public Cocos2dxHeadsetPlugReceiver(Activity context){
        sActivity = context;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            if(isScreenOff){
                Cocos2dxActivity activity = (Cocos2dxActivity)sActivity;
                activity.onResume();
                isScreenOff = false;
            }
        }
        else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            // A missing state extra defaults to 0, which is read as unplugged.
            int state = intent.getIntExtra("state", 0);
            // 1 when a headset is plugged in, 0 when unplugged.
            boolean connectedHeadphones = (state == 1);

            // Only the plugged state is forwarded.
            Cocos2dxGLSurfaceView.queueHeadsetPluged(connectedHeadphones);
        }
    }

    public static native void onHeadsetPluged(boolean isPluged);
}
