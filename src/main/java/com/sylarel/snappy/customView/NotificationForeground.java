/*
 * Builds its layout in code: the "message" extra in a text view and, only when "Ext_URL" is
 * non-empty, a button that opens that URL in WebviewActivity with the app name as title.
 * NotificationView sends "" for a message without a link, so no button appears then.
 */
package com.sylarel.snappy.customView;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.WebviewActivity;

/**
 * Shows a push message in the app; a message with an external link (extra "Ext_URL") can open it
 * in WebviewActivity.
 */
public class NotificationForeground extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the click listener below can capture it.
        final String externalUrl = getIntent().getStringExtra("Ext_URL");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in pixels, not dp.
        layout.setPadding(32, 32, 32, 32);
        TextView message = new TextView(this);
        message.setTextSize(18);
        message.setText(getIntent().getStringExtra("message"));
        layout.addView(message);
        // TextUtils.isEmpty treats a missing extra (null) and "" alike, so either one hides the
        // button.
        if (!TextUtils.isEmpty(externalUrl)) {
            Button open = new Button(this);
            open.setText(R.string.open);
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NotificationForeground.this, WebviewActivity.class);
                    intent.putExtra("url", externalUrl);
                    intent.putExtra("headerData", getString(R.string.app_name));
                    startActivity(intent);
                }
            });
            layout.addView(open);
        }
        setContentView(layout);
    }
}
