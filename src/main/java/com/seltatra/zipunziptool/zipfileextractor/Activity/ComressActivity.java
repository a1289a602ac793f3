/*
 * Finds every ZIP and RAR file in the media store, newest first, and lists them with share,
 * extract and delete actions. onCreate starts a background thread that queries the media store and
 * builds the CompressAdapter. That adapter is then attached on the UI thread, which also switches
 * between the list and a no-data message. Extraction runs on another thread into a per-archive
 * folder under the extract folder. When it ends, a loaded interstitial is shown if there is one;
 * both its dismissal and the no-ad case lead to onOpenFolderDialog, which opens ExtractedActivity
 * on the extract folder. interstitialAd is the state shared between loadAd and the extract flow.
 */
package com.seltatra.zipunziptool.zipfileextractor.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatra.zipunziptool.zipfileextractor.Adapter.CompressAdapter;
import com.seltatra.zipunziptool.zipfileextractor.Model.Cpmressmodel;
import com.seltatra.zipunziptool.zipfileextractor.R;
import com.seltatra.zipunziptool.zipfileextractor.Utility.Constantsss;
import com.seltatra.zipunziptool.zipfileextractor.Utility.InterfaceFol.CommonItem;
import com.seltatra.zipunziptool.zipfileextractor.Utility.Utils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.mahdi.mzip.rar.RarArchive;
import ir.mahdi.mzip.zip.ZipArchive;

import java.io.File;
import java.util.ArrayList;

public class ComressActivity extends AppCompatActivity {
    ImageView imgback;
    RecyclerView recyclerView;
    CompressAdapter ad_compress;

    private AdManagerAdView mAdManagerAdView;
    /**
     * Holds a loaded full-screen ad or null; it is null before the first load completes, after a
     * failed load and after dismissal.
     */
    private AdManagerInterstitialAd interstitialAd;
    /**
     * Filled on the background thread before the adapter is created, then changed only by deletes
     * on the UI thread.
     */
    ArrayList<Cpmressmodel> allcompress = new ArrayList<>();
    public Context context = this;
    LinearLayout layall,layprogress;
    TextView txtnodata;

    /**
     * Requests a fresh interstitial using the interstitial_id string resource; the result arrives
     * asynchronously in the callback.
     */
    public void loadAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        AdManagerInterstitialAd.load(this, getResources().getString(R.string.interstitial_id), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        // The content callback is set at load time, so that closing the ad clears
                        // the field, starts the next load and then shows the open-folder prompt.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                                interstitialAd = null;
                                loadAd();
                                onOpenFolderDialog();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                // A show failure takes the dismissal path, so the user still
                                // reaches the folder prompt and a new ad is requested.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // With no ad, the extract flow goes straight to onOpenFolderDialog.
                        interstitialAd = null;
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compress_file_list);
        mAdManagerAdView = findViewById(R.id.adManagerAdView);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        mAdManagerAdView.loadAd(adRequest);
        // Starts the interstitial load early so that one may be ready by the time an extraction
        // finishes.
        loadAd();
        imgback = findViewById(R.id.imgback);
        txtnodata = findViewById(R.id.txtnodata);
        layall = findViewById(R.id.layall);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Constructs a Utils with this context; the instance itself is not kept.
        new Utils(context);
        // init must run before layprogress is shown on the next line, since init assigns that
        // field.
        init();
        layprogress.setVisibility(View.VISIBLE);

