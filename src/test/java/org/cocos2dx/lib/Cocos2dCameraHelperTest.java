/*
 * Drives the camera helper through its static calls on a started game. Creating the camera view
 * must place it beneath the GL view and, once its surface exists, start a preview. Removing it
 * must leave only the GL view and release the camera.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dCameraHelperTest {

    @Test
    public void cameraViewPreviewsUnderTheGameUntilRemoved() {
        Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        FrameLayout layout = (FrameLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);

        // Garbage is collected first, so the static call can only reach a helper that the started
        // activity still holds strongly.
        System.gc();
        Cocos2dCameraHelper.createCameraView();
        shadowOf(Looper.getMainLooper()).idle();
        Cocos2dCameraView view = (Cocos2dCameraView) layout.getChildAt(0);
        assertTrue(layout.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
        // Test surfaces are never created on their own, so each registered callback is fired by
        // hand. This runs the view's surfaceCreated, which opens the camera and starts the
        // preview.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Read before removal, because releaseCameraView sets this field to null.
        Camera camera = ReflectionHelpers.getField(view, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());

        Cocos2dCameraHelper.removeCameraView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, layout.getChildCount());
        assertTrue(shadowOf(camera).isReleased());
    }
}
