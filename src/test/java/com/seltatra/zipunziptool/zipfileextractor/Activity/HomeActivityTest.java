/*
 * Checks the home screen. On start it requests write and then read storage permission with request
 * code 7, and each card opens its own screen. The extracted and archive cards finish home, while
 * the four category cards keep it open and pass their index 0 to 3 in "cur".
 */
package com.seltatra.zipunziptool.zipfileextractor.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.seltatra.zipunziptool.zipfileextractor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class HomeActivityTest extends AppTestBase {

    /**
     * Builds a fresh home screen for each tap and clicks the card. It then checks the class of the
     * started activity and whether home is finishing.
     */
    private Intent tap(int card, Class<?> screen, boolean finishes) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(card).performClick();
        Intent intent = started(home, screen);
        assertEquals(finishes, home.isFinishing());
        return intent;
    }

    @Test
    public void eachCardOpensItsScreen() throws Exception {
        put("Documents/report.pdf", "pdf", 0);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        // The extracted card passes the Extract folder's absolute path under "path".
        assertEquals(base("Extract").getAbsolutePath(),
                tap(R.id.card_extracted_file, ExtractedActivity.class, true).getStringExtra("path"));
        tap(R.id.card_compress_file, ComressActivity.class, true);
        int[] cards = {R.id.card_documents_file, R.id.card_music_file, R.id.card_video_files, R.id.card_image_file};
        for (int cur = 0; cur < cards.length; cur++) {
            assertEquals(cur, tap(cards[cur], AllActivity.class, false).getIntExtra("cur", -1));
        }

        // The intent from the documents card is fed to AllActivity, which must list the single pdf
        // on storage.
        Intent documents = tap(R.id.card_documents_file, AllActivity.class, false);
        AllActivity list = Robolectric.buildActivity(AllActivity.class, documents).setup().get();
        assertEquals(Arrays.asList("report.pdf"), names(list.recyclerView));
    }
}