        // The query and model building run off the main thread; only view changes go through
        // runOnUiThread.
        Thread mythread = new Thread(new Runnable() {
            public void run() {
                String MIME_TYPES = MediaStore.Files.FileColumns.MIME_TYPE;
                Uri filesUri = MediaStore.Files.getContentUri("external");
                // Matches rows whose MIME type equals either value returned for ".zip" or ".rar",
                // sorted by DATE_ADDED descending so the newest archives come first.
                Cursor fileCursor = context.getContentResolver().query(filesUri, null,
                        MIME_TYPES + " = ? OR " + MIME_TYPES + " = ?",
                        new String[]{Utils.getMimeType(".zip"), Utils.getMimeType(".rar")},
                        MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

                allcompress.clear();
                if (fileCursor.moveToFirst()) {
                    do {
                        Cpmressmodel item = new Cpmressmodel();
                        String id = fileCursor.getString(fileCursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                        String displayName = fileCursor.getString(fileCursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
                        Long size = fileCursor.getLong(fileCursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                        item.setPath(fileCursor.getString(fileCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                        item.setDisplayName(displayName);
                        item.setId(id);
                        item.setSize(size);
                        allcompress.add(item);
                    } while (fileCursor.moveToNext());
                }
                Log.e("AAA", "" + fileCursor.getCount());
                fileCursor.close();
                // The adapter is built on the worker thread but attached on the UI thread; a click
                // passes the row's Cpmressmodel to onDialogOption.
                ad_compress = new CompressAdapter(ComressActivity.this.context, allcompress, new CommonItem() {
                    @Override
                    public void OnMyClick1(int position, Object one) {

                        Cpmressmodel compressModel = (Cpmressmodel) one;
                        onDialogOption(compressModel);
                    }

                    @Override
                    public void OnMyClick2(int position, Object one) {

                    }
                });
                runOnUiThread(new Runnable() {
                    public void run() {
                        recyclerView.setAdapter(ad_compress);
                        layprogress.setVisibility(View.GONE);
                        // An empty result hides layall and shows txtnodata instead.
                        if (allcompress.size() > 0) {
                            txtnodata.setVisibility(View.GONE);
                            layall.setVisibility(View.VISIBLE);
                        } else {
                            txtnodata.setVisibility(View.VISIBLE);
                            layall.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        mythread.start();
    }




    /**
     * Builds the share, extract and delete dialog for one archive; every action uses the path
     * captured when the dialog opens.
     */
    public void onDialogOption(final Cpmressmodel compressModel) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.elviacoleman_dialog_option);
        final String path = compressModel.getPath();
        TextView btnshare = dialog.findViewById(R.id.btnshare);
        TextView btnextract = dialog.findViewById(R.id.btnextract);
        TextView btndelete = dialog.findViewById(R.id.btndelete);
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.shareAnyFile(context, path);
                dialog.dismiss();
            }
        });
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting removes the file and the same model object from allcompress, then
                // refreshes the adapter without querying the media store again.
                Utils.deleteFile(path);
                allcompress.remove(compressModel);
                ad_compress.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        btnextract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File basefolder = Utils.makeBaseFolder(context);
                File extractfolder = new File(basefolder, Constantsss.FolderExtract);
                extractfolder.mkdirs();
                String filename = new File(path).getName();
                // The output folder is the name without its last extension plus "_ext", so
                // "photos.zip" extracts into photos_ext inside the extract folder.
                filename = filename.substring(0, filename.lastIndexOf("."));
                File outputfolder = new File(extractfolder, filename + "_ext");
                // The extension picks the extractor regardless of case; any other extension skips
                // both branches and goes straight to the completion step.
                String ext = Utils.getFileExtension(path);
                dialog.dismiss();
                layprogress.setVisibility(View.VISIBLE);
                // The archive is extracted off the main thread; the toast and what follows it are
                // posted back through runOnUiThread.
                new Thread(new Runnable() {
                    public void run() {
                        if (ext.equalsIgnoreCase("zip")) {
                            ZipArchive.unzip(path, outputfolder.getAbsolutePath(), "");
                        } else if (ext.equalsIgnoreCase("rar")) {
                            RarArchive.extractArchive(path, outputfolder.getAbsolutePath());
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                layprogress.setVisibility(View.GONE);
                                Log.e("AAA", "Complete");
                                Utils.Toast(context, "Unzip Succesfully");
                                // A screen left while extracting opens no ad or dialog.
                                if (isDestroyed()) {
                                    return;
                                }
                                // A ready ad is shown first and the folder prompt follows from its
                                // dismissal callback; without an ad the prompt opens at once.
                                if (interstitialAd != null) {
                                    interstitialAd.show(ComressActivity.this);
                                }
                                else {
                                    onOpenFolderDialog();
                                }
                            }
                        });
                    }
                }).start();

            }
        });
        dialog.show();
    }

    /**
     * Asks whether to browse the extracted output; OK makes sure the extract folder exists and
     * opens ExtractedActivity with its absolute path in the "path" extra.
     */
    public void onOpenFolderDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.elviacoleman_dialog_openfolder);
        TextView btnok = dialog.findViewById(R.id.btnok);
        TextView btncancel = dialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File basefolder = Utils.makeBaseFolder(context);
                File extractfolder = new File(basefolder, Constantsss.FolderExtract);
                extractfolder.mkdirs();
                String path = extractfolder.getAbsolutePath();
                startActivity(new Intent(context, ExtractedActivity.class).putExtra("path", path));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void init() {
        layprogress = findViewById(R.id.layprogress);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Back always returns to HomeActivity: it is started, this screen finishes, and then the
     * default back handling runs.
     */
    public void onBackPressed() {
        Intent intent = new Intent(ComressActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
}
