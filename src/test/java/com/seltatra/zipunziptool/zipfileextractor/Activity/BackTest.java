/*
 * Checks the back arrow on three screens. The archives screen and the extracted-files screen
 * finish and start the home screen again, while the category list only finishes and starts
 * nothing.
 */
package com.seltatra.zipunziptool.zipfileextractor.Activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.seltatra.zipunziptool.zipfileextractor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BackTest extends AppTestBase {

    /**
     * Clicks the imgback view and requires that the activity is finishing.
     */
    private static void back(Activity screen) {
        screen.findViewById(R.id.imgback).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backReopensHomeFromArchivesAndExtractedButReturnsFromLists() {
        ComressActivity archives = Robolectric.setupActivity(ComressActivity.class);
        back(archives);
        started(archives, HomeActivity.class);

        ExtractedActivity extracted = Robolectric.buildActivity(ExtractedActivity.class,
                new Intent().putExtra("path", base("Extract").getAbsolutePath())).setup().get();
        // callFrag is called with the storage root before back is pressed, so the arrow is clicked
        // with that fragment requested.
        extracted.callFrag(storage.getAbsolutePath());
        back(extracted);
        started(extracted, HomeActivity.class);

        AllActivity documents = Robolectric.setupActivity(AllActivity.class);
        back(documents);
        // A null next intent shows that the list returns to whatever opened it rather than
        // launching home.
        assertNull(shadowOf(documents).getNextStartedActivity());
    }
}
