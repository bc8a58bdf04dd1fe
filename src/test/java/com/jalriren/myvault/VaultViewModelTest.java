/*
 * Inserts two entries through VaultViewModel, waits until vault_table counts two, then checks that
 * deleteAll empties it; both writes land asynchronously, hence the polling.
 */
package com.jalriren.myvault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VaultViewModelTest extends VaultTestBase {

    @Test
    public void deleteAllEmptiesTheVault() throws Exception {
        VaultViewModel model = new VaultViewModel(app);
        model.insert(new Vault("a.example", "me", "x", ""));
        model.insert(new Vault("b.example", "me", "y", ""));
        waitFor(() -> "2".equals(count()));

        model.deleteAll();
        waitFor(() -> "0".equals(count()));
    }
}
