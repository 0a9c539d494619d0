/*
 * Starts the game through its full create, start and resume path and checks three things onCreate
 * sets up: the GL view as the layout's first child, the permission screen launched for a result,
 * and a receiver for headset-plug broadcasts.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxActivityTest {

    @Test
    public void startShowsTheGameViewAndAsksForStorage() {
        Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();

        ViewGroup content = game.findViewById(android.R.id.content);
        FrameLayout layout = (FrameLayout) content.getChildAt(0);
        // The GL view is at index 0 because no camera view has been inserted below it.
        assertTrue(layout.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals(PermissionActivityCocos.class.getName(),
                shadowOf(game).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(shadowOf(game.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)));
    }
}
