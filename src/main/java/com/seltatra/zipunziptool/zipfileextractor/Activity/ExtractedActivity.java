/*
 * Hosts a stack of directory-listing fragments with a banner ad above them, starting at the
 * directory given in the "path" extra. The first fragment is added without a back stack entry.
 * Each folder tap calls callFrag, which adds a fragment for that folder on top and records it in
 * the back stack under its path. Back, from the key or the back image, leaves for HomeActivity.
 */
package com.seltatra.zipunziptool.zipfileextractor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.seltatra.zipunziptool.zipfileextractor.R;
import com.seltatra.zipunziptool.zipfileextractor.Utility.InterfaceFol.CommonItem;
import com.seltatra.zipunziptool.zipfileextractor.Utility.Utils;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

public class ExtractedActivity extends AppCompatActivity {

    FrameLayout layfragment;
    ImageView imgback;
    Context context=this;
    private FragmentTransaction fragmentTransaction;
    private AdManagerAdView mAdManagerAdView;
    private AdManagerInterstitialAd interstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elviacoleman_extracted_file_list);

        imgback = findViewById(R.id.imgback);

        mAdManagerAdView = findViewById(R.id.adManagerAdView);

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .build();
        mAdManagerAdView.loadAd(adRequest);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Utils is instantiated with this activity before the first fragment is added.
        new Utils(context);
        init();
        String filename = getIntent().getStringExtra("path");
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The root fragment is tagged with its path, and its folder callback feeds callFrag, so
        // nested folders open the same way.
        fragmentTransaction.add(layfragment.getId(), new ExtactedFragment(filename, new CommonItem() {
            public void OnMyClick2(int i, Object obj) {
            }

            public void OnMyClick1(int i, Object obj) {
                callFrag(((File) obj).getAbsolutePath());
            }
        }), filename);
        fragmentTransaction.commit();
    }

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    public void callFrag(String str) {
        this.fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Using add rather than replace keeps earlier fragments in the container beneath the new
        // one; the new fragment's callback calls callFrag again, so folders of any depth can be
        // opened.
        fragmentTransaction.add(layfragment.getId(), new ExtactedFragment(str, new CommonItem() {
            public void OnMyClick2(int i, Object obj) {
            }

            public void OnMyClick1(int i, Object obj) {
                callFrag(((File) obj).getAbsolutePath());
            }
        }), str);
        fragmentTransaction.addToBackStack(str);
        fragmentTransaction.commit();
    }

    private void init() {
        this.layfragment = (FrameLayout) findViewById(R.id.layfragment);
    }

    public void onBackPressed() {
        // HomeActivity finishes itself when it opens this screen, so it is started again here
        // before this activity finishes.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
        super.onBackPressed();
    }
}
