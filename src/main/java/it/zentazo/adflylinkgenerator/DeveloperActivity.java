/*
 * Acts as a one-second splash screen. It loads the saved API key and user ID from the private
 * preferences into the shared UserDetails instance. It then opens the registration screen if
 * UserDetails reports isNull, and the link screen otherwise. The choice is made in onCreate, but
 * the launch happens later on a Timer thread, which onDestroy cancels.
 */
package it.zentazo.adflylinkgenerator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class DeveloperActivity extends AppCompatActivity {

    private SharedPreferences prefs;
    private UserDetails userDetails;
    private Intent nextActivity;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);

        prefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        userDetails = UserDetails.getIstance();
        userDetails.setApiKey(prefs.getString("ApiKey", null));
        userDetails.setUserID(prefs.getString("UserID", null));


        if (userDetails.isNull()) {
            nextActivity = new Intent(this, RegisterActivity.class);
        } else {
            nextActivity = new Intent(this, runActivity.class);
        }

        timer = new Timer();
        // The task runs on the Timer thread one second later; this activity then finishes, so Back
        // does not return to it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(nextActivity);
                finish();
            }
        }, 1000);

    }

    @Override
    protected void onDestroy() {
        // Cancelling drops the pending launch if this screen is destroyed within the first second,
        // so the next screen is not opened afterwards.
        timer.cancel();
        super.onDestroy();
    }
}
