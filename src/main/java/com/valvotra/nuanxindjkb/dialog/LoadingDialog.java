/*
 * Builds the loading dialog in code as a vertical, centered panel. Sizes are given in dp and
 * multiplied by the screen density.
 */
package com.valvotra.nuanxindjkb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.R;

/**
 * 加载框: a spinner over the text "加载中…" on a dark rounded panel. Touches outside do not close it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.tigerDialog);
        setCanceledOnTouchOutside(false);
        // Used to turn dp into pixels; at density 2, the 20dp padding is 40px and the 8dp corner
        // radius is 16px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB with alpha 0xCC (204 of 255, about 80%), so the screen behind shows through
        // faintly.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        TextView textView = new TextView(context);
        textView.setText("加载中…");
        textView.setTextColor(Color.WHITE);
        // setTextSize(float) takes scaled pixels (sp).
        textView.setTextSize(14);
        textView.setPadding(0, (int) (10 * density), 0, 0);
        layout.addView(textView);

        setContentView(layout);
    }
}
