/*
 * Checks the app's starting state. The launcher activity must be LoginActivity, with the PIN field
 * focused and the login and reset buttons invisible. It must show one user row reading START
 * LOGIN, and the seeded user must still be marked for first login.
 */
package com.jalriren.myvault;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/* Starts the app as its host does: the launcher activity that the manifest names */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends VaultTestBase {

    @Test
    public void launcherOpensLoginScreenWithItsOneUserRow() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loads the class by the name the package manager resolved, so the test follows whatever
        // activity the manifest marks as launcher.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(activity instanceof LoginActivity);
        assertTrue(activity.findViewById(R.id.editTextpin).hasFocus());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonlogintop).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonresetpin).getVisibility());
        RecyclerView users = activity.findViewById(R.id.recyclerviewuser);
        // Rows appear only once Room has loaded the user, so the test polls for the single row.
        waitFor(() -> users.getChildCount() == 1);
        assertEquals("START LOGIN", ((TextView) users.getChildAt(0)).getText().toString());
        assertEquals("y", query("SELECT user_firstlogin FROM user_table"));
    }
}
