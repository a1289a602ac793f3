package com.seltatra.zipunziptool.zipfileextractor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatra.zipunziptool.zipfileextractor.R;

import host.MediaProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

/**
 * Runs the app under Robolectric with the host's media provider registered, on files placed on
 * the emulated external storage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    File storage;

    @Before
    public void setUpHost() {
        // Robolectric has no media provider, so each test registers this one, and every MediaStore
        // query reaches it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        storage = Environment.getExternalStorageDirectory();
    }

    /** Writes a file under external storage, dated secondsAgo before now. */
    File put(String path, String content, long secondsAgo) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        // secondsAgo dates the file back: 100 gives a modification time 100,000 ms before now.
        file.setLastModified(System.currentTimeMillis() - secondsAgo * 1000);
        return file;
    }

    File base(String folder) {
        return new File(storage, "Download/Zipunzip/" + folder);
    }

    /** Runs the main looper until the condition holds, for work the app does off it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lays the list out and returns its rows. */
    static List<View> rows(RecyclerView list) {
        // Posted adapter updates apply first. RecyclerView makes children only after a measure and
        // layout, here at 1080 by 1920, so rows beyond that area are not returned.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(text(row, R.id.setname));
        }
        return names;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a button of the dialog on screen. */
    static void press(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a dialog button whose work runs off the main thread: no toast yet, then its toast. */
    static void pressAndWait(int id) throws InterruptedException {
        // The count is taken before the click. A toast shown during the click means the work ran
        // on the main thread, and the next assert fails.
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        assertEquals("done on the main thread", toasts, ShadowToast.shownToastCount());
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** The next intent the activity started, checked to open the given screen. */
    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static List<String> entries(File zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip)) {
            file.stream().forEach(entry -> names.add(entry.getName()));
        }
        // Sorted, so tests need not depend on the order the writer put entries in.
        Collections.sort(names);
        return names;
    }
}
