/*
 * Robolectric tests of the registration screen. Send saves the typed key and user ID to the
 * "myPrefs" preferences and to the shared UserDetails, then opens the generator. Join and the
 * how-to page's link hand an address to the browser, and Back closes the how-to page.
 */
package it.zentazo.adflylinkgenerator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity activity;

    @Before
    public void setUp() {
        // @Before runs before every test, so each test starts from a fresh, resumed screen.
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // The click is handled synchronously, so the intent it started is already queued; this
        // returns it and removes it from the queue, or returns null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sendStoresWhatIsTypedAndOpensTheGenerator() {
        TextView apiKey = (TextView) activity.findViewById(R.id.apikeyeditText);
        apiKey.setText("key");
        ((TextView) activity.findViewById(R.id.userIDeditText)).setText("42");
        // A tapped field clears, and an empty one is stored as an empty string.
        apiKey.performClick();
        // The key field was tapped after it was filled, so Send stores an empty key while the user
        // ID keeps "42".
        assertEquals(runActivity.class.getName(), click(R.id.buttonSend).getComponent().getClassName());
        SharedPreferences prefs = activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        assertEquals("", prefs.getString("ApiKey", null));
        assertEquals("42", prefs.getString("UserID", null));
        // The singleton gets the same values as the preferences file.
        assertEquals("", UserDetails.getIstance().getApiKey());
        assertEquals("42", UserDetails.getIstance().getUserID());
    }

    @Test
    public void joinOpensTheSignUpLinkInTheBrowser() {
        Intent browser = click(R.id.buttonRegister);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://adf.ly/?id=REFERRAL_ID", browser.getDataString());
    }

    @Test
    public void howOpensTheApiPageAndBackClosesIt() {
        Intent how = click(R.id.buttonHow);
        assertEquals(HowActivity.class.getName(), how.getComponent().getClassName());
        // The how-to page is built from the intent the How click produced.
        HowActivity howActivity = Robolectric.buildActivity(HowActivity.class, how).setup().get();
        howActivity.findViewById(R.id.api_site).performClick();
        Intent browser = shadowOf(howActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://adf.ly/publisher/tools#tools-api", browser.getDataString());
        // The Back key-down is fed straight to onKeyDown, and the page is then expected to be
        // finishing.
        howActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(howActivity.isFinishing());
    }
}
