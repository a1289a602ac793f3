/*
 * Checks the category list screen that is opened with an int "cur" extra. The tests cover which
 * files each category shows, the name filter, and the actions in each row's dialog. Files are
 * written to the emulated external storage before a screen is built. The media provider indexes
 * storage afresh on each query, so a newly opened screen reflects the disk at that moment. Rows,
 * names and sizes are read from the laid-out RecyclerView through the base class helpers.
 */
package com.seltatra.zipunziptool.zipfileextractor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.seltatra.zipunziptool.zipfileextractor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class AllActivityTest extends AppTestBase {

    /**
     * Builds the activity and takes it through create, start and resume with the category index in
     * "cur". Index 1 lists mp3, 2 mp4, 3 png, and 0 documents, matching the order the home cards
     * pass.
     */
    private AllActivity open(int cur) {
        return Robolectric.buildActivity(AllActivity.class,
                new Intent().putExtra("cur", cur)).setup().get();
    }

    /**
     * Sets the search text, then runs the main looper until the adapter holds the expected count.
     * The filtered list may not be in place right after setText, and waitFor fails after about 500
     * rounds.
     */
    private void search(AllActivity screen, String text, int rows) throws InterruptedException {
        screen.edttext.setText(text);
        waitFor(() -> screen.recyclerView.getAdapter().getItemCount() == rows);
    }

    @Test
    public void eachCategoryListsItsFilesAndFiltersByName() throws Exception {
        // Five files in four folders; report.pdf is exactly 10 bytes so that its size label can be
        // checked.
        put("Documents/report.pdf", "0123456789", 0);
        put("Documents/notes.txt", "n", 0);
        put("Music/song.mp3", "m", 0);
        put("Movies/clip.mp4", "v", 0);
        put("Pictures/photo.png", "p", 0);

        AllActivity documents = open(0);
        // Documents holds exactly these two files, with notes.txt shown before report.pdf.
        assertEquals(Arrays.asList("notes.txt", "report.pdf"), names(documents.recyclerView));
        // Row 1 is report.pdf, and its 10 bytes print as "10 B".
        assertEquals("10 B", text(rows(documents.recyclerView).get(1), R.id.setsize));
        // Upper-case "REP" still matches report.pdf, so the filter ignores case.
        search(documents, "REP", 1);
        assertEquals(Arrays.asList("report.pdf"), names(documents.recyclerView));
        search(documents, "", 2);

        assertEquals(Arrays.asList("song.mp3"), names(open(1).recyclerView));
        assertEquals(Arrays.asList("clip.mp4"), names(open(2).recyclerView));
        assertEquals(Arrays.asList("photo.png"), names(open(3).recyclerView));

        // The photo is deleted on disk and the images screen is reopened, so its query finds
        // nothing. Searching that empty list must settle at zero rows.
        new File(storage, "Pictures/photo.png").delete();
        AllActivity images = open(3);
        assertEquals(Collections.emptyList(), names(images.recyclerView));
        search(images, "photo", 0);
    }

    @Test
    public void rowDialogOpensSharesCompressesAndDeletes() throws Exception {
        File report = put("Documents/report.pdf", "report", 0);
        put("Documents/notes.txt", "n", 0);
        AllActivity screen = open(0);

        // Row 1 is report.pdf. Every action below starts from a fresh tap on the row, which opens
        // its dialog.
        rows(screen.recyclerView).get(1).performClick();
        press(R.id.btnopenfile);
        // Open starts ACTION_VIEW with a file Uri and the MIME type taken from the pdf extension.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(report), view.getData());
        assertEquals("application/pdf", view.getType());

        rows(screen.recyclerView).get(1).performClick();
        press(R.id.btnshare);
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(report), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("application/pdf", send.getType());

        rows(screen.recyclerView).get(1).performClick();
        // Compress runs off the main thread: pressAndWait checks that no toast appears during the
        // click, then waits for one. It writes Download/Zipunzip/Compress/report.zip holding only
        // report.pdf.
        pressAndWait(R.id.btncompress);
        assertEquals(Arrays.asList("report.pdf"), entries(new File(base("Compress"), "report.zip")));

        rows(screen.recyclerView).get(1).performClick();
        // Delete removes the file at once but shows the progress layout. Only after the looper
        // advances about four seconds does the list drop to notes.txt and the progress hide.
        press(R.id.btndelete);
        assertFalse(report.exists());
        assertEquals(View.VISIBLE, screen.layprogress.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(Arrays.asList("notes.txt"), names(screen.recyclerView));
        assertEquals(View.GONE, screen.layprogress.getVisibility());
    }
}
