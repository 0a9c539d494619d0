package org.cocos2dx.lib;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the device camera's preview; the camera is opened once the view's surface exists.
 */
public class Cocos2dCameraView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera = null;

    public Cocos2dCameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open takes the first back-facing camera; the preview starts only once the surface
        // exists.
        mCamera = Camera.open();
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            // If the preview cannot be attached, the camera is still released rather than held
            // open.
            releaseCameraView();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // This frees the camera whenever the surface goes; the next surfaceCreated opens it again.
        releaseCameraView();
    }

    /**
     * Stops the preview and releases the camera; does nothing once the camera is released.
     */
    public void releaseCameraView() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
