package com.dallerio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A plain dialog holding one TextView with 48 px padding on each side; that view is the content
 * frame's only child.
 */
public class AppointmentPaiban_Dialog extends Dialog {
    public AppointmentPaiban_Dialog(Context context, String text) {
        super(context);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setPadding(48, 48, 48, 48);
        setContentView(tv);
    }
}
