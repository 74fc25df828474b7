/*
 * Collects the API key and user ID and copies them into the shared UserDetails instance. It saves
 * them under the same "myPrefs" keys that DeveloperActivity reads at start-up, then opens
 * runActivity. Other buttons open the sign-up web page and HowActivity, and tapping either text
 * field empties it.
 */
package it.zentazo.adflylinkgenerator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class RegisterActivity extends AppCompatActivity {

    private EditText apiKey;
    private EditText userID;
    private Button send;
    private Button how;
    private Button join;
    private SharedPreferences prefs;
    private UserDetails userDetails;
    private Intent nextActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        apiKey = (EditText) findViewById(R.id.apikeyeditText);
        userID = (EditText) findViewById(R.id.userIDeditText);
        send = (Button) findViewById(R.id.buttonSend);
        how = (Button) findViewById(R.id.buttonHow);
        join = (Button) findViewById(R.id.buttonRegister);
        prefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        userDetails = UserDetails.getIstance();
        // Built once here and reused by each Send tap.
        nextActivity = new Intent(this, runActivity.class);

        // Azzero le due textview quando vengono premute
        apiKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiKey.setText("");
            }
        });

        userID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userID.setText("");
            }
        });

        // Apro il link dove registrarsi
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToWebsite();
            }
        });

        // Setto le impostazioni prese dall'utente (apikey e userID)
        // e salvo in preferences le impostazioni
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field text goes into UserDetails first and is then read back for saving, so
                // memory and preferences hold the same values; an empty field is saved as an empty
                // string, not null.
                userDetails.setApiKey(apiKey.getText().toString());
                userDetails.setUserID(userID.getText().toString());
                // Each line makes its own editor and commit, which writes synchronously on the UI
                // thread, so the two keys are written one after the other.
                prefs.edit().putString("ApiKey", userDetails.getApiKey()).commit();
                prefs.edit().putString("UserID", userDetails.getUserID()).commit();
                // This screen is not finished, so Back from runActivity returns here.
                startActivity(nextActivity);
            }
        });

        // Apro il mini tutorial
        how.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent how = new Intent(getApplicationContext(),HowActivity.class);
                startActivity(how);
            }
        });
    }

    /**
     * Open the website to Register
     */
    public void goToWebsite() {
        // Opened by the join button through an ACTION_VIEW intent.
        String url = "http://adf.ly/?id=REFERRAL_ID";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
