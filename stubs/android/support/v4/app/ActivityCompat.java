/*
 * Stand-in for the support library's ActivityCompat, which no registry here serves: it holds only
 * the call this project makes and hands it on to the framework's own Activity.requestPermissions.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * Unlike the support library, there is no fallback below API 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
