/*
 * Lists the media-store files of one category (documents, audio, video or images, chosen by the
 * "cur" intent extra) in a searchable list, with open, share, compress and delete actions for each
 * file. onCreate wires the views, then setadapters builds a MIME-type query from the category's
 * extensions. It copies every matching row into allfile and hands the list to a new AllFileModel
 * adapter, whose first click callback opens onDialogFileop. Typing in the search box filters that
 * adapter. Deleting a file clears the search and rebuilds the list after a delay, so allfile and
 * ad_allFile are replaced on each rebuild.
 */
package com.seltatra.zipunziptool.zipfileextractor.Activity;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatra.zipunziptool.zipfileextractor.Model.AllFileModel;
import com.seltatra.zipunziptool.zipfileextractor.Model.Cpmressmodel;
import com.seltatra.zipunziptool.zipfileextractor.R;
import com.seltatra.zipunziptool.zipfileextractor.Utility.Constantsss;
import com.seltatra.zipunziptool.zipfileextractor.Utility.InterfaceFol.CommonItem;
import com.seltatra.zipunziptool.zipfileextractor.Utility.Utils;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;

public class AllActivity extends AppCompatActivity {
    /**
     * Category index read from the "cur" extra: 0 documents, 1 audio, 2 video, 3 images; it is
     * also passed to each new adapter.
     */
    private int mode;
    EditText edttext;
    ImageView imgback;

    RecyclerView recyclerView;
    AllFileModel ad_allFile;
    Context context = this;
    /**
     * Rows from the latest query; every setadapters call clears and refills this list, and it is
     * shared with the adapter built from it.
     */
    ArrayList<Cpmressmodel> allfile = new ArrayList<>();
    /**
     * Extension lists, one per category; each entry with a known MIME type becomes one placeholder
     * term and one argument in the query.
     */
    private static final String[] sdoc = new String[]{"pdf", "doc", "docx","ppt" ,"pptx","xlsx","xls","txt","odt","rtf"};
    private static final String[] simg = new String[]{"bmp", "eps", "jpg","pict" ,"png","psd","psd","gif"};
    private static final String[] smp3 = new String[]{"mp3", "aac", "au","mid" ,"ra","snd","wma","wav"};
    private static final String[] smp4 = new String[]{"mp4", "avi", "mpg","mov" ,"wmv"};

