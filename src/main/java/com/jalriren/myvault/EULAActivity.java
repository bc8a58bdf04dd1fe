/*
 * Shows a fixed license text in a scrollable text view: onCreate inflates the layout, looks up the
 * text view into a field, and then loadEULA fills it in, so the lookup has to happen before
 * loadEULA runs.
 */
package com.jalriren.myvault;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

/**
 * The type Eula activity.
 * Activity responsible to show the EULA text
 */
public class EULAActivity extends AppCompatActivity {

    /**
     * Holds the text view looked up in onCreate; it stays null until then, so any code that uses
     * it must run after that assignment.
     */
    TextView eula;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first so the activity is set up before this class inflates its
        // layout.
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before findViewById, because the lookup on the next line
        // only finds views in the current content view.
        setContentView(R.layout.activity_eula);

        eula = findViewById(R.id.textVieweula);

        // Runs only after eula has been assigned, since loadEULA uses the field without checking
        // it.
        loadEULA();

    }

    /**
     * Sets up scrolling and then the text on the one view; the text is a literal built into the
     * code rather than read from resources, so changing the wording means editing the string
     * below.
     */
    private void loadEULA() {

        // Lets the user scroll the text view's own content by touch when the text is taller than
        // the view.
        eula.setMovementMethod(new ScrollingMovementMethod());
        // The explicit newlines set the displayed line breaks, including ones that fall in the
        // middle of a word, and the Unicode escapes show as their characters.
        eula.setText("EULA - (End User License Agreement) (\"Agreement\")\n" +
             "Last updated: June 2019\n" +
             "\n" +
             "Please read this End\u00ac User License Agreement (\"Agreement\") carefully before using My Vault.\n" +
             "\n" +
             "By using the Application, you are agreeing to be bound by the terms and conditions of this Agreement.\n" +
             "\n" +
             "If you do not agree to the terms of this Agreement, please uninstall and do not use the Application.\n" +
             "\n" +
             "License\n" +
             "ExampleSoft grants you a revocable, non\u00acexclusive, non\u00actransferable, limited license to download,\n" +
             "install and use the Application solely for your personal, non-commercial purposes strictly in accordance w\n" +
             "ith the terms of this Agreement.\n" +
             "\n" +
             "Restrictions\n" +
             "You agree not to, and you will not permit others to:\n" +
             "1.\tlicense, sell, rent, lease, assign, distribute, transmit, host, outsource, disclose or otherwise\n" +
             "commercially exploit the Application or make the Application available to any third party.\n" +
             "2.\treverse engineer, decompile, or disassemble the Application\n" +
             "\u2003\n" +
             "Limited Liability\n" +
             "ExampleSoft shall not be liable to the user, or any other person or entity claiming through the\n" +
             "user any loss of data, profits, income, savings, or any other consequential, incidental, special, punitive," +
                    "\n" +
             "direct or indirect damage, whether arising in contract, tort, warranty, or otherwise.\n" +
             "\n" +
             "Intellectual Property\n" +
             "All rights, title, interest, and copyrights in and to the Software, including but not limited to all images," +
                   "\n" +
             "photographs, animations, video, audio, music, text, computer code, algorithms, and information,\n" +
             "are owned by ExampleSoft.\n" +
             "\n" +
             "The Software is protected by all applicable copyright laws and international treaties. Therefore,\n" +
             "the user is required to treat Software like any other copyrighted material.\n" +
             "\n" +
             "The data stored by the Application is owned by the user and the Application stores the data in the\n" +
             "user\u2019s local device only.\n" +
             "\n" +
             "Support and Modifications to Application\n" +
             "ExampleSoft has no obligation to Software support, or to continue providing or updating\n" +
             "any of the Application.\n" +
             "\n" +
             "ExampleSoft reserves the right to modify, suspend or discontinue, temporarily or permanently,\n" +
             "the Application or any service to which it connects, with or without notice and without\n" +
             "liability to you.\n" +
             "\n" +
             "ExampleSoft is not responsible for the data stored by the application.\n" +
             "The data is stored locally on the user\u2019s device only and the safety, storage and security of the\n" +
             "data is the responsibility of the user alone.\n" +
             "\n" +
             "Term and Termination\n" +
             "\n" +
             "This Agreement shall remain in effect until terminated by you or by ExampleSoft.\n" +
             "\n" +
             "ExampleSoft may, in its sole discretion, at any time and for any or no reason, suspend or\n" +
             "terminate this Agreement with or without prior notice.\n" +
             "\n" +
             "This Agreement will terminate immediately, without prior notice from ExampleSoft, in the event\n" +
             "that you fail to comply with any provision of this Agreement.\n" +
             "\n" +
             "You may also terminate this Agreement by removing the Application and its data and all copies thereof\n" +
             "from your device(s).\n" +
             "\n" +
             "Upon termination of this Agreement, you shall cease all use of the Application and delete all copies\n" +
             "of the Application from your mobile device(s).\n" +
             "\n" +
             "\n" +
             "Severability\n" +
             "If any provision of this Agreement is held to be unenforceable or invalid, such provision will be\n" +
             "changed and interpreted to accomplish the objectives of such provision to the greatest extent possible under applicable law and the remaining provisions will continue in full force and effect.\n" +
             "\n" +
             "Amendments to this Agreement\n"+
             "ExampleSoft reserves the right, at its sole discretion, to modify or replace this Agreement at any time.\n" +
                   "What constitutes a material change will be determined at our sole discretion.\n" +
             "\n" +
             "Contact Information\n" +
             "If you have any questions or suggestions about this Agreement or the application, please contact us.\n" +
             "\n");
    }
}
