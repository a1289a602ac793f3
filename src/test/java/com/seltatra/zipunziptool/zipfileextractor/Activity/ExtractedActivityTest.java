/*
 * Checks the extracted-files browser, which shows a folder in a fragment tagged with that folder's
 * absolute path. Here folders come before files and show their entry counts, while files show
 * their sizes. Tapping a file opens it, and tapping a folder pushes a child fragment onto the back
 * stack. Each row's more button opens a dialog whose buttons act differently on files and folders.
 * The tests also cover a recreated activity, which must show the folder again, and a missing
 * folder, which shows the no-data view.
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

public class ExtractedActivityTest extends AppTestBase {

    /**
     * Opens the screen on the given folder through the "path" extra.
     */
    private ExtractedActivity open(File folder) {
        return Robolectric.buildActivity(ExtractedActivity.class,
                new Intent().putExtra("path", folder.getAbsolutePath())).setup().get();
    }

    /**
     * Idles the main looper so the pending fragment transaction commits, then finds the fragment
     * by the folder path used as its tag.
     */
    private static ExtactedFragment shown(ExtractedActivity screen, File folder) {
        shadowOf(Looper.getMainLooper()).idle();
        return (ExtactedFragment) screen.getSupportFragmentManager().findFragmentByTag(folder.getAbsolutePath());
    }

    @Test
    public void listsFoldersAndOpensEntries() throws Exception {
        File notes = put("Download/Zipunzip/Extract/pics_ext/b.txt", "0123456789", 0);
        put("Download/Zipunzip/Extract/pics_ext/Album/one.png", "1", 0);
        put("Download/Zipunzip/Extract/pics_ext/Album/two.png", "2", 0);
        File folder = notes.getParentFile();
        ExtractedActivity screen = open(folder);
        ExtactedFragment list = shown(screen, folder);
        assertEquals(Arrays.asList("Album", "b.txt"), names(list.recyclerView));
        // Album's row shows "2 files" for its two pngs. b.txt's row shows its 10 bytes as "10 B"
        // in the same setcount view.
        assertEquals("2 files", text(rows(list.recyclerView).get(0), R.id.setcount));
        assertEquals("10 B", text(rows(list.recyclerView).get(1), R.id.setcount));

        rows(list.recyclerView).get(1).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(notes), view.getData());
        assertEquals("text/plain", view.getType());

        // Tapping the folder row shows a fragment for Album and adds exactly one back-stack entry.
        rows(list.recyclerView).get(0).performClick();
        ExtactedFragment album = shown(screen, new File(folder, "Album"));
        assertEquals(1, screen.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(Arrays.asList("one.png", "two.png"), names(album.recyclerView));

        // recreate() destroys and rebuilds a screen opened on the start folder. The fragment must
        // still be found by its tag with the same rows.
        screen = Robolectric.buildActivity(ExtractedActivity.class,
                new Intent().putExtra("path", folder.getAbsolutePath())).setup().recreate().get();
        assertEquals(Arrays.asList("Album", "b.txt"), names(shown(screen, folder).recyclerView));

        // A path that does not exist shows txtnodata and hides the list.
        ExtactedFragment missing = shown(open(new File(folder, "none")), new File(folder, "none"));
        assertEquals(View.VISIBLE, missing.txtnodata.getVisibility());
        assertEquals(View.GONE, missing.recyclerView.getVisibility());
    }

    @Test
    public void moreButtonActsOnFilesAndFolders() throws Exception {
        File notes = put("Download/Zipunzip/Extract/pics_ext/b.txt", "b", 0);
        File album = new File(notes.getParentFile(), "Album");
        // Album holds only a subfolder, so compressing it later checks that nested folders are
        // kept.
        put("Download/Zipunzip/Extract/pics_ext/Album/sub/one.png", "1", 0);
        ExtactedFragment list = shown(open(notes.getParentFile()), notes.getParentFile());

        // Row 1 is b.txt, reached through its more button rather than a tap on the row.
        rows(list.recyclerView).get(1).findViewById(R.id.btnmore).performClick();
        press(R.id.btnopenfile);
        assertEquals(Intent.ACTION_VIEW, shadowOf(list.getActivity()).getNextStartedActivity().getAction());
        rows(list.recyclerView).get(1).findViewById(R.id.btnmore).performClick();
        press(R.id.btnshare);
        assertEquals(Intent.ACTION_SEND, shadowOf(list.getActivity()).getNextStartedActivity().getAction());
        rows(list.recyclerView).get(1).findViewById(R.id.btnmore).performClick();
        // Compress writes Compress/b.zip with b.txt at its root.
        pressAndWait(R.id.btncompress);
        assertEquals(Arrays.asList("b.txt"), entries(new File(base("Compress"), "b.zip")));
        rows(list.recyclerView).get(1).findViewById(R.id.btnmore).performClick();
        press(R.id.btndelete);
        assertFalse(notes.exists());
        assertEquals(Arrays.asList("Album"), names(list.recyclerView));

        rows(list.recyclerView).get(0).findViewById(R.id.btnmore).performClick();
        // For a folder the share button is hidden. The btnextract button zips the folder to
        // Compress/Album.zip, keeping directory entries Album/ and Album/sub/.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnshare).getVisibility());
        pressAndWait(R.id.btnextract);
        assertEquals(Arrays.asList("Album/", "Album/sub/", "Album/sub/one.png"),
                entries(new File(base("Compress"), "Album.zip")));
        rows(list.recyclerView).get(0).findViewById(R.id.btnmore).performClick();
        press(R.id.btndelete);
        assertFalse(album.exists());
        // Deleting the folder removes its whole tree and leaves the list empty in place.
        assertEquals(Arrays.asList(), names(list.recyclerView));
    }
}
