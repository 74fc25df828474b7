/*
 * Shows the how-to screen; tapping its api_site text opens the service's API tools page in
 * whatever app handles ACTION_VIEW for that web address.
 */
package it.zentazo.adflylinkgenerator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class HowActivity extends AppCompatActivity {

    private TextView api_site;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how);

        api_site = (TextView) findViewById(R.id.api_site);

        api_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://adf.ly/publisher/tools#tools-api";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly and returns true to consume the key, so the default
        // handling below runs only for other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
