/*
 * Checks the archives screen, which lists zip and rar files on storage newest first and shows a
 * no-data view when there are none. Its row dialog extracts, shares and deletes. Each test writes
 * its archives straight to emulated storage before opening the screen. Extraction goes under
 * Download/Zipunzip/Extract, into a folder named after the archive plus "_ext".
 */
package com.seltatra.zipunziptool.zipfileextractor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.seltatra.zipunziptool.zipfileextractor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ComressActivityTest extends AppTestBase {

    /**
     * Waits until layprogress is GONE, which marks the archive scan as done, so rows can be read.
     */
    private ComressActivity open() throws InterruptedException {
        ComressActivity screen = Robolectric.setupActivity(ComressActivity.class);
        waitFor(() -> screen.layprogress.getVisibility() == View.GONE);
        return screen;
    }

    /**
     * Writes a one-entry zip, photos/a.txt holding "a", and backdates it. The provider turns that
     * time into date-added seconds, which decide the list order.
     */
    private File zip(String path, long secondsAgo) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("photos/a.txt"));
            out.write("a".getBytes());
        }
        file.setLastModified(System.currentTimeMillis() - secondsAgo * 1000);
        return file;
    }

    /**
     * Copies the notes.rar test resource to the path. It keeps the current time, so it counts as
     * newer than a backdated zip.
     */
    private File rar(String path) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/notes.rar")) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    @Test
    public void listsArchivesNewestFirst() throws Exception {
        // With no archives on storage, only txtnodata is visible.
        ComressActivity empty = open();
        assertEquals(View.VISIBLE, empty.txtnodata.getVisibility());
        assertEquals(View.GONE, empty.layall.getVisibility());

        zip("Download/old.zip", 100);
        rar("Documents/notes.rar");
        // A pdf is added so the test checks that non-archives are left out.
        put("Documents/report.pdf", "pdf", 0);
        ComressActivity screen = open();
        assertEquals(View.GONE, screen.txtnodata.getVisibility());
        assertEquals(View.VISIBLE, screen.layall.getVisibility());
        // notes.rar, written now, comes before old.zip, dated 100 seconds ago.
        assertEquals(Arrays.asList("notes.rar", "old.zip"), names(screen.recyclerView));
        // The rar row's size is shown in kilobytes, here "0KB".
        assertEquals("0KB", text(rows(screen.recyclerView).get(0), R.id.setsize));
    }

    @Test
    public void extractsSharesAndDeletesArchives() throws Exception {
        File old = zip("Download/old.zip", 100);
        rar("Documents/notes.rar");
        ComressActivity screen = open();

        // Row 1 is old.zip. Extract runs off the main thread and writes old_ext/photos/a.txt,
        // keeping the entry's folder.
        rows(screen.recyclerView).get(1).performClick();
        pressAndWait(R.id.btnextract);
        assertEquals("a", new String(Files.readAllBytes(new File(base("Extract"), "old_ext/photos/a.txt").toPath())));
        // OK in the result dialog opens ExtractedActivity at the Extract folder itself, not at the
        // archive's _ext folder.
        press(R.id.btnok);
        assertEquals(base("Extract").getAbsolutePath(),
                started(screen, ExtractedActivity.class).getStringExtra("path"));

        rows(screen.recyclerView).get(0).performClick();
        pressAndWait(R.id.btnextract);
        assertEquals("hello from rar\n",
                new String(Files.readAllBytes(new File(base("Extract"), "notes_ext/readme.txt").toPath())));
        // Cancel only closes the dialog and starts nothing.
        press(R.id.btncancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        rows(screen.recyclerView).get(1).performClick();
        press(R.id.btnshare);
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());

        rows(screen.recyclerView).get(1).performClick();
        // Delete removes the file, and the list drops its row without the screen being reopened.
        press(R.id.btndelete);
        assertFalse(old.exists());
        assertEquals(Arrays.asList("notes.rar"), names(screen.recyclerView));
    }
}
