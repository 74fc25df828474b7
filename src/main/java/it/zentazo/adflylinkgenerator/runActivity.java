/*
 * Turns each line typed into urlList into a shortened link, calling the shortening API once per
 * line with the key and user ID held in UserDetails. The results appear one per line in
 * urlListAdfly, where a tap copies them all to the clipboard. ShortenUrlsTask makes the calls off
 * the UI thread and writes the text back on it. The settings button replaces this screen with
 * RegisterActivity.
 */
package it.zentazo.adflylinkgenerator;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.URLEncoder;

public class runActivity extends AppCompatActivity {

    private EditText urlList;
    private TextView urlListAdfly;
    private Button run;
    private ImageButton settings;
    private AdView mAdView;

    private String[] url;
    private UserDetails userDetails;
    private Intent settingsActivity;
    /**
     * False until the first tap on urlList, which clears its starting text once; later taps leave
     * the user's input untouched.
     */
    private boolean firstClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run);

        urlList = (EditText) findViewById(R.id.urlList);
        urlListAdfly = (TextView) findViewById(R.id.urlListAdfly);
        run = (Button) findViewById(R.id.buttonRun);
        settings = (ImageButton) findViewById(R.id.buttonSettings);
        userDetails = UserDetails.getIstance();
        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        settingsActivity = new Intent(this, RegisterActivity.class);
        firstClick = false;

        urlList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (firstClick == false) {
                   urlList.setText("");
                   firstClick = true;
               }
            }
        });

        run.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String multiline = urlList.getText().toString();
                // Split on newlines: "a\nb" gives two entries and two requests. A blank line
                // between them stays as an empty entry and is sent too, while split drops trailing
                // blank lines.
                url = multiline.split("\n");
                new ShortenUrlsTask(runActivity.this, userDetails).execute(url);
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(settingsActivity);
            }
        });

        urlListAdfly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(urlListAdfly.getText());
            }
        });


    }

    /**
     * Inner, non-static class so onPostExecute can write straight to this activity's urlListAdfly.
     */
    private class ShortenUrlsTask extends AsyncTask<String[], Void, String[]> {
        private Context context;
        private UserDetails userDetails;

        public ShortenUrlsTask(Context context, UserDetails userDetails) {
            this.context = context;
            this.userDetails = userDetails;
        }

        @Override
        protected String[] doInBackground(String[]... txt) {
            // txt[0] is the single array passed to execute, one entry per input line; the result
            // array is index-aligned with it.
            String [] str = new String[txt[0].length];
            String url;
            try { //prendo tutti gli url dell'array
                for (int i=0; i<str.length; i++) {
                    // Key, user ID and target URL are each URL-encoded as UTF-8 so characters such
                    // as & or ? in a link cannot break the query string.
                    url = "https://api.adf.ly/api.php?key=" + URLEncoder.encode(String.valueOf(userDetails.getApiKey()), "UTF-8")
                            + "&uid=" + URLEncoder.encode(String.valueOf(userDetails.getUserID()), "UTF-8")
                            + "&advert_type=int&domain=adf.ly&url=" + URLEncoder.encode(txt[0][i], "UTF-8");
                    str[i] = new RequestJSONHelper().getRequestJSON(url, 500000);
                }
            } catch (Exception e) {
                // Any failure on any line discards all results, including those already fetched,
                // and onPostExecute shows the error text instead.
                str = null;
            }
            return str;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            String txt = new String();

            if (result == null) {
                urlListAdfly.setText("Errore");
                return;
            }

            // Each result is followed by a newline, so results r1 and r2 show as "r1\nr2\n", one
            // per input line in the same order.
            for (int i = 0; i < result.length; i++) {
                txt+=result[i];
                txt+="\n";
            }
            urlListAdfly.setText(txt);
        }

    }
}
