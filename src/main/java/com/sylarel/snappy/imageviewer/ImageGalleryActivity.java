/*
 * Builds a vertical layout of title, image and caption from the intent extras and lets Glide fetch
 * the image into the view.
 */
package com.sylarel.snappy.imageviewer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Shows the image of extra "bigImageUrls" under the title "picsTitle", with its text "pictext".
 */
public class ImageGalleryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("picsTitle"));
        title.setTextSize(20);
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("pictext"));
        layout.addView(title);
        // Height 0 with weight 1 gives the image the space left between title and caption, so the
        // caption stays on screen.
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(text);
        setContentView(layout);
        // Glide.with(this) ties the request to this activity, so it is cancelled when the activity
        // is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("bigImageUrls")).into(image);
    }
}
