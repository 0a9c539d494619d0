package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's GL view. The static entry points reach the most recently constructed view; events
 * run on its GL thread once a renderer is set.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView = null;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        mCocos2dxGLSurfaceView = this;
    }

    public static void queueHeadsetPluged(final boolean isPluged) {
        // A view must be constructed first, or the static field is null and this throws; the
        // runnable runs later on the GL thread.
        mCocos2dxGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxHeadsetPlugReceiver.onHeadsetPluged(isPluged);
            }
        });
    }
}
