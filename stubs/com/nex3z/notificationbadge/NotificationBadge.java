// Stand-in for com.nex3z:notificationbadge (the served 1.0.5 is AndroidX and Kotlin): a badge view
// that shows its text.
package com.nex3z.notificationbadge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class NotificationBadge extends TextView {
    public NotificationBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE53935);
        setTextColor(0xFFFFFFFF);
    }

    public void setText(String text) {
        super.setText(text);
    }
}
