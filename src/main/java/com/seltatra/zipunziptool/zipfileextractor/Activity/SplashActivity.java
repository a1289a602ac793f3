/*
 * Shows the splash layout and, after 3500 ms, opens HomeActivity and finishes itself so that back
 * does not return to the splash.
 */
package com.seltatra.zipunziptool.zipfileextractor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.seltatra.zipunziptool.zipfileextractor.R;

public class SplashActivity extends AppCompatActivity {

    CardView card_logo;
    ImageView img_logo;
    TextView txt_app_name;
    /**
     * Created with the activity on the main thread, so the delayed task runs on the main looper.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        card_logo = findViewById(R.id.card_logo);
        img_logo = findViewById(R.id.img_logo);
        txt_app_name = findViewById(R.id.txt_app_name);

        // The delayed task is dropped in onDestroy, so leaving early opens no next screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                finish();
            }
        }, 3500);

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
