/*
 * Lets the user drag a TextView by rewriting its RelativeLayout margins, keeping it inside an area
 * the size of a parent ImageView shifted down by topOffset. attachTouchListener routes every touch
 * on the text to dragView. A DOWN event records the view's current left and top and the raw
 * pointer position, and each MOVE adds the raw pointer delta to those start margins and clamps the
 * result. DOWN must come before MOVE, since MOVE reads the values DOWN stores.
 */
package com.melvozo.collage.creator.maker.free;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DragTextController {
    int startRawX = 0;
    int startRawY = 0;
    int dragDx;
    int dragDy;
    int startLeft = 0;
    int startTop = 0;
    /**
     * Vertical shift of the allowed area: the top margin is kept between topOffset and parent
     * height plus topOffset minus text height.
     */
    int topOffset;

    private final TextView textView;

    private final ImageView parentView;

    public DragTextController(TextView textView, int topOffset, ImageView parentView) {
        this.textView = textView;
        this.topOffset = topOffset;
        this.parentView = parentView;
        Log.v("check", "height=" + parentView.getHeight() + topOffset);
    }

    public final void attachTouchListener() {
        this.textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                Log.v("textview height", String.valueOf(textView.getHeight()));
                dragView(event, view);
                return true;
            }
        });
    }

    public final void dragView(MotionEvent event, View view) {
        int rawX;
        int rawY;
        // A copy of the current layout params is edited and set back, so the view's other params
        // keep their values.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                view.getLayoutParams());

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Margins are pinned to the view's actual position, so a drag starts from where the
            // text is now.
            layoutParams.topMargin = this.textView.getTop();
            layoutParams.leftMargin = this.textView.getLeft();
            this.startLeft = layoutParams.leftMargin;
            this.startTop = layoutParams.topMargin;

            view.setLayoutParams(layoutParams);
            this.startRawX = (int) event.getRawX();
            this.startRawY = (int) event.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            if (rawX > this.parentView.getWidth()) {
                rawX = this.parentView.getWidth();
            }

            // Raw screen coordinates do not shift as the view moves. E.g. DOWN at rawX 100 with
            // startLeft 40, then MOVE to rawX 160, gives leftMargin 100.
            this.dragDx = rawX - this.startRawX;
            this.dragDy = rawY - this.startRawY;

            layoutParams.leftMargin = this.startLeft + this.dragDx;
            if (layoutParams.leftMargin < 0) {
                layoutParams.leftMargin = 0;
            }

            // Right-edge clamp: with a 500-wide parent and 120-wide text, leftMargin is capped at
            // 380.
            if (layoutParams.leftMargin + this.textView.getWidth() > this.parentView
                    .getWidth()) {
                layoutParams.leftMargin = this.parentView.getWidth()
                        - this.textView.getWidth();
            }

            layoutParams.topMargin = this.startTop + this.dragDy;

            if (layoutParams.topMargin + this.textView.getHeight() > this.parentView
                    .getHeight() + topOffset) {
                layoutParams.topMargin = this.parentView.getHeight()
                        + topOffset - this.textView.getHeight();
            }

            // This runs after the bottom clamp, so text taller than the parent ends up with its
            // top at topOffset.
            if (layoutParams.topMargin < topOffset) {
                layoutParams.topMargin = topOffset;
            }
            view.setLayoutParams(layoutParams);
            break;
        }
    }
}
