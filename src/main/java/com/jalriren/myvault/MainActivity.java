package com.jalriren.myvault;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.List;

/**
 * The type Main activity.
 *
 * This is the Vault. The Main activity
 *
 */
public class MainActivity extends AppCompatActivity {

    Button buttonNewItem;

    private VaultViewModel vVaultViewModel;

    /* To setup and launch the item provided with an ID for deletion or update */
    public static final String Extra_U_ID = "extra ID U";
    public static final String Extra_U_Site = "extra site U";
    public static final String Extra_U_Login = "extra Login U";
    public static final String Extra_U_Password = "extra Passwrod U";
    public static final String Extra_U_Desc = "extra Desc U";

    /* Code for new item request */
    public static final int Request_Code_New = 1;

    /* Code for update item request */
    public static final int  Request_Code_Update = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /* To activate the options menu (Three dots)*/
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /* Find the View with ID NEW ITEM and set it as a Button */
        buttonNewItem = findViewById(R.id.buttonNewItem);

        /* Setup what will happen if the button is pressed */
        buttonNewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /* Create an intent to launch ManageVault Activity */
                Intent intent_M_Activity = new Intent( MainActivity.this, ManageVaultActivity.class);

                /* Response to the activity request */
                startActivityForResult(intent_M_Activity,Request_Code_New);
            }
        });

        /* Get a handler to the recycler view to display from a local cache*/
        RecyclerView recyclerView = findViewById(R.id.recyclerview);

        /* Create out adapter */
        final VaultListAdapter adapter = new VaultListAdapter(this);

        /* Attach adapter with the RecyclerView */
        recyclerView.setAdapter(adapter);

        /* Set the RecyclerView to use the Linear Layout Manager */
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        /* Get a new view model, attached to the life cycle of MainActivity */
        vVaultViewModel = ViewModelProviders.of(this).get(VaultViewModel.class);

        /* Get all the vault entries from the local cache */
        vVaultViewModel.getAllRecs().observe(this, new Observer<List<Vault>>() {
            @Override
            public void onChanged(@Nullable final List<Vault> vault) {
                /* Update the cached copy of the vault in the adapter */
                adapter.setVault(vault);
            }
        });

        ItemTouchHelper helper = new ItemTouchHelper(

                new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        return false;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                /* Get the position of the swiped item */
                        int position = viewHolder.getAdapterPosition();

                /* Get the specific Vault entity using this position from the local cache */
                        Vault vault = adapter.getRecAtPosition(position);

                /* Depending on the direction:  */
                        if(direction == ItemTouchHelper.RIGHT) {
                            String addressProtocol = "http://";
                            String webAddress = addressProtocol + vault.getVsite();
                            Uri address = Uri.parse(webAddress);
                            Intent openWebPage = new Intent(Intent.ACTION_VIEW, address);
                            startActivity(openWebPage);

                           /* Show a message to the user */
                            Toast.makeText(MainActivity.this, "Opening site " + webAddress, Toast.LENGTH_LONG).show();
                           finish();
                        }else {

                      /* Then delete this entry */
                            if (direction == ItemTouchHelper.LEFT) {
                                /* Show a message to the user */
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.toast_ItemDeleted), Toast.LENGTH_LONG).show();
                                vVaultViewModel.delete(vault);
                            }
                        }
                    }
        });

        /* Attach the above helper with the Recycler */
        helper.attachToRecyclerView(recyclerView);

        /* Open the item for editing when an item on the list is clicked */
        adapter.setOnItemClickListener(new VaultListAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Vault vault = adapter.getRecAtPosition(position);
                launchManageVaultActivity(vault);

            }
        });

    }

    /* Method to launch the Login Activity */
    private void launchLoginActivity() {
        Intent intentLoginActivity = new Intent(this, LoginActivity.class);
        startActivity(intentLoginActivity);
    }

    /* Method to open the Manage Vault activity to edit or update an item */
    private void launchManageVaultActivity(Vault vault) {
        Intent intent = new Intent(this, ManageVaultActivity.class);
        intent.putExtra(Extra_U_ID, vault.getId());
        intent.putExtra(Extra_U_Site, vault.getVsite());
        intent.putExtra(Extra_U_Login, vault.getVlogin());
        intent.putExtra(Extra_U_Password, vault.getVpassword());
        intent.putExtra(Extra_U_Desc, vault.getVdesc());
        startActivityForResult(intent, Request_Code_Update);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /* Method to control what will happen when the three dots are clicked */
    @Override
    public boolean  onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_about) {
            Intent intent = new Intent( this, AboutVault.class);
            startActivity(intent);

        }else if (item.getItemId() == R.id.action_help) {
            Intent intent = new Intent( this, Help.class);
            startActivity(intent);
        }else if (item.getItemId() == R.id.action_eula) {
            Intent intent = new Intent( this, EULAActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
   }

    /* Control what to do when a request to another activity returns a feedback */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Request_Code_New && resultCode == RESULT_OK) {
            /* User has just asked to save a new entry */

            Vault newVault = new Vault(data.getStringExtra(ManageVaultActivity.Extra_N_Site),
                    data.getStringExtra(ManageVaultActivity.Extra_N_Login),
                    data.getStringExtra(ManageVaultActivity.Extra_N_Password),
                    data.getStringExtra(ManageVaultActivity.Extra_N_Desc));

            vVaultViewModel.insert(newVault);
        } else if ((requestCode == Request_Code_Update) && (resultCode == RESULT_OK)) {
            String site = data.getStringExtra(ManageVaultActivity.Extra_N_Site);
            String login = data.getStringExtra(ManageVaultActivity.Extra_N_Login);
            String password = data.getStringExtra(ManageVaultActivity.Extra_N_Password);
            String desc = data.getStringExtra(ManageVaultActivity.Extra_N_Desc);
            int id = data.getIntExtra(ManageVaultActivity.Extra_N_ID, -1);
            if (id != -1) {
                vVaultViewModel.update(new Vault(id, site, login, password, desc));
            } else {
                Toast.makeText(this, getResources().getString(R.string.toast_CannotUpdate), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.toast_NotSaved), Toast.LENGTH_LONG).show();
    }
    }
}
