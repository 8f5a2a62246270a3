/*
 * Runs follow-up work that needs a runtime permission. The permission, a service intent, a
 * result-activity intent and a next-activity intent arrive as intent extras;
 * GrantPermissionIntentBuilder writes them under the same keys. If the permission is missing and
 * there is a service or result activity to launch, the system is asked; a grant starts that
 * service and/or activity. The activity then starts the next activity, if one was given, and
 * finishes.
 */
package io.calvaza.app.activities.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import io.calvaza.android.ui.PermissionUtils;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;

@OrientationCallbacks.OrientationAware
public class SimpleGrantPermissionActivity extends AppCompatActivity
{
    /**
     * Matches the request made in onCreate; other codes go to the superclass.
     */
    private final static int     PERMISSION_REQUEST_CODE = 88;
    /**
     * Read from extras in onCreate and used again in the result callback; each one may be null if
     * its extra was not set.
     */
    private              Intent  resultActivityIntent;
    private              Intent  serviceIntent;
    private              Intent  nextActivityIntent;


    // |-----------------------------------------------------------------------------------------|
    // | Life cycle
    // |-----------------------------------------------------------------------------------------|

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        serviceIntent = getIntent().getParcelableExtra("io.calvaza.app.extras.RESULT_SERVICE");
        resultActivityIntent = getIntent().getParcelableExtra("io.calvaza.app.extras.RESULT_ACTIVITY");
        nextActivityIntent = getIntent().getParcelableExtra("io.calvaza.app.extras.NEXT_ACTIVITY");
        final String permission = getIntent().getStringExtra("io.calvaza.app.extras.PERMISSION");

        if (PermissionUtils.lacksPermission(this, permission))
        {
            // The permission is requested only when something depends on the grant; otherwise the
            // activity moves straight to the next step.
            if ((serviceIntent != null) || (resultActivityIntent != null))
                ActivityCompat.requestPermissions(this, new String[]{ permission }, PERMISSION_REQUEST_CODE);
            else finishWithNextActivity();
        }
        else finishWithNextActivity();
    }

    // |-----------------------------------------------------------------------------------------|
    // | Permissions
    // |-----------------------------------------------------------------------------------------|

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == PERMISSION_REQUEST_CODE)
        {
            // An empty grantResults array, which means the request was interrupted, is handled
            // like a denial: nothing is started.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
            {
                if (serviceIntent != null)
                {
                    startService(serviceIntent);
                }
                if (resultActivityIntent != null)
                {
                    startActivity(resultActivityIntent);
                }
            }
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // Runs after every result, granted or not and with any request code, so the activity
        // always hands off and closes.
        finishWithNextActivity();
    }

    private void finishWithNextActivity()
    {
        // With no next-activity intent, the activity just finishes.
        if (nextActivityIntent != null) startActivity(nextActivityIntent);
        finish();
    }

    /**
     * Fills the target intent's extras under the keys that onCreate reads; callers start the
     * public intent. Calling a setter twice for the same key keeps the last value.
     */
    public static final class GrantPermissionIntentBuilder
    {
        public final Intent intent;


        /**
         * Private, so instances come only from newBuilder.
         */
        private GrantPermissionIntentBuilder(Context context)
        {
            intent = new Intent(context, SimpleGrantPermissionActivity.class);
        }

        public static GrantPermissionIntentBuilder newBuilder(Context context)
        {
            return new GrantPermissionIntentBuilder(context);
        }

        public final GrantPermissionIntentBuilder withPermission(String permission)
        {
            this.intent.putExtra("io.calvaza.app.extras.PERMISSION", permission);
            return this;
        }

        public final GrantPermissionIntentBuilder withResultService(Intent serviceIntent)
        {
            this.intent.putExtra("io.calvaza.app.extras.RESULT_SERVICE", serviceIntent);
            return this;
        }

        public final GrantPermissionIntentBuilder withNextActivity(Intent nextActivityIntent)
        {
            this.intent.putExtra("io.calvaza.app.extras.NEXT_ACTIVITY", nextActivityIntent);
            return this;
        }
    }
}
