/*
 * Stand-in for the support library's ContextCompat, which no registry here serves: it holds only
 * the call this project makes and hands it on to the framework's own Context.checkSelfPermission.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * Unlike the support library, this works only from API 23.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
