package com.Melmemex.Limited.ThankYouGIF.TY_ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.Melmemex.Limited.ThankYouGIF.R;

/**
 * Start screen: opens the GIF pager or the image pager at their first page.
 */
public class TY_StartActivity extends AppCompatActivity {

    /**
     * Serves both buttons; only the activity class it starts differs.
     */
    class PagerClickListener implements View.OnClickListener {
        private final Class<?> pagerActivity;

        PagerClickListener(Class<?> pagerActivity) {
            this.pagerActivity = pagerActivity;
        }

        @Override
        public void onClick(View view) {
            // The pagers read the int extra "imagepath" as the page to open at.
            Intent intent = new Intent(TY_StartActivity.this, pagerActivity);
            intent.putExtra("imagepath", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ty_activity_start);
        // findViewById gives null when the layout lacks the id, so both ids must exist in
        // ty_activity_start or onCreate throws.
        findViewById(R.id.gifs).setOnClickListener(new PagerClickListener(TY_GifActivity.class));
        findViewById(R.id.images).setOnClickListener(new PagerClickListener(TY_ImageActivity.class));
    }
}
