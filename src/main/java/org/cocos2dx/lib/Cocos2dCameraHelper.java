/*
 * Adds and removes a camera preview view in a layout by posting create and remove messages to a
 * handler. The static entry points can therefore be called from any thread, while the view work
 * runs on the thread whose Looper the handler was bound to. Building a helper stores its handler
 * in a static field, so a helper must exist before either static call, and the most recently built
 * helper receives the messages.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class Cocos2dCameraHelper{
    private static final int CameraTaskCreate = 0;
    private static final int CameraTaskRemove = 1;
    private Cocos2dxActivity mActivity = null;
    private FrameLayout mLayout = null;
    private Cocos2dCameraView cameraView;
    static CameraHandler mCameraHandler = null;


    public Cocos2dCameraHelper(Cocos2dxActivity activity, FrameLayout layout){
        mActivity = activity;
        mLayout = layout;
        // Handler() binds to the calling thread's Looper, so the constructor has to run on the
        // thread that may touch the layout.
        mCameraHandler = new CameraHandler(this);
    }

    public static void createCameraView(){
        Message msg = new Message();
        msg.what = CameraTaskCreate;
        mCameraHandler.sendMessage(msg);
    }
    public static void removeCameraView(){
        Message msg = new Message();
        msg.what = CameraTaskRemove;
        mCameraHandler.sendMessage(msg);
    }
    public void _createCameraView(){
        cameraView = new Cocos2dCameraView(this.mActivity);
        // Index 0 puts the camera view behind every existing child of the layout.
        mLayout.addView(cameraView,0);
    }
    public void _removeCameraView(){
        if(cameraView != null){
            mLayout.removeView(cameraView);
            cameraView.releaseCameraView();
        }
    }

    static class CameraHandler extends Handler {
        WeakReference<Cocos2dCameraHelper> mReference;

        CameraHandler(Cocos2dCameraHelper camerahelper) {
            mReference = new WeakReference<Cocos2dCameraHelper>(camerahelper);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CameraTaskCreate: {
                    Cocos2dCameraHelper camerahelper = mReference.get();
                    camerahelper._createCameraView();
                    break;
                }
                case CameraTaskRemove: {
                    Cocos2dCameraHelper camerahelper = mReference.get();
                    camerahelper._removeCameraView();
                    break;
                }
            }
            super.handleMessage(msg);
        }
    }
}
