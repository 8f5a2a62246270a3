/*
 * Keeps the user on a permission screen until write access to external storage is granted, then
 * opens SplashActivity and closes itself. Each onStart re-inflates the layout and checks the
 * permission. A user who has already denied once sees the grant button; otherwise the system
 * prompt is shown straight away. The answer comes back in onRequestPermissionsResult. That method
 * either moves on to the splash screen or shows the grant button or the settings button.
 */
package io.calvaza.app.activities.permissions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import io.calvaza.app.R;

import io.calvaza.android.ui.PermissionUtils;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.lifecycle.SplashCallbacks;

@SplashCallbacks.SkipSplash
public class RequestingPermissionActivity extends AppCompatActivity
{
    /**
     * Tags this screen's storage request so that onRequestPermissionsResult can recognise the
     * answer; results with any other code are ignored.
     */
    private static final int  PERMISSION_REQUEST_CODE = 188;


    //    ╔═══════════════════════════════════════════════╗
    //    ║ Activity lifecycle                            ║
    //    ╚═══════════════════════════════════════════════╝

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * button callback
     */
    public void onExitClick(View view)
    {
        finish();
    }

    /**
     * button callback
     */
    public void onRequestPermissionClick(View view)
    {
        requestWriteStoragePermission();
    }

    /**
     * button callback
     */
    public void onPermissionSettingsClick(View view)
    {
        // Opens the system app-details screen for this package, the only place left to grant the
        // permission once the prompt no longer appears; when the user comes back, onStart checks
        // again.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The layout is set on every start rather than once in onCreate, so returning from the
        // settings screen rebuilds the views before the permission is checked again.
        setContentView(R.layout.activity_requesting_permission);

        if (PermissionUtils.lacksPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            // A true rationale means the user denied the permission earlier and can still be
            // prompted, so the explanation with its grant button is shown instead of prompting at
            // once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                showPermissionRequestViews();
            }
            else
            {
                // The rationale is false on the first request and also after a permanent denial;
                // in that case the request fails at once and the result handler shows the settings
                // button.
                requestWriteStoragePermission();
            }
        }
        else
        {
            openSplashActivity();
        }
    }

    //    ╔═══════════════════════════════════════════════╗
    //    ║ Permission                                    ║
    //    ╚═══════════════════════════════════════════════╝

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array means the request was interrupted, and it counts as
                // a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                {
                    openSplashActivity();
                }
                else
                {
                    // After a denial, a false rationale means the system will not prompt again, so
                    // the grant button is hidden and only the settings button is offered.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        findViewById(R.id.root_view).setVisibility(View.VISIBLE);
                        findViewById(R.id.permission_grant).setVisibility(View.GONE);
                        findViewById(R.id.permission_settings).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        showPermissionRequestViews();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void openSplashActivity()
    {
        startActivity(new Intent(this, SplashActivity.class));
        // Finishing keeps this screen off the back stack once the permission is held.
        finish();
    }

    private void showPermissionRequestViews()
    {
        findViewById(R.id.root_view).setVisibility(View.VISIBLE);
        findViewById(R.id.permission_grant).setVisibility(View.VISIBLE);
        findViewById(R.id.permission_settings).setVisibility(View.GONE);
    }

    private void requestWriteStoragePermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSION_REQUEST_CODE);
    }
}
