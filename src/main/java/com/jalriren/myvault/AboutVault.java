package com.jalriren.myvault;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The type About vault.
 * Activity related to the About layout XML.
 */
public class AboutVault extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_vault);
    }
}