    /**
     * Points at one of the four arrays once onCreate has read the mode.
     */
    String[] currentExt;
    private AdManagerAdView mAdManagerAdView;
    LinearLayout layprogress;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation for this screen passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_file_page);
        // init must run before resize and setadapters, because they use edttext and recyclerView,
        // which are found here.
        init();
        resize();
        imgback = findViewById(R.id.imgback);
        mAdManagerAdView = findViewById(R.id.adManagerAdView);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        mAdManagerAdView.loadAd(adRequest);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edttext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters whatever adapter ad_allFile holds at that moment, so the
                // watcher keeps working on the adapter created by a rebuild.
                ad_allFile.getFilter().filter(s.toString());
            }
        });
        // Defaults to 0, the document list, when the extra is absent.
        mode = getIntent().getIntExtra("cur", 0);
        if (mode == 0) {
            currentExt = sdoc;
        } else if (mode == 1) {
            currentExt = smp3;
        } else if (mode == 2) {
            currentExt = smp4;
        } else if (mode == 3) {
            currentExt = simg;
        }
        setadapters();
    }

    private void resize() {
        Utils.setsize(context, edttext, 950, 162);
    }

    public void setadapters() {
        // Builds one "mime_type = ?" term per extension, joined by OR, plus a ":"-separated
        // argument string; for two known extensions the selection is "mime_type = ? OR mime_type =
        // ? " and "m1:m2" splits into two arguments, one per placeholder.
        Uri filesUri = MediaStore.Files.getContentUri("external");
        StringBuilder extBuilder = new StringBuilder();
        StringBuilder selectionBuilder = new StringBuilder();
        for (int i = 0; i < currentExt.length; i++) {
            String ext = currentExt[i];
            String mime = Utils.getMimeTypeext(ext);
            // An extension with no known MIME type adds neither a term nor an argument.
            if (mime != null) {
                if (i == currentExt.length - 1) {
                    extBuilder.append(mime);
                    selectionBuilder.append(MediaStore.Files.FileColumns.MIME_TYPE + " = ? ");
                } else {
                    extBuilder.append(mime).append(":");
                    selectionBuilder.append(MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR ");
                }
            }
        }
        Cursor fileCursor = null;
        try {
            // Results come back sorted by title; a thrown exception is logged and leaves
            // fileCursor null.
            fileCursor = getContentResolver().query(filesUri, null,
                    selectionBuilder.toString(),
                    extBuilder.toString().split(":"),
                    MediaStore.Files.FileColumns.TITLE + " ASC");
        } catch (Exception e) {
            Log.e("AAA", "cursor error : " + e);
        }
        allfile.clear();
        // With no cursor or no rows, an adapter is still installed over the now-empty list, so a
        // rebuild after deleting the last file clears the screen.
        if (fileCursor == null || !fileCursor.moveToFirst()) {
            Log.e("AAA", "" + (fileCursor == null ? 0 : fileCursor.getCount()));
            if (fileCursor != null) {
                fileCursor.close();
            }
            ad_allFile = new AllFileModel(context, mode, allfile, new CommonItem() {
                @Override
                public void OnMyClick1(int position, Object one) {
                    onDialogFileop(position, one);
                }

                @Override
                public void OnMyClick2(int position, Object one) {

                }
            });
            recyclerView.setAdapter(ad_allFile);
            return;
        }
        do {
            Cpmressmodel item = new Cpmressmodel();
            // Column indexes are looked up by name on each row; DATA supplies the path that every
            // dialog action later works on.
            String id = fileCursor.getString(fileCursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
            String displayName = fileCursor.getString(fileCursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
            Long size = fileCursor.getLong(fileCursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
            item.setPath(fileCursor.getString(fileCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
            item.setDisplayName(displayName);
            item.setId(id);
            item.setSize(size);
            allfile.add(item);
        } while (fileCursor.moveToNext());
        // The cursor is closed only after every row has been copied into model objects.
        Log.e("AAA", "" + fileCursor.getCount());
        fileCursor.close();
        ad_allFile = new AllFileModel(context, mode, allfile, new CommonItem() {
            @Override
            public void OnMyClick1(int position, Object one) {
                onDialogFileop(position, one);
            }

            @Override
            public void OnMyClick2(int position, Object one) {

            }
        });
        recyclerView.setAdapter(ad_allFile);
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        edttext = findViewById(R.id.edttext);
        layprogress = findViewById(R.id.layprogress);
    }


    /**
     * Shows a four-action dialog for the clicked item; the second argument must be a Cpmressmodel,
     * and each action works on a File built from its path.
     */
    public void onDialogFileop(int position, Object one) {
        Cpmressmodel item = (Cpmressmodel) one;
        final File file = new File(item.getPath());
        final Dialog dialog = new Dialog(context);
        // The transparent background replaces the dialog window's default background, leaving only
        // the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fileop);
        TextView btnopen = dialog.findViewById(R.id.btnopenfile);
        TextView btnshare = dialog.findViewById(R.id.btnshare);
        TextView btncompress = dialog.findViewById(R.id.btncompress);
        TextView btndelete = dialog.findViewById(R.id.btndelete);
        btnopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.openFile(AllActivity.this, file.getAbsolutePath());
            }
        });
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.shareAnyFile(context, file.getAbsolutePath());
            }
        });
        btncompress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File basefolder = Utils.makeBaseFolder(context);
                basefolder.mkdirs();
                File compressfolder = new File(basefolder, Constantsss.FolderCompress);
                compressfolder.mkdirs();
                String filename = file.getName();
                // The name loses its last extension, so "report.pdf" becomes report.zip inside the
                // compress folder under the base folder.
                filename = filename.substring(0, filename.lastIndexOf("."));
                File zipfile = new File(compressfolder, filename + ".zip");
                dialog.dismiss();
                // Zipping is handed to Utils.zipInBackground, with layprogress passed in for
                // progress display.
                Utils.zipInBackground(AllActivity.this, layprogress, file, zipfile);
            }
        });
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress stays visible for the whole 4000 ms wait before the list is rebuilt
                // from a fresh query.
                layprogress.setVisibility(View.VISIBLE);
                Utils.deleteFolder(file);
                dialog.dismiss();
                // Clearing the search fires the watcher with an empty filter, so the list starts
                // unfiltered when it is rebuilt.
                edttext.setText("");
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler is created on the main thread, so this runnable already runs
                        // there and runOnUiThread executes the rebuild at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setadapters();
                                layprogress.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 4000);
            }
        });
        dialog.show();
    }

    /**
     * Delegates to the default back behaviour, which finishes this screen.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }
}
