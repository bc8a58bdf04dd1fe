package com.jalriren.myvault;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The type Help.
 * An Activity class assigned to HELP xml
 */
public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
