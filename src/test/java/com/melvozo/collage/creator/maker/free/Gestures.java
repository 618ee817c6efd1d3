package com.melvozo.collage.creator.maker.free;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/** Touches sent to a view the way a finger makes them. */
final class Gestures {

    private Gestures() {
    }

    static boolean touch(View view, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        // Events come from a pool, and recycling after dispatch returns this one to it.
        event.recycle();
        return handled;
    }

    /**
     * A slow horizontal drag of dx pixels (negative is leftward) in 10 px steps, too slow to be a
     * fling; a pager over clickable children only takes over once the finger passes the touch slop.
     */
    static void drag(View view, float fromX, float dx) {
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, fromX, 10, t);
        // With dx = -100, moves go to fromX, fromX - 10 ... fromX - 90, then fromX - 100; 10 px
        // per 200 ms is 50 px/s.
        for (int step = 0; step * 10 < Math.abs(dx); step++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + Math.signum(dx) * step * 10, 10, t += 200);
        }
        touch(view, MotionEvent.ACTION_MOVE, fromX + dx, 10, t += 200);
        touch(view, MotionEvent.ACTION_UP, fromX + dx, 10, t + 200);
    }

    /** The user scrolls a strip of icons to an item and taps it. */
    static View tapItem(Gallery strip, int position) {
        strip.setSelection(position);
        // Until the gallery is measured and laid out it has no child views, so getSelectedView
        // would return null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, 320, strip.getMeasuredHeight());
        View item = strip.getSelectedView();
        strip.performItemClick(item, position, position);
        return item;
    }
}
