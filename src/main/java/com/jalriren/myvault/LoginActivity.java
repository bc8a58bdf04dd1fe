package com.jalriren.myvault;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.security.MessageDigest;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LoginActivity extends AppCompatActivity {

    private TextView vEditUserID;
    private EditText vEditUserName, vEditUserPIN, vEditUserPINConfirm, vEditUserFirstLogin, vEditUserPINReset, vEditUserPINStored;
    private TextView vEditUserMsg;
    private UserViewModel uUserViewModel;
    UserListAdapter adapter;
    RecyclerView recyclerView;
    private Button loginButtonTop, resetbutton;
    String enc_key = "ENCRYPTION_KEY_PLACEHOLDER";
    String enc_pwd = "";
    String AES = "AES";
    int[] resetpin = new int[]{0};  //FLAG to reset.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        /* Get the XML resources IDs */
        initVars();

        /* Setup and RecyclerView */
        setupRecycler();

        /* Make sure user hint is visible */
        vEditUserPIN.setVisibility(View.VISIBLE);
        vEditUserPIN.requestFocus();
        vEditUserPIN.setText("");

        /* When user clicks the PIN field */
        vEditUserPIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /* Show the buttons */
                resetbutton.setVisibility(View.VISIBLE);
                loginButtonTop.setVisibility(View.VISIBLE);

                /* Since there will be only one user, we will always read from the first position */
                User user = adapter.getUserAtPosition(0);
                String uUserName = user.getVuser_name();
                String uUserFirstLogin = user.getVuser_firstlogin();
                String uUserPIN = user.getVuser_pin();
                int uUserID = user.getUser_id();

                /* Put User ID and name in the EditText Box */
                vEditUserID.setText(String.valueOf(uUserID));

                vEditUserName.setText(uUserName);

                vEditUserFirstLogin.setText(uUserFirstLogin);
                vEditUserPIN.setVisibility(View.VISIBLE);

                /* Set PIN field hint */
                vEditUserPIN.setHint(getResources().getString(R.string.userpin_text));

                /* Focus on PIN field */
                vEditUserPIN.requestFocus();

                try {  /* Decrypt stored PIN for comparison */
                    uUserPIN = decrypt(uUserPIN);
                } catch (Exception e) {
                    e.printStackTrace();
                    uUserPIN = "";
                }
                vEditUserPINStored.setText(uUserPIN);

                /* Check if it is the first login and display the hidden Confirm PIN field */
                if (uUserFirstLogin.equals("y")) {
                    vEditUserPINConfirm.setVisibility(View.VISIBLE);
                    vEditUserPINConfirm.setHint(getResources().getString(R.string.userpin_text_confirm));
                    vEditUserMsg.setText(getResources().getString(R.string.login_FirstLoginMsg));
                } else {
                    resetbutton.setVisibility(View.VISIBLE);
                }
            }
        });

        /* When user clicks the START LOGIN row: the same as clicking the PIN field */
        adapter.setOnItemClickListener(new UserListAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                vEditUserPIN.performClick();
            }
        });

        /* When reset button is pushed */
        resetbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetpin[0] = 1;
                vEditUserPINConfirm.setHint(getResources().getString(R.string.login_NewPINMsg));
                vEditUserPINConfirm.setVisibility(View.VISIBLE);
                vEditUserPINReset.setHint(getResources().getString(R.string.userpin_text_confirm));
                vEditUserPINReset.setVisibility(View.VISIBLE);
                resetbutton.setVisibility(View.INVISIBLE);
            }
        });

        /* When the User clicks on Login button */
        View.OnClickListener myClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String PINCheck = vEditUserPIN.getText().toString();
                String PINCheckConfirm = vEditUserPINConfirm.getText().toString();
                String PINCheckStored = vEditUserPINStored.getText().toString();
                String resetPinCheck = vEditUserPINReset.getText().toString();

                String fLogin = vEditUserFirstLogin.getText().toString();

                /* Check If user name text is empty */
                if (TextUtils.isEmpty(vEditUserName.getText())) {
                    vEditUserMsg.setText(getResources().getString(R.string.userpin_text));
                    finish();
                    return;
                }

                /* If it is a first login */
                if (fLogin.equals("y")) {

                    /* Validate if PIN and Confirm PIN is the same */
                    if (PINCheck.equals(PINCheckConfirm)) {
                        String uUserID = vEditUserID.getText().toString();
                        String uUserName = vEditUserName.getText().toString();


                        String uUserPIN = vEditUserPIN.getText().toString();
                        try {
                            uUserPIN = encrypt(uUserPIN);
                        } catch (Exception e) {
                            e.printStackTrace();
                            uUserPIN = "";
                        }

                        /* Convert ID to INT  */
                        int uid = Integer.parseInt(uUserID);

                        /* Update user on DB */
                        uUserViewModel.update_user(new User(uid, uUserName, uUserPIN, "n"));
                        finish();
                        /* Goto the Vault */
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        vEditUserMsg.setText(getResources().getString(R.string.login_PINDoNotMatch));
                    }
                } else {
                    if (PINCheckStored.equals(PINCheck)) {

                        /* It is not the first login. */

                        /* Check if it is a reset request */
                        if ((resetpin[0] == 1) && !PINCheckConfirm.equals("")) { /* User clicked the reset button */

                           if (!resetPinCheck.equals(PINCheckConfirm)) { /* When PINs do not match  */
                                vEditUserMsg.setText(getResources().getString(R.string.login_PINDoNotMatch));

                            } else { /* Proceed with reset */
                                String uUserID = vEditUserID.getText().toString();
                                String uUserName = vEditUserName.getText().toString();
                                String uUserPIN = vEditUserPINReset.getText().toString();

                                try {
                                    uUserPIN = encrypt(uUserPIN);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    uUserPIN = "";
                                }

                                /* Convert ID to INT  */
                                int uid = Integer.parseInt(uUserID);

                                /* Update user on DB */
                                uUserViewModel.update_user(new User(uid, uUserName, uUserPIN, "n"));

                                /* Inform user */
                                vEditUserMsg.setText(getResources().getString(R.string.login_PINResetOK));

                                /* Sent to the Vault */
                                finish();
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();

                            }

                        } else {  /* This is just a login */
                            vEditUserMsg.setText(getResources().getString(R.string.login_Success));
                            finish();
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                        }

                    } else {
                        vEditUserMsg.setText(getResources().getString(R.string.login_WrongPIN));
                    }
                }

            }
        };
        /* Attach the listener to the login button */
        loginButtonTop.setOnClickListener(myClickListener);

    }

    /* Method to setup and populate the RecyclerView list */
    private void setupRecycler() {
        recyclerView = findViewById(R.id.recyclerviewuser);
        adapter = new UserListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        uUserViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        uUserViewModel.getAllUsers().observe(this, new Observer<List<User>>() {
            @Override
            public void onChanged(@Nullable final List<User> user) {
                adapter.setUser(user);
            }
        });
    }

    /* Find the required Views on the layout */
    private void initVars() {
        vEditUserID = findViewById(R.id.editTextuserid);
        vEditUserName = findViewById(R.id.editTextusername);
        vEditUserPIN = findViewById(R.id.editTextpin);
        vEditUserPINConfirm = findViewById(R.id.editTextpinconfirm);
        vEditUserPINStored = findViewById(R.id.editTextUserPinStored);
        vEditUserFirstLogin = findViewById(R.id.editTextFirstLogin);
        vEditUserMsg = findViewById(R.id.textViewUserMsg);
        vEditUserPINReset = findViewById(R.id.editTextPinReset);
        //Set field values
        vEditUserMsg.setText("");

        //Hide fields
        vEditUserPINStored.setVisibility(View.INVISIBLE);
        vEditUserPINConfirm.setVisibility(View.INVISIBLE);
        vEditUserPINReset.setVisibility(View.INVISIBLE);

        //Hide Buttons
        loginButtonTop = findViewById(R.id.buttonlogintop);
        loginButtonTop.setVisibility(View.INVISIBLE);

        resetbutton = findViewById(R.id.buttonresetpin);
        resetbutton.setVisibility(View.INVISIBLE);

    }
    /* Encrypt PIN for data saving */
    private String encrypt(String value) throws Exception {
        SecretKeySpec key = generateKey(enc_key);
        Cipher c = Cipher.getInstance(AES);
        c.init(Cipher.ENCRYPT_MODE, key);
        byte [] encryptedValue = c.doFinal(value.getBytes());
        return Base64.encodeToString(encryptedValue, Base64.DEFAULT);
    }

    /* Decrypt the PIN that was stored in an encrypted fashion. */
    private String decrypt (String value) throws Exception {
        SecretKeySpec key = generateKey(enc_key);
        Cipher c = Cipher.getInstance(AES);
        c.init(Cipher.DECRYPT_MODE, key);
        byte[] decodeValue = Base64.decode(value, Base64.DEFAULT);
        byte[] decValue = c.doFinal(decodeValue);
        return new String(decValue);
    }

    /* Transform the key into the desired format */
    private SecretKeySpec generateKey (String enc_key) throws Exception {
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = enc_key.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        byte[] key = digest.digest();
        return new SecretKeySpec(key, "AES");
    }

}
