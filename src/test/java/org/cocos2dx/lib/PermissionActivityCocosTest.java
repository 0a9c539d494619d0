/*
 * Plays the storage permission screen through its outcomes, each started from a real game so the
 * result can be handed back to it. Granting both storage permissions returns 1 and the game goes
 * on. Having them already skips the request. A partial or full denial keeps the screen open with
 * its settings and exit choices. Exit returns 2, which makes the game finish.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityCocosTest {
    private Cocos2dxActivity game;
    private Intent screenIntent;

    /**
     * Builds the screen from the very intent the game launched for a result, so receiveResult
     * later matches that request.
     */
    private PermissionActivityCocos startScreenFromGame() {
        game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        screenIntent = shadowOf(game).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PermissionActivityCocos.class, screenIntent).setup().get();
    }

    @Test
    public void grantedStorageReturnsOneAndTheGameGoesOn() {
        // The flag is static, so it is cleared first; the later check then shows that this grant
        // set it.
        Cocos2dxActivity.setRecordAudioPermissionGranted(false);
        PermissionActivityCocos screen = startScreenFromGame();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        // Granted in the application before the result arrives, so a check against the context
        // agrees with the array passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Uses request code 1 with record-audio included; a granted record-audio entry is what
        // should turn the game's static flag on.
        screen.onRequestPermissionsResult(1,
                new String[]{storage[0], storage[1], Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertTrue(ReflectionHelpers.<Boolean>getStaticField(Cocos2dxActivity.class, "sRecordAudioPermissionGranted"));

        // Result 1 falls through onActivityResult, which finishes only on 2.
        shadowOf(game).receiveResult(screenIntent, 1, null);
        assertFalse(game.isFinishing());
    }

    @Test
    public void alreadyGrantedStorageReturnsOneWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionActivityCocos screen = startScreenFromGame();
        // No request is recorded, because the screen finished with 1 during setup.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void readGrantedWithWriteDeniedIsNoSuccess() {
        PermissionActivityCocos screen = startScreenFromGame();
        // Only read is granted, so the denied write must count as failure even though the first
        // entry is a grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(1,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mainLayout).getVisibility());
    }

    @Test
    public void deniedStorageOffersSettingsAndExitWhichEndsTheGame() {
        PermissionActivityCocos screen = startScreenFromGame();
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mainLayout).getVisibility());
        // Back is ignored while the choice is shown.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.btnSetting).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package URI names the app under test, so the settings screen opens on this app's
        // details.
        assertEquals("package:org.cocos2dx.lib", settings.getDataString());

        screen.findViewById(R.id.btnExit).performClick();
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // Handing 2 back to the game makes its onActivityResult call finish.
        shadowOf(game).receiveResult(screenIntent, 2, null);
        assertTrue(game.isFinishing());
    }
}
