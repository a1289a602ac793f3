/*
 * Stand-in for Android's media provider, which Robolectric, the host here, lacks. On each query it
 * indexes the files then on the emulated external storage, with its subfolders, into an in-memory
 * SQLite table and answers the caller's projection, selection, arguments and order from it. The
 * start and the tests register it for MediaStore's authority; the app's manifest does not.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Files.FileColumns;
import android.webkit.MimeTypeMap;

import java.io.File;

public class MediaProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A table of its own for each query, so a cursor still open keeps the rows it was given.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + FileColumns._ID + " INTEGER PRIMARY KEY, " + FileColumns.TITLE + " TEXT, "
                + FileColumns.DISPLAY_NAME + " TEXT, " + FileColumns.SIZE + " INTEGER, " + FileColumns.DATA + " TEXT, "
                + FileColumns.MIME_TYPE + " TEXT, " + FileColumns.DATE_ADDED + " INTEGER)");
        index(db, Environment.getExternalStorageDirectory());
        // The uri is ignored, unlike Android's provider, which picks the volume and table from it.
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void index(SQLiteDatabase db, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                index(db, file);
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            ContentValues row = new ContentValues();
            row.put(FileColumns.TITLE, dot < 0 ? name : name.substring(0, dot));
            row.put(FileColumns.DISPLAY_NAME, name);
            row.put(FileColumns.SIZE, file.length());
            row.put(FileColumns.DATA, file.getAbsolutePath());
            row.put(FileColumns.MIME_TYPE, dot < 0 ? null
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase()));
            // Here this is the file's modification time. Android's provider records when the file
            // was added.
            row.put(FileColumns.DATE_ADDED, file.lastModified() / 1000);
            db.insert("files", null, row);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
