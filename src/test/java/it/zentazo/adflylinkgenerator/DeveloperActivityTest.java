/*
 * Robolectric tests of how the splash screen routes: with no stored credentials it opens
 * registration, and with an API key and user ID saved in the "myPrefs" preferences it opens the
 * generator, whose layout holds the ad banner.
 */
package it.zentazo.adflylinkgenerator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeveloperActivityTest {

    /** Starts the splash and turns it before its second; returns the one screen it opens. */
    private Intent launch() throws InterruptedException {
        // recreate() destroys and rebuilds the splash, so the second assertNull below shows the
        // rebuild did not start a screen of its own.
        DeveloperActivity splash = Robolectric.buildActivity(DeveloperActivity.class).create().recreate().get();
        // The real sleep lets the splash's delay pass, and idling the main looper then runs the
        // work queued there.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNull(shadowOf(splash).getNextStartedActivity());
        return next;
    }

    @Test
    public void opensRegistrationWithoutCredentials() throws Exception {
        assertEquals(RegisterActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void opensGeneratorWithItsBannerWhenCredentialsAreStored() throws Exception {
        // commit() writes synchronously, so both keys are on disk before the splash reads them;
        // they use the same file and key names that RegisterActivityTest reads after Send.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
                .putString("ApiKey", "key").putString("UserID", "42").commit();
        Intent next = launch();
        assertEquals(runActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the generator through create, start and resume with the very intent the
        // splash sent.
        runActivity generator = Robolectric.buildActivity(runActivity.class, next).setup().get();
        assertTrue(generator.findViewById(R.id.adView) instanceof AdView);
    }
}
