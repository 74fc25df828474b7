/*
 * Robolectric tests of the generator screen. Run sends each line of the URL list to the adf.ly API
 * on a background task and shows one short link per line, or "Errore" when no answer comes. Only
 * the first tap clears the input, a tap on the results copies them, and Settings goes back to
 * registration.
 */
package it.zentazo.adflylinkgenerator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import adfly.ApiServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunActivityTest {

    private runActivity activity;

    @Before
    public void setUp() {
        // The credentials go into the singleton before the activity is built, so they are in place
        // when it starts.
        UserDetails.getIstance().setApiKey("key");
        UserDetails.getIstance().setUserID("42");
        activity = Robolectric.buildActivity(runActivity.class).setup().get();
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    /** Taps Run on these lines and waits for the task to show its result. */
    private String run(String lines) throws InterruptedException {
        view(R.id.urlList).setText(lines);
        view(R.id.buttonRun).performClick();
        // Polls up to 200 times at 50 ms, about ten seconds, idling the main looper so the task's
        // result can reach the view, and stops as soon as the results field has text; on timeout
        // the empty text is returned.
        for (int i = 0; i < 200 && view(R.id.urlListAdfly).length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view(R.id.urlListAdfly).getText().toString();
    }

    @Test
    public void runShowsAShortLinkForEachLine() throws Exception {
        ApiServer adfly = new ApiServer();
        adfly.start();
        try {
            // Every link, the last one included, ends with a newline. The first URL's & and =
            // reach adfly.links intact, which shows that it arrived as a single encoded url
            // parameter.
            assertEquals("http://adf.ly/0\nhttp://adf.ly/1\n", run("http://example.com/a?b=1&c=2\nhttp://example.org"));
            assertEquals(Arrays.asList("http://example.com/a?b=1&c=2", "http://example.org"), adfly.links);
        } finally {
            // Stopping in finally frees port 443 even when an assertion fails.
            adfly.stop();
        }
    }

    @Test
    public void runShowsErroreWhenTheApiDoesNotAnswer() throws Exception {
        // No server is started here, so the request fails and the results show the error text.
        assertEquals("Errore", run("http://example.com"));
    }

    @Test
    public void onlyTheFirstTapClearsTheUrlList() {
        view(R.id.urlList).performClick();
        assertEquals("", view(R.id.urlList).getText().toString());
        view(R.id.urlList).setText("http://example.com");
        // The second tap leaves the typed text in place.
        view(R.id.urlList).performClick();
        assertEquals("http://example.com", view(R.id.urlList).getText().toString());
    }

    @Test
    public void tappingTheResultsCopiesThemAll() {
        view(R.id.urlListAdfly).setText("a\nb\n");
        view(R.id.urlListAdfly).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The whole results text is copied, trailing newline included.
        assertEquals("a\nb\n", clipboard.getText().toString());
    }

    @Test
    public void settingsClosesTheGeneratorAndOpensRegistration() {
        activity.findViewById(R.id.buttonSettings).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
