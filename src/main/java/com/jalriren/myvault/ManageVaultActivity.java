/*
 * Edits one vault entry, either filling the form from the caller's extras or starting blank, and
 * returns the edited fields as the activity result. On open, the stored password arrives encrypted
 * and is decrypted into the password field. On save, the typed password is encrypted and sent back
 * in place of the plain text. Both directions build the AES key from SHA-256 of enc_key through
 * generateKey, so the two stay in step only while that string is unchanged. The Go To Site button
 * opens the site field as a web address.
 */
package com.jalriren.myvault;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ManageVaultActivity extends AppCompatActivity {

    public static final String Extra_N_Site = "New Site";
    public static final String Extra_N_Login = "New Login";
    public static final String Extra_N_Password = "New Password";
    public static final String Extra_N_Desc = "New Desc";
    public static final String Extra_N_ID = "New ID";

    private EditText vEditSite;
    private EditText vEditLogin;
    private EditText vEditPassword;
    private EditText vEditDesc;
    private EditText vEncPWD;
    private EditText vDecPWD;

    /**
     * Passphrase hashed into the AES key; entries encrypted under a different value will not
     * decrypt with this one.
     */
    String enc_key = "YOUR_ENCRYPTION_KEY";
    String enc_pwd = "";
    /**
     * Transformation name given only as an algorithm, so mode and padding are the provider's
     * defaults; the same string is used for encrypt and decrypt, which keeps them matched.
     */
    String AES = "AES";
    String pwd_before = "";
    String pwd_after = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_vault);

        vEditSite = findViewById(R.id.editTextsite);
        vEditLogin = findViewById(R.id.editTextlogin);
        vEditPassword = findViewById(R.id.editTextpassword);
        vEditDesc = findViewById(R.id.editTextdesc);
        vEncPWD = findViewById(R.id.editTextencpwd);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            String site = extras.getString(MainActivity.Extra_U_Site, "");
            String login = extras.getString(MainActivity.Extra_U_Login, "");
            String epassword = extras.getString(MainActivity.Extra_U_Password, "");
            String desc = extras.getString(MainActivity.Extra_U_Desc, "");
            // Stays empty if decrypt throws; the exception is only printed, so the form opens with
            // a blank password.
            String password = "";
            try {
                password = decrypt(epassword);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Only a non-empty site fills the form; otherwise every field keeps its layout
            // default. setSelection places the cursor after the last character.
            if(!site.isEmpty()) {
                vEditSite.setText(site);
                vEditSite.setSelection(site.length());
                vEditSite.requestFocus();
                vEditLogin.setText(login);
                vEditPassword.setText(password);
                vEditDesc.setText(desc);
            }
        }

        final Button buttonSave = findViewById(R.id.buttonsave);
        final Button buttonGoToSite = findViewById(R.id.buttonGoToSite);

        buttonGoToSite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Uri webpage = Uri.parse("http://" + vEditSite.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
        });

        buttonSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent replyIntent = new Intent();
                // An empty site cancels with an empty intent; finish still runs below, so the
                // screen closes either way.
                if(TextUtils.isEmpty(vEditSite.getText()))
                    setResult(RESULT_CANCELED, replyIntent);
                else
                {
                    String site = vEditSite.getText().toString();
                    String login = vEditLogin.getText().toString();
                    String password = vEditPassword.getText().toString();
                    String desc = vEditDesc.getText().toString();

                    // Stays empty if encrypt throws, so an empty password is returned in that
                    // case.
                    String newpwd = "";
                    try {
                        newpwd = encrypt(password);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Shows the ciphertext just before the activity finishes.
                    vEncPWD.setText(newpwd);
                    replyIntent.putExtra(Extra_N_Site, site);
                    replyIntent.putExtra(Extra_N_Login, login);
                    replyIntent.putExtra(Extra_N_Password, newpwd);
                    replyIntent.putExtra(Extra_N_Desc, desc);
                    // getInt returns -1 when the value is absent or not an int, so the reply
                    // carries Extra_N_ID only for a real id.
                    if(extras != null && extras.containsKey(MainActivity.Extra_U_ID))
                    {
                        int id = extras.getInt(MainActivity.Extra_U_ID, -1);
                        if (id != -1) // 0 is valid one
                           replyIntent.putExtra(Extra_N_ID, id);
                    }
                    setResult(RESULT_OK, replyIntent);
                }
                finish();
            }
        });
    }

    /**
     * Encodes the text with the platform default charset, then Base64 with DEFAULT flags; decrypt
     * reverses both steps with the same flags.
     */
    private String encrypt(String value) throws Exception
    {
        SecretKeySpec skeyspec = generateKey(enc_key);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
        byte[] encrypted = cipher.doFinal(value.getBytes());
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    private String decrypt(String value) throws Exception
    {
        SecretKeySpec skeyspec = generateKey(enc_key);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, skeyspec);
        byte[] decrypted = cipher.doFinal(Base64.decode(value, Base64.DEFAULT));
        return new String(decrypted);
    }

    // AES key is the SHA-256 digest of the passphrase
    private SecretKeySpec generateKey(String skey) throws Exception
    {
        // The digest is always 32 bytes, so the key is 256-bit whatever the passphrase length; a
        // 19-character passphrase still yields 32 key bytes.
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = skey.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        byte[] key = digest.digest();
        return new SecretKeySpec(key, "AES");
    }
}
