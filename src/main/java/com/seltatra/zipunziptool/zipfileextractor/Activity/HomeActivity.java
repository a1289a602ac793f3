/*
 * Shows the home screen with six cards, a banner ad and an interstitial ad that is loaded ahead of
 * time. Each card stores its code, "0" to "5", in param. It then shows the ready interstitial or,
 * when none is loaded, opens its target at once. When the interstitial is dismissed or fails to
 * show, its callback loads the next ad and opens the target for the code in param, so both paths
 * lead to the same screen. Storage permissions are checked and requested when the screen is
 * created.
 */
package com.seltatra.zipunziptool.zipfileextractor.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.seltatra.zipunziptool.zipfileextractor.R;
import com.seltatra.zipunziptool.zipfileextractor.Utility.Constantsss;
import com.seltatra.zipunziptool.zipfileextractor.Utility.Utils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

public class HomeActivity extends AppCompatActivity {

    CardView card_compress_file, card_extracted_file, card_documents_file, card_image_file, card_music_file, card_video_files;
    private AdManagerAdView mAdManagerAdView;
    /**
     * Holds the loaded interstitial, or null when none is ready; every card tests it to choose
     * between showing the ad and opening its screen directly.
     */
    private AdManagerInterstitialAd interstitialAd;
    /**
     * Requests one interstitial with the id from resources; on success the callback stores it and
     * attaches the full-screen callback that drives navigation after the ad.
     */
    public void loadAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .build();

        AdManagerInterstitialAd.load(HomeActivity.this, getResources().getString(R.string.interstitial_id), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                        interstitialAd = ad;

                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Log.d("TAG", "The ad was dismissed.");
                                interstitialAd = null;
                                // Loading again right away lets a new ad be ready for the next
                                // card tap.
                                loadAd();
                                // param holds the last tapped card, since the callback is shared
                                // by all cards.
                                if (param.equalsIgnoreCase("0")) {
                                    // Codes 0 and 1 open the extracted-files and compress screens
                                    // and finish this activity, while codes 2 to 5 open
                                    // AllActivity and keep this one below it.
                                    File extractfolder = new File(Utils.makeBaseFolder(HomeActivity.this), Constantsss.FolderExtract);
                                    startActivity(new Intent(HomeActivity.this, ExtractedActivity.class).putExtra("path", extractfolder.getAbsolutePath()));
                                    finish();
                                } else if (param.equalsIgnoreCase("1")) {
                                    startActivity(new Intent(HomeActivity.this, ComressActivity.class));
                                    finish();
                                } else if (param.equalsIgnoreCase("2")) {
                                    // The cur extra does not follow card order: documents (2)
                                    // gives 0, images (3) gives 3, music (4) gives 1 and videos
                                    // (5) gives 2.
                                    startActivity(new Intent(HomeActivity.this, AllActivity.class).putExtra("cur", 0));
                                } else if (param.equalsIgnoreCase("3")) {
                                    startActivity(new Intent(HomeActivity.this, AllActivity.class).putExtra("cur", 3));
                                } else if (param.equalsIgnoreCase("4")) {
                                    startActivity(new Intent(HomeActivity.this, AllActivity.class).putExtra("cur", 1));
                                } else if (param.equalsIgnoreCase("5")) {
                                    startActivity(new Intent(HomeActivity.this, AllActivity.class).putExtra("cur", 2));
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                // A failed show goes on as a dismissal: a new ad is loaded and the
                                // tapped card's screen opens.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With no ad stored, taps take the direct route; no new load starts here,
                        // only from onCreate or after a dismissal or failed show.
                        interstitialAd = null;
                    }

                });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the ViewPump library act on views inflated in this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);



        mAdManagerAdView = findViewById(R.id.adManagerAdView);

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .build();
        // The banner loads a plain request built with no extra settings.
        mAdManagerAdView.loadAd(adRequest);

        // Starting the interstitial load here gives it time to finish before the first tap.
        loadAd();
        card_compress_file = findViewById(R.id.card_compress_file);
        card_extracted_file = findViewById(R.id.card_extracted_file);
        card_documents_file = findViewById(R.id.card_documents_file);
        card_image_file = findViewById(R.id.card_image_file);
        card_music_file = findViewById(R.id.card_music_file);
        card_video_files = findViewById(R.id.card_video_files);


        // Requests storage access when either permission is missing.
        checkPermission();

        card_extracted_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // param must be set before show, because the ad's dismissal callback reads it to
                // pick the screen.
                param = "0";
                if (interstitialAd != null) {
                    interstitialAd.show(HomeActivity.this);
                } else {
                    // Without an ad, the extracted folder under the app base folder is passed as
                    // the path extra, and this activity finishes.
                    File file = new File(Utils.makeBaseFolder(HomeActivity.this), Constantsss.FolderExtract);
                    startActivity(new Intent(HomeActivity.this, ExtractedActivity.class).putExtra("path", file.getAbsolutePath()));
                    finish();
                }

            }
        });
        card_compress_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = "1";
                if (interstitialAd != null) {
                    interstitialAd.show(HomeActivity.this);
                } else {
                    // The compress screen replaces this one, as with the extracted card.
                    startActivity(new Intent(HomeActivity.this, ComressActivity.class));
                    finish();
                }

            }
        });
        card_documents_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = "2";
                if (interstitialAd != null) {
                    interstitialAd.show(HomeActivity.this);
                } else {
                    // The four file-type cards open AllActivity on top of this screen without
                    // finishing it.
                    startActivity(new Intent(HomeActivity.this, AllActivity.class).putExtra("cur", 0));
                }
            }
        });
        card_image_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = "3";
                if (interstitialAd != null) {
                    interstitialAd.show(HomeActivity.this);
                } else {
                    startActivity(new Intent(HomeActivity.this, AllActivity.class).putExtra("cur", 3));
                }
            }
        });
        card_music_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = "4";
                if (interstitialAd != null) {
                    interstitialAd.show(HomeActivity.this);
                } else {
                    startActivity(new Intent(HomeActivity.this, AllActivity.class).putExtra("cur", 1));
                }
            }
        });
        card_video_files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = "5";
                if (interstitialAd != null) {
                    interstitialAd.show(HomeActivity.this);
                } else {
                    startActivity(new Intent(HomeActivity.this, AllActivity.class).putExtra("cur", 2));
                }
            }
        });

    }

    public boolean checkPermission() {
        // Below API level 23 (M), storage permissions are granted at install, so there is nothing
        // to ask for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Each flag starts at 1 (granted) and drops to 0 when its check fails; a check that throws
        // is logged and leaves its flag at 1.
        int WriteFilePermission = 1;
        int readfile = 1;

        try {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                WriteFilePermission = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                readfile = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (WriteFilePermission == 0 || readfile == 0) {
            // Both permissions are requested together with request code 7 whenever either is
            // missing, and false reports that a request was made.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 7);
            return false;
        }
        return true;
    }
    /**
     * param starts at "0", the extracted-files code, and each card tap overwrites it before an ad
     * is shown.
     */
    String param = "0";
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
