/*
 * Tests the vault list in MainActivity together with the ManageVaultActivity editor under
 * Robolectric. Entries are added through the new-item button. The request intent that main started
 * is reused to build the editor; its fields are filled and saved, and the editor's result is
 * handed back to main, which stores the entry. Rows are read as text from the RecyclerView and
 * polled until they match, since Room writes and list updates arrive asynchronously. Stored values
 * are checked straight from vault_table. Swipes call the list's ItemTouchHelper callback directly
 * instead of simulating a gesture.
 */
package com.jalriren.myvault;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends VaultTestBase {

    /**
     * JUnit makes a new instance of the test class for each test method, so each test gets its own
     * freshly set-up MainActivity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private List<String> rows() {
        RecyclerView list = main.findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows attached to the RecyclerView are counted, and each is taken to be a
            // TextView.
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private void waitForRows(String... rows) throws Exception {
        // Matches the whole list in order: waitForRows("a.example - me") passes only when that is
        // the sole row.
        waitFor(() -> rows().equals(Arrays.asList(rows)));
    }

    private static ManageVaultActivity manage(Intent intent) {
        return Robolectric.buildActivity(ManageVaultActivity.class, intent).setup().get();
    }

    /* Save in ManageVaultActivity and hand its result back to the vault */
    private void save(Intent request, ManageVaultActivity manage) {
        manage.findViewById(R.id.buttonsave).performClick();
        // Robolectric does not route the editor's result to main by itself; passing the original
        // request lets main's result handling see the request it issued.
        shadowOf(main).receiveResult(request, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
    }

    private void add(String site, String login, String password) {
        main.findViewById(R.id.buttonNewItem).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        ManageVaultActivity manage = manage(request);
        type(manage, R.id.editTextsite, site);
        type(manage, R.id.editTextlogin, login);
        type(manage, R.id.editTextpassword, password);
        type(manage, R.id.editTextdesc, "my account");
        save(request, manage);
    }

    private void swipe(int direction) throws Exception {
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // mCallback is a private field of ItemTouchHelper, read by reflection; the list's first
        // item decoration is taken to be the attached ItemTouchHelper.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0)))
                .onSwiped(list.findViewHolderForAdapterPosition(0), direction);
    }

    @Test
    public void listShowsEntriesOrderedBySite() throws Exception {
        // These inserts bypass the UI. b.example goes in first, so the expected order shows the
        // list sorts by site, not by insertion.
        VaultViewModel model = new VaultViewModel(app);
        model.insert(new Vault("b.example", "zed", "x", ""));
        model.insert(new Vault("a.example", "me", "y", ""));
        waitForRows("a.example - me", "b.example - zed");
    }

    @Test
    public void addSavesTheEntryWithItsPasswordEncrypted() throws Exception {
        // An empty site is refused: a toast appears and the table stays empty, with COUNT(*) read
        // back as the string 0.
        add("", "me", "secret");
        assertEquals(main.getString(R.string.toast_NotSaved), ShadowToast.getTextOfLatestToast());
        assertEquals("0", count());

        add("a.example", "me", "secret");
        waitForRows("a.example - me");
        String stored = query("SELECT password FROM vault_table WHERE site = ?", "a.example");
        assertNotEquals("secret", stored.trim());
        assertNotEquals("", stored);
        // desc is quoted with backticks because DESC is an SQL keyword.
        assertEquals("my account", query("SELECT `desc` FROM vault_table"));
    }

    @Test
    public void editUpdatesTheSameEntry() throws Exception {
        add("a.example", "me", "secret");
        waitForRows("a.example - me");
        // Kept to prove that the edit updates this row rather than adding a second one.
        String id = query("SELECT id FROM vault_table");

        ((RecyclerView) main.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        ManageVaultActivity manage = manage(request);
        assertEquals("a.example", text(manage, R.id.editTextsite));
        assertEquals("me", text(manage, R.id.editTextlogin));
        // The editor shows the password as it was typed, not in its stored form.
        assertEquals("secret", text(manage, R.id.editTextpassword));

        type(manage, R.id.editTextlogin, "you");
        save(request, manage);
        waitForRows("a.example - you");
        assertEquals(id, query("SELECT id FROM vault_table"));
        assertEquals("1", count());
    }

    @Test
    public void swipeLeftDeletesTheEntry() throws Exception {
        add("a.example", "me", "secret");
        waitForRows("a.example - me");
        swipe(ItemTouchHelper.LEFT);
        assertEquals(main.getString(R.string.toast_ItemDeleted), ShadowToast.getTextOfLatestToast());
        // The toast is checked at once, but the delete reaches the table asynchronously, hence the
        // wait.
        waitFor(() -> "0".equals(count()));
    }

    @Test
    public void swipeRightAndGoToSiteOpenTheSite() throws Exception {
        add("a.example", "me", "secret");
        waitForRows("a.example - me");
        swipe(ItemTouchHelper.RIGHT);
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://a.example", browse.getDataString());
        assertTrue(main.isFinishing());

        ManageVaultActivity manage = manage(new Intent(main, ManageVaultActivity.class));
        type(manage, R.id.editTextsite, "b.example");
        manage.findViewById(R.id.buttonGoToSite).performClick();
        browse = shadowOf(manage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://b.example", browse.getDataString());
    }

    @Test
    public void menuOpensAboutHelpAndEula() {
        shadowOf(main).clickMenuItem(R.id.action_about);
        Activity about = Robolectric.buildActivity(AboutVault.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(main.getString(R.string.about_text), shownText(about));

        shadowOf(main).clickMenuItem(R.id.action_help);
        Activity help = Robolectric.buildActivity(Help.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(main.getString(R.string.help_text), shownText(help));

        shadowOf(main).clickMenuItem(R.id.action_eula);
        Activity eula = Robolectric.buildActivity(EULAActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView licence = eula.findViewById(R.id.textVieweula);
        // The EULA view is checked for its opening words and for a ScrollingMovementMethod, so
        // long text can scroll.
        assertTrue(licence.getText().toString().startsWith("EULA - (End User License Agreement)"));
        assertTrue(licence.getMovementMethod() instanceof ScrollingMovementMethod);
    }

    private static String shownText(Activity activity) {
        // Assumes the activity's content view holds a TextView as its first child.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
