/*
 * Checks the launch. The splash screen shows its logo and, once the main looper has advanced 3500
 * ms, starts the home screen and finishes. A home screen built from that intent must show its
 * compress card.
 */
package com.seltatra.zipunziptool.zipfileextractor.Activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.seltatra.zipunziptool.zipfileextractor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The start: the launcher screen, then the screen it opens. */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensHomeAfterThreeAndAHalfSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertNotNull(splash.findViewById(R.id.img_logo));
        // At 3400 ms nothing has been started and the splash is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The next 100 ms reaches 3500 ms, when home is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = started(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertNotNull(home.findViewById(R.id.card_compress_file));
        System.out.println("Opened: " + home.getClass().getSimpleName());
    }
}
