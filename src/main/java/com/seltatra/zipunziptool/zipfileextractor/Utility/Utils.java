package com.seltatra.zipunziptool.zipfileextractor.Utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Utils {
    /**
     * Null until the constructor runs; the preferences file is named after the package.
     */
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    /**
     * Used by deleteFile for media scans, so the constructor must have run first.
     */
    static Context appContext;
    public interface OnRefreshComplete {
        public void Complete();
    }

    public Utils(Context context) {
        appContext = context;
        pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
    }

    public static void openFile(Context activity, String selectedFilePath) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        // The extension is the text after the last dot, so "/sdcard/a.pdf" gives "pdf"; a path
        // with no dot gives the whole path.
        String extension = selectedFilePath.substring(selectedFilePath.lastIndexOf(".") + 1, selectedFilePath.length());
        String mimeType = mime.getMimeTypeFromExtension(extension);
        newIntent.setDataAndType(Uri.fromFile(new File(selectedFilePath)), mimeType);
        // When no installed app can view this type, a toast is shown instead.
        try {
            activity.startActivity(newIntent);
        } catch (ActivityNotFoundException e) {
            Toast(activity, "No handler for this type of file.");
        }
    }

    public static void shareAnyFile(Context activity, String selectedFilePath) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        Intent newIntent = new Intent(Intent.ACTION_SEND);
        String extension = selectedFilePath.substring(selectedFilePath.lastIndexOf(".") + 1, selectedFilePath.length());
        String mimeType = mime.getMimeTypeFromExtension(extension);
        if (extension.equalsIgnoreCase("pdf")) {
            newIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(selectedFilePath)));
            newIntent.setType(mimeType);

        } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg")) {
            newIntent.setType(mimeType);
            newIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(selectedFilePath)));
            activity.startActivity(Intent.createChooser(newIntent, "Share Image"));
            return;
        } else {
            newIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(selectedFilePath)));
            newIntent.setType(mimeType);
        }
        try {
            activity.startActivity(newIntent);
        } catch (ActivityNotFoundException e) {
            Toast(activity, "No handler for this type of file.");
        }

    }

    /**
     * Only the file name is used, so dots in folder names are ignored; "archive.tar.gz" gives "gz"
     * and "README" gives "README".
     */
    public static String getFileExtension(String path) {
        File file = new File(path);
        String filename = file.getName();
        String exe;
        try {
            exe = filename.substring(filename.lastIndexOf(".")+ 1);
        } catch (Exception e){
            exe ="";
        }
        return exe;
    }

    /**
     * Returns null when the map holds no type for the extension taken from the URL.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }
    public static String getMimeTypeext(String extension) {
        String type = null;
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public static void Toast(Context ctx, String msg) {
        Toast(ctx, msg, Toast.LENGTH_SHORT);
    }

    public static void Toast(Context ctx, String msg, int length) {
        Toast.makeText(ctx, msg, length).show();
    }

    /**
     * The path is scanned whether or not the file existed, so the media index drops it in both
     * cases; the delete result is only logged.
     */
    public static void deleteFile(String filePath) {

        File delete = new File(filePath);
        if (delete.exists()) {
            boolean deleted = delete.delete();
            try {
                MediaScannerConnection.scanFile(appContext, new String[]{filePath}, null, null);
            } catch (Exception e) {
                Log.e("AAA","Scanner Error");
            }
            Log.e("AAA", "Delete : " + filePath + " : " + deleted);

        } else {
            try {
                MediaScannerConnection.scanFile(appContext, new String[]{filePath}, null, null);
            } catch (Exception e) {
                Log.e("AAA","Scanner Error");
            }
            Log.e("AAA", "Delete File Not Found : " + filePath);
        }

    }

    /**
     * The comparator takes o2 against o1 and flips the sign, giving ascending, case-insensitive
     * order: "A.zip" sorts before "b.zip".
     */
    public static void sortArrayAlpth(ArrayList<File> files) {
        Collections.sort(files,
                new Comparator<File>() {
                    public int compare(File o1, File o2) {
                        int newno = o2.getName().toLowerCase().compareTo(o1.getName().toLowerCase());
                        if (newno > 0) {
                            return -1;
                        } else {
                            if (newno == 0) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }
                    }
                });
    }

    public static File makeBaseFolder(Context activity) {
        File basefolder;
        // Resolves to the Zipunzip folder inside the Download folder of external storage, and
        // creates it if missing.
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/Zipunzip/";
        basefolder = new File(storagePath);
        if (!basefolder.exists()) {
            basefolder.mkdirs();
        }
        return basefolder;
    }
    /**
     * Width and height are units of a 1080x1920 reference screen; the view must already have
     * layout params.
     */
    public static void setsize(Context context,View view, int width, int height){
        view.getLayoutParams().height=getHeight(context,height);
        view.getLayoutParams().width=getWidth(context,width);
    }
    /**
     * With true, both sides scale by screen width, giving a square; with false, both scale by
     * screen height.
     */
    public static void setsize(Context context,View view, int i, Boolean w){
        if (w){
            view.getLayoutParams().height=getWidth(context,i);
            view.getLayoutParams().width=getWidth(context,i);
        }else{
            view.getLayoutParams().height=getHeight(context,i);
            view.getLayoutParams().width=getHeight(context,i);
        }
    }

    public static int getHeight(Context context,int r){
        // Multiplying before dividing keeps integer precision, so a 2400-pixel height with r 106
        // gives 254400/1920 = 132.
        return context.getResources().getDisplayMetrics().heightPixels*r/1920;
    }
    public static int getWidth(Context context,int r){
        return context.getResources().getDisplayMetrics().widthPixels*r/1080;
    }
    /**
     * The unit is the whole number of 1024 powers in the size, so 1536 bytes gives group 1 and
     * "1.5 kB"; zero or negative gives "0".
     */
    public static String getReadableSize(Long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
    public static double log2(long N) {
        // calculate log2 N indirectly using log() method
        return Math.log(N) / Math.log(2);
    }
    /**
     * Sizes switch to MB only above one MiB: 1536 bytes gives "2KB", 1048576 gives "1024KB" and
     * 3145728 gives "3.00MB".
     */
    public static String getFileSize(long size) {
        String hrSize = null;

        double k = size / 1024.0;
        double m = ((size / 1024.0) / 1024.0);

        DecimalFormat dec = new DecimalFormat("0.00");

        if (m > 1) {
            hrSize = dec.format(m).concat("MB");
        } else {
            hrSize = new DecimalFormat("0").format(Math.round(k)).concat("KB");
        }

        return hrSize;
    }
    /**
     * Depth-first, so each folder's children are deleted before the folder itself, which must be
     * empty to be removed.
     */
    public static void deleteFolder(File fileOrDirectory) {
        // listFiles gives null for a file, and for a folder whose entries cannot be read.
        File[] children = fileOrDirectory.listFiles();
        if (children != null)
            for (File child : children) {
                deleteFolder(child);
            }
        deleteFile(fileOrDirectory.getAbsolutePath());
    }

    /**
     * Writes target (a file, or a folder with its tree) into zip off the main thread, with
     * progress shown meanwhile; an existing zip of the same name is the output target again. The
     * scan and toast follow on the UI thread.
     */
    public static void zipInBackground(Activity activity, View progress, File target, File zip) {
        progress.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                ZipArchive.zip(target.getAbsolutePath(), zip.getAbsolutePath(), "");
                // Hiding the progress view and showing the toast touch the UI, so they run on the
                // UI thread; the scan adds the new zip to the media index.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        progress.setVisibility(View.GONE);
                        MediaScannerConnection.scanFile(activity, new String[]{zip.getAbsolutePath()}, null, null);
                        Toast(activity, "Compress Successfully");
                    }
                });
            }
        }).start();
    }
}
