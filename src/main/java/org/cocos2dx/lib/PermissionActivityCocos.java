/*
 * Shows a full-screen gate that asks for storage read and write permission and reports the outcome
 * to the caller through the activity result: 1 when both are granted, 2 when the user exits.
 * onResume runs the check whenever the bCanRequestPermission flag allows it. The system answer
 * arrives in onRequestPermissionsResult, which either finishes or reveals the layout with its exit
 * and settings buttons. onPause sets the flag again, so returning from the settings screen re-runs
 * the check and finishes if the user granted access there.
 */
package org.cocos2dx.lib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PermissionActivityCocos extends Activity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored.
     */
    private final int PERMISSION_ID = 1;
    private View decorView;
    private ImageView btnExit = null, btnSetting = null;
    /**
     * bCanRequestPermission gates the check in onResume: it is cleared after a denial so the
     * explanation screen stays up, and set again on every pause.
     */
    private boolean bCanRequestPermission = true, bIsFirstTimeLaunch = false;

    private RelativeLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PermissionActivity", "Permissionactivity on create");
        bIsFirstTimeLaunch = true;
        setContentView(R.layout.marshmallow_permission_screen);
        mainLayout = findViewById(R.id.mainLayout);
        btnExit = findViewById(R.id.btnExit);
        btnSetting = findViewById(R.id.btnSetting);

        btnExit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Result code 2 tells the caller that the user chose to leave instead of granting.
                setResult(2);
                finish();
            }
        });

        btnSetting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openAppSettingsScreen();
            }
        });
        // Hidden until a denial, so a user who has already granted access never sees the
        // explanation screen.
        mainLayout.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky mode hides both system bars; they come back briefly on a swipe and
            // hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
            // Whatever the new visibility, the same flags are applied again, so the bars return to
            // hidden after any change.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    // Note that system bars will only be "visible" if none of the
                    // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
                    if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(uiOptions);
                    } else {
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                }
            });

        }
        Log.d("PermissionActivity", "Permissionactivity on resume " + bCanRequestPermission);
        // Skipped right after a denial; otherwise the layout is hidden again before each check so
        // it only shows on failure.
        if (bCanRequestPermission) {
            mainLayout.setVisibility(View.INVISIBLE);
            checkAndRequestCriticalPermissions();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Re-enables the check so that the next onResume, for example after the settings screen,
        // asks again.
        bCanRequestPermission = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ID: {
                // Read and write storage are requested; the record-audio branch runs only if that
                // permission is added to the request.
                Log.d("MAinActivity", "Mainactivity permission length " + permissions.length);
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // permissions and grantResults are parallel arrays; the write permission has
                    // no case here because the read case checks it directly.
                    for (int loop = 0; loop < permissions.length; loop++) {
                        switch (permissions[loop]) {
                            case Manifest.permission.READ_EXTERNAL_STORAGE:
                                // Write is checked through checkSelfPermission, not through its
                                // result slot. Example: read granted and write denied in the same
                                // prompt sends this to the denial branch and shows the buttons.
                                if (grantResults[loop] == PackageManager.PERMISSION_GRANTED
                                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                                    Log.d("MAinActivity", "Mainactivity permission granted " + permissions[loop]);
                                    setResult(1);
                                    finish();
                                } else {
                                    Log.d("MAinActivity", "Mainactivity permission denied " + permissions[loop]);
                                    // Clearing the flag stops onResume from prompting again while
                                    // the explanation screen is up.
                                    bCanRequestPermission = false;
                                    mainLayout.setVisibility(View.VISIBLE);

                                }
                                break;
                            case Manifest.permission.RECORD_AUDIO:
                                // Stores the microphone outcome in Cocos2dxActivity without
                                // affecting the activity result.
                                if (grantResults[loop] == PackageManager.PERMISSION_GRANTED) {
                                    Log.d("MAinActivity", "Mainactivity permission granted " + permissions[loop]);
                                    Cocos2dxActivity.setRecordAudioPermissionGranted(true);
                                } else {
                                    Log.d("MAinActivity", "Mainactivity permission denied " + permissions[loop]);
                                    Cocos2dxActivity.setRecordAudioPermissionGranted(false);
                                }
                                break;
                        }
                    }
                }
                return;
            }
        }
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    // navigating user to app settings
    private void openAppSettingsScreen() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI for this app so the details screen opens on its own settings page.
        Uri uri = Uri.fromParts("package", getPackageName(),
                null);
        intent.setData(uri);
        startActivity(intent);

    }

    private void checkAndRequestCriticalPermissions() {
        Log.d("PermissionActivity", "Permissionactivity cocos checkRequestPermission");
        // Both read and write must already be granted to skip the prompt.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
            Log.d("PermissionActivity", "Permissionactivity cocos checkRequestPermission read write granted");
            // Both already granted: return result 1 at once, without showing any prompt.
            setResult(1);
            finish();
        } else {
            Log.d("PermissionActivity", "Permissionactivity checkRequestPermission request mic and read write");
            // The answer comes back through onRequestPermissionsResult with request code
            // PERMISSION_ID.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_ID);
        }
    }
}
