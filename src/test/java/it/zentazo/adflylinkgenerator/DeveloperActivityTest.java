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

    /** Starts the splash as the launcher does; returns what it opens after its second. */
    private Intent launch() throws InterruptedException {
        DeveloperActivity splash = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensRegistrationWithoutCredentials() throws Exception {
        assertEquals(RegisterActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void opensGeneratorWithItsBannerWhenCredentialsAreStored() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
                .putString("ApiKey", "key").putString("UserID", "42").commit();
        Intent next = launch();
        assertEquals(runActivity.class.getName(), next.getComponent().getClassName());
        runActivity generator = Robolectric.buildActivity(runActivity.class, next).setup().get();
        assertTrue(generator.findViewById(R.id.adView) instanceof AdView);
    }
}
