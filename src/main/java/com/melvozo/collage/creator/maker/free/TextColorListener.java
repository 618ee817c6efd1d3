/*
 * Callback for an AmbilWarna colour dialog. On OK it applies the chosen colour to the activity's
 * text_view, stores it in FourthActivity.textColor and adds a soft shadow. Cancel does nothing.
 * The Context passed in must be a FourthActivity, or the cast in onOk fails.
 */
package com.melvozo.collage.creator.maker.free;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

final class TextColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    private Context activity;

    public TextColorListener(Context activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public final void onOk(AmbilWarnaDialog dialog, int color) {
        TextView textView = (TextView) ((FourthActivity) activity)
                .findViewById(R.id.text_view);
        textView.setTextColor(color);
        FourthActivity.textColor = color;
        // The shadow is black at alpha 100 of 255, offset 3 pixels right and 3 pixels down.
        int shadowColor = Color.argb(100, 0, 0, 0);
        textView.isShown();
        textView.setTextColor(color);
        textView.setShadowLayer(0.01F, 3.0F, 3.0F, shadowColor);
        textView.invalidate();
    }
}
