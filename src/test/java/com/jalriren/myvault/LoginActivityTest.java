/*
 * Drives LoginActivity under Robolectric through three flows: first PIN setup, login with the
 * stored PIN, and PIN reset. Each test builds a fresh activity through open, which waits for the
 * single seeded user row. login fills the PIN form and presses the login button. setPin does a
 * full first login, then polls until the user row's first-login flag turns to "n". Outcomes are
 * read from the message view, from whether MainActivity was started, and from the user table.
 */
package com.jalriren.myvault;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends VaultTestBase {

    /* The login screen once its one user is loaded */
    private LoginActivity open() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RecyclerView users = activity.findViewById(R.id.recyclerviewuser);
        // The user list fills asynchronously from Room, so the test polls until its adapter holds
        // exactly one item.
        waitFor(() -> users.getAdapter().getItemCount() == 1);
        return activity;
    }

    private static void assertVaultOpened(LoginActivity activity) {
        // Pops the next started intent, so a second call in the same test sees the one after it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    /* Logs in with the PIN (and the confirm and reset fields when given) */
    private LoginActivity login(String pin, String confirm, String reset) throws Exception {
        LoginActivity activity = open();
        activity.findViewById(R.id.editTextpin).performClick();
        type(activity, R.id.editTextpin, pin);
        // The reset button is pressed after the current PIN is typed and before the confirm and
        // new-PIN fields are filled.
        if (reset != null) activity.findViewById(R.id.buttonresetpin).performClick();
        if (confirm != null) type(activity, R.id.editTextpinconfirm, confirm);
        if (reset != null) type(activity, R.id.editTextPinReset, reset);
        activity.findViewById(R.id.buttonlogintop).performClick();
        return activity;
    }

    private void setPin(String pin) throws Exception {
        assertVaultOpened(login(pin, pin, null));
        // Saving the PIN is asynchronous; waiting for the flag keeps later logins in the same test
        // from taking the first-login path.
        waitFor(() -> "n".equals(query("SELECT user_firstlogin FROM user_table")));
    }

    @Test
    public void firstLoginSetsTheEncryptedPin() throws Exception {
        LoginActivity activity = open();
        ((RecyclerView) activity.findViewById(R.id.recyclerviewuser)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editTextpinconfirm).getVisibility());
        assertEquals(activity.getString(R.string.login_FirstLoginMsg), text(activity, R.id.textViewUserMsg));

        type(activity, R.id.editTextpin, "1234");
        type(activity, R.id.editTextpinconfirm, "4321");
        activity.findViewById(R.id.buttonlogintop).performClick();
        assertEquals(activity.getString(R.string.login_PINDoNotMatch), text(activity, R.id.textViewUserMsg));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Only the confirm field is retyped; the PIN field still holds 1234 from above.
        type(activity, R.id.editTextpinconfirm, "1234");
        activity.findViewById(R.id.buttonlogintop).performClick();
        assertVaultOpened(activity);
        waitFor(() -> "n".equals(query("SELECT user_firstlogin FROM user_table")));
        String stored = query("SELECT user_pin FROM user_table");
        // Compared trimmed and as non-empty, so the check holds only if the PIN was stored in some
        // form other than the typed digits.
        assertNotEquals("1234", stored.trim());
        assertNotEquals("", stored);
    }

    @Test
    public void storedPinOpensTheVaultAndAWrongOneDoesNot() throws Exception {
        setPin("1234");

        LoginActivity wrong = login("9999", null, null);
        assertEquals(wrong.getString(R.string.login_WrongPIN), text(wrong, R.id.textViewUserMsg));
        assertNull(shadowOf(wrong).getNextStartedActivity());

        assertVaultOpened(login("1234", null, null));
    }

    @Test
    public void resetStoresTheNewPin() throws Exception {
        setPin("1234");
        String oldPin = query("SELECT user_pin FROM user_table");

        // New PIN 5678 against reset 5679: the mismatch must show its message and open nothing.
        LoginActivity differ = login("1234", "5678", "5679");
        assertEquals(differ.getString(R.string.login_PINDoNotMatch), text(differ, R.id.textViewUserMsg));
        assertNull(shadowOf(differ).getNextStartedActivity());

        LoginActivity reset = login("1234", "5678", "5678");
        assertEquals(reset.getString(R.string.login_PINResetOK), text(reset, R.id.textViewUserMsg));
        assertVaultOpened(reset);
        // The new PIN is written asynchronously, so the test waits for the stored value to differ
        // from the one read before the reset.
        waitFor(() -> !oldPin.equals(query("SELECT user_pin FROM user_table")));

        // After the reset, the old PIN 1234 no longer opens the vault, while 5678 does.
        assertNull(shadowOf(login("1234", null, null)).getNextStartedActivity());
        assertVaultOpened(login("5678", null, null));
    }
}
