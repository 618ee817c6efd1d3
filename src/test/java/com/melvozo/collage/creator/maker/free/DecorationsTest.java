/*
 * Checks the decorating tools of FourthActivity on a two-cell collage from EffectsTest: frames,
 * stickers, text, and doodling with its colour strip and width slider, together with the
 * standalone rules for dragging text, the slider, the colour strip and applyAdjustment. The tests
 * drive the screen with Gestures taps and drags and read the results back from view layout
 * parameters, drawn pixels and static fields of FourthActivity such as selectedColor, strokeWidth,
 * brightness and saturation. Those static fields hold the current choices for the whole screen, so
 * a test may reset one before it checks it.
 */
package com.melvozo.collage.creator.maker.free;

import static com.melvozo.collage.creator.maker.free.EffectsTest.iconRes;
import static com.melvozo.collage.creator.maker.free.EffectsTest.twoCellCollage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvozo.collage.creator.maker.free.draw.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DecorationsTest {

    /**
     * Runs all queued main-looper work, so dialog clicks and posted updates take effect before the
     * next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FourthActivity onStyleBar() throws Exception {
        FourthActivity fourth = twoCellCollage();
        // Style swaps the bottom bar for the decoration bar, which has a back button.
        fourth.findViewById(R.id.style).performClick();
        assertEquals(View.GONE, fourth.findViewById(R.id.bottom_linear).getVisibility());
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.bottom_linear_back).getVisibility());
        return fourth;
    }

    @Test
    public void aFrameCoversTheSquareReplacesTheLastAndPositionZeroRemovesIt() throws Exception {
        FourthActivity fourth = onStyleBar();
        fourth.findViewById(R.id.frame).performClick();
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.frame_gallery).getVisibility());

        // Position 3 shows stitch_frame9; every position p in the frame list matches
        // stitch_frame(p + 6), so 34 is stitch_frame40.
        Gestures.tapItem(fourth.findViewById(R.id.frame_gallery), 3);
        ImageView first = fourth.frameImage;
        assertSame(fourth.canvasLayout, first.getParent());
        assertEquals(R.drawable.stitch_frame9, iconRes(first));
        // The frame is sized 320x320 to cover the whole collage square.
        assertEquals(320, first.getLayoutParams().width);
        assertEquals(320, first.getLayoutParams().height);

        Gestures.tapItem(fourth.findViewById(R.id.frame_gallery), 34);
        // A new frame takes the old one off the canvas instead of stacking on top of it.
        assertNull(first.getParent());
        assertEquals(R.drawable.stitch_frame40, iconRes(fourth.frameImage));

        ImageView last = fourth.frameImage;
        // Position 0 removes the current frame, and the frameImage left behind is not attached to
        // any parent.
        Gestures.tapItem(fourth.findViewById(R.id.frame_gallery), 0);
        assertNull(last.getParent());
        assertNull(fourth.frameImage.getParent());
    }

    private static void holdAndDelete(ImageView sticker) {
        // Holding 1100 ms is past the long-press delay; the up event is sent only after the dialog
        // has been answered.
        Gestures.touch(sticker, MotionEvent.ACTION_DOWN, 5, 5, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this sticker?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Gestures.touch(sticker, MotionEvent.ACTION_UP, 5, 5, SystemClock.uptimeMillis());
    }

    @Test
    public void stickersShowTheTutorialOnceThenAddDragDeleteAndRefill() throws Exception {
        FourthActivity fourth = onStyleBar();
        View tutorial = fourth.findViewById(R.id.sticker_tutorial);
        // The first visit shows the tutorial and stores 'first_time' as true in the default
        // preferences.
        fourth.findViewById(R.id.sticker).performClick();
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(fourth).getBoolean("first_time", false));
        fourth.findViewById(R.id.close_btn).performClick();
        assertEquals(View.GONE, tutorial.getVisibility());
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.sticker_gallery).getVisibility());
        fourth.findViewById(R.id.back).performClick();
        fourth.findViewById(R.id.style).performClick();
        fourth.findViewById(R.id.sticker).performClick();
        // On the second visit the stored flag skips the tutorial and goes straight to the gallery.
        assertEquals(View.GONE, tutorial.getVisibility());
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.sticker_gallery).getVisibility());

        for (int pick = 0; pick < 3; pick++) {
            Gestures.tapItem(fourth.findViewById(R.id.sticker_gallery), pick);
        }
        ImageView first = fourth.stickers[0];
        ImageView second = fourth.stickers[1];
        assertSame(fourth.canvasLayout, first.getParent());
        // Sticker position p shows stitch_sticker(p + 7): 0 is sticker7, 10 is sticker17 and 25 is
        // sticker32.
        assertEquals(R.drawable.stitch_sticker7, iconRes(first));

        idle();
        long t = SystemClock.uptimeMillis();
        Gestures.touch(first, MotionEvent.ACTION_DOWN, 5, 5, t);
        // A move of 1000 pixels in each direction pushes the sticker past the canvas.
        Gestures.touch(first, MotionEvent.ACTION_MOVE, 1005, 1005, t + 100);
        Gestures.touch(first, MotionEvent.ACTION_UP, 1005, 1005, t + 200);
        RelativeLayout.LayoutParams moved = (RelativeLayout.LayoutParams) first.getLayoutParams();
        // The drag clamps each margin to 320 less the sticker's size, so the sticker stays inside
        // the square.
        assertEquals(320 - first.getWidth(), moved.leftMargin);
        assertEquals(320 - first.getHeight(), moved.topMargin);

        // A refill goes back into the deleted slot and the count stays; a new slot counts on.
        holdAndDelete(first);
        // Deleting clears the sticker's bitmap, which leaves its slot free to fill.
        assertNull(((BitmapDrawable) first.getDrawable()).getBitmap());
        Gestures.tapItem(fourth.findViewById(R.id.sticker_gallery), 10);
        // The refill puts a new ImageView into slot 0 and keeps stickerCount at 3.
        assertNotSame(first, fourth.stickers[0]);
        assertEquals(R.drawable.stitch_sticker17, iconRes(fourth.stickers[0]));
        assertEquals(3, fourth.stickerCount);
        Gestures.tapItem(fourth.findViewById(R.id.sticker_gallery), 11);
        assertSame(second, fourth.stickers[1]);
        // With no free slot, the next pick opens slot 3 and the count goes up to 4, while slot 1
        // is left alone.
        assertEquals(R.drawable.stitch_sticker18, iconRes(fourth.stickers[3]));
        assertEquals(4, fourth.stickerCount);

        holdAndDelete(second);
        Gestures.tapItem(fourth.findViewById(R.id.sticker_gallery), 12);
        // Deleting the second sticker frees slot 1, and the next pick refills it without changing
        // the count.
        assertEquals(R.drawable.stitch_sticker19, iconRes(fourth.stickers[1]));
        assertEquals(4, fourth.stickerCount);

        // The fifth new slot fills the five, then picks replace in turn.
        Gestures.tapItem(fourth.findViewById(R.id.sticker_gallery), 23);
        assertEquals(5, fourth.stickerCount);
        assertEquals(R.drawable.stitch_sticker30, iconRes(fourth.stickers[4]));
        Gestures.tapItem(fourth.findViewById(R.id.sticker_gallery), 24);
        Gestures.tapItem(fourth.findViewById(R.id.sticker_gallery), 25);
        assertEquals(R.drawable.stitch_sticker31, iconRes(fourth.stickers[0]));
        assertEquals(R.drawable.stitch_sticker32, iconRes(fourth.stickers[1]));
        // Counts the canvas children that show a bitmap: exactly five stickers, no matter how many
        // picks were made.
        int showing = 0;
        for (int i = 0; i < fourth.canvasLayout.getChildCount(); i++) {
            View child = fourth.canvasLayout.getChildAt(i);
            Drawable shown = child instanceof ImageView ? ((ImageView) child).getDrawable() : null;
            if (shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() != null) {
                showing++;
            }
        }
        assertEquals(5, showing);
    }

    @Test
    public void textIsTypedDraggedColouredSetInAFontAndSized() throws Exception {
        FourthActivity fourth = onStyleBar();
        fourth.findViewById(R.id.text).performClick();
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.text_smily_inner_layout).getVisibility());
        ((EditText) fourth.findViewById(R.id.edit_text)).setText("Hello");
        // Done hides the typing panel and shows the text tools together with the text.
        fourth.findViewById(R.id.done_btn).performClick();
        assertEquals(View.GONE, fourth.findViewById(R.id.text_smily_inner_layout).getVisibility());
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.textItem_linarView).getVisibility());
        TextView text = fourth.findViewById(R.id.text_view);
        assertEquals("Hello", text.getText().toString());

        idle();
        long t = SystemClock.uptimeMillis();
        Gestures.touch(text, MotionEvent.ACTION_DOWN, 5, 5, t);
        Gestures.touch(text, MotionEvent.ACTION_MOVE, 900, 900, t + 100);
        RelativeLayout.LayoutParams dragged = (RelativeLayout.LayoutParams) text.getLayoutParams();
        // Text dragged far out is clamped to 320 less its size, the same as a sticker.
        assertEquals(320 - text.getWidth(), dragged.leftMargin);
        assertEquals(320 - text.getHeight(), dragged.topMargin);

        fourth.findViewById(R.id.color_btn).performClick();
        AlertDialog colour = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view holds the seek bars for red, green and blue as children 1, 2 and 3.
        ViewGroup bars = (ViewGroup) shadowOf(colour).getView();
        ((SeekBar) bars.getChildAt(1)).setProgress(10);
        ((SeekBar) bars.getChildAt(2)).setProgress(200);
        ((SeekBar) bars.getChildAt(3)).setProgress(30);
        colour.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.rgb(10, 200, 30), text.getCurrentTextColor());
        // The chosen colour is also stored in the static textColor, beside the text view's own
        // colour.
        assertEquals(Color.rgb(10, 200, 30), FourthActivity.textColor);

        Typeface before = text.getTypeface();
        fourth.findViewById(R.id.font_btn).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        ListView list = fonts.findViewById(R.id.id_list_view);
        // The font list offers 35 entries, and each row is drawn in its own typeface.
        assertEquals(35, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(3, null, list).findViewById(R.id.fontTextType);
        assertEquals("Anjelika Rose Hollow", row.getText().toString());
        assertNotNull(row.getTypeface());
        // Tapping a row sets that typeface on the text and closes the dialog.
        list.performItemClick(row, 3, 3);
        assertNotSame(before, text.getTypeface());
        assertFalse(fonts.isShowing());

        fourth.findViewById(R.id.size_btn).performClick();
        SeekBar size = (SeekBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        size.setProgress(15);
        // Progress 15 gives a size of 35 sp; scaledDensity turns that into the pixel size that
        // getTextSize reports.
        assertEquals(35f * fourth.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
    }

    private static Bitmap drawn(View view) {
        // The same 320x320 size as the collage, so view coordinates are also pixel coordinates.
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A finger stroke at height y; the screen draws a frame after each touch, as it would. */
    private static void stroke(View doodle, int y) {
        long t = SystemClock.uptimeMillis();
        // Down at x 50, moves to 100 and 150, then up, all at the same height y.
        int[][] touches = {{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 150}};
        for (int[] touch : touches) {
            // Each touch comes 50 ms after the one before, and a frame is drawn after every touch.
            Gestures.touch(doodle, touch[0], touch[1], y, t += 50);
            drawn(doodle);
        }
    }

    @Test
    public void doodleDrawsInThePickedColourAndUndoRemovesTheNewestStroke() throws Exception {
        FourthActivity fourth = twoCellCollage();
        fourth.findViewById(R.id.paint).performClick();
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.colorpicker).getVisibility());
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.doodleItems).getVisibility());
        assertEquals(FourthActivity.EditMode.DOODLE, FourthActivity.editMode);
        ColorStripPicker strip = (ColorStripPicker) ((LinearLayout) fourth.findViewById(R.id.colorpicker)).getChildAt(0);
        // The strip starts with 0xFFE53935 selected.
        assertEquals(0xFFE53935, strip.getSelectedColor());

        Gestures.touch(strip, MotionEvent.ACTION_DOWN, 100, 10, SystemClock.uptimeMillis());
        // A touch at x 100 selects 0xFFFDD835 and stores it in the static selectedColor.
        assertEquals(0xFFFDD835, FourthActivity.selectedColor);
        ColorSwatchView swatch = (ColorSwatchView) ((LinearLayout) fourth.findViewById(R.id.doodleItems)).getChildAt(0);
        // The swatch beside the slider shows the newly selected colour.
        assertEquals(0xFFFDD835, swatch.color);
        SliderView slider = (SliderView) ((LinearLayout) fourth.findViewById(R.id.doodleItems)).getChildAt(1);
        Gestures.touch(slider, MotionEvent.ACTION_DOWN, 96, 2, SystemClock.uptimeMillis());
        // A touch at x 96 sets strokeWidth to 10, the middle of its 0..20 range.
        assertEquals(10f, FourthActivity.strokeWidth, 1e-4);

        stroke(fourth.paintView, 50);
        Gestures.touch(strip, MotionEvent.ACTION_DOWN, 220, 10, SystemClock.uptimeMillis());
        stroke(fourth.paintView, 120);
        Bitmap both = drawn(fourth.paintView);
        assertEquals(0xFFFDD835, both.getPixel(90, 50));
        assertEquals(0xFF1E88E5, both.getPixel(90, 120));
        // Eight pixels below the stroke's centre line falls outside a stroke 10 wide, so that
        // pixel stays transparent.
        assertEquals(0, Color.alpha(both.getPixel(90, 58)));

        fourth.findViewById(R.id.undo).performClick();
        Bitmap older = drawn(fourth.paintView);
        assertEquals(0xFFFDD835, older.getPixel(90, 50));
        // Undo removes only the newest stroke, the blue one, and leaves the yellow stroke drawn.
        assertEquals(0, Color.alpha(older.getPixel(90, 120)));
        fourth.findViewById(R.id.undo).performClick();
        fourth.findViewById(R.id.undo).performClick();
        // The third undo, with no strokes left, does nothing and leaves the view empty.
        assertEquals(0, Color.alpha(drawn(fourth.paintView).getPixel(90, 50)));
    }

    @Test
    public void textDragStaysInTheImageBandAndTheTopClampWins() {
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        // The image is 320x320, and the text has to stay within the band it covers, starting 10
        // below the top.
        image.layout(0, 0, 320, 320);
        int[][] cases = {
                // text width, height, move x, move y -> left margin, top margin (top offset 10)
                {100, 30, 900, 900, 220, 300},
                {100, 30, -900, -900, 0, 10},
                {400, 30, 60, 60, -80, 60},
                {100, 400, 0, 0, 0, 10},
        };
        // Left runs from 0 to 320 - width, top from 10 to 10 + 320 - height: 900 gives 220 and
        // 300, while -900 gives 0 and 10.
        for (int[] c : cases) {
            TextView text = new TextView(RuntimeEnvironment.getApplication());
            text.setLayoutParams(new RelativeLayout.LayoutParams(c[0], c[1]));
            text.layout(0, 0, c[0], c[1]);
            // The second argument is the top offset of 10 that the band starts at.
            new DragTextController(text, 10, image).attachTouchListener();
            long t = SystemClock.uptimeMillis();
            Gestures.touch(text, MotionEvent.ACTION_DOWN, 0, 0, t);
            Gestures.touch(text, MotionEvent.ACTION_MOVE, c[2], c[3], t + 50);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
            // Text 400 wide has 320 - 400 = -80 as its right limit, below 0, so the right limit
            // wins and a move to 60 gives -80.
            assertEquals(c[4], lp.leftMargin);
            // Text 400 high has 10 + 320 - 400 = -70 as its lower limit, yet top ends at 10: for
            // top, the upper clamp wins.
            assertEquals(c[5], lp.topMargin);
        }
    }

    @Test
    public void sliderMapsTheThumbToAPercentageAndIgnoresTouchesOnTheTrack() throws Exception {
        FourthActivity fourth = twoCellCollage();
        // 192x32: the thumb runs from 16 to 176, the track bar spans y 14 to 18.
        SliderView slider = new SliderView(fourth, fourth, 192, 32);
        long t = SystemClock.uptimeMillis();
        // x 300 lies beyond the thumb's end at 176, so it counts as 100 percent, a width of 20;
        // the touch is taken, and touch returns true.
        assertTrue(Gestures.touch(slider, MotionEvent.ACTION_DOWN, 300, 2, t));
        assertEquals(20f, FourthActivity.strokeWidth, 1e-4);
        // x -5 is before 16, so the slider clamps to 0 percent and the width to 0.
        Gestures.touch(slider, MotionEvent.ACTION_MOVE, -5, 30, t + 10);
        assertEquals(0f, FourthActivity.strokeWidth, 1e-4);
        // A touch at y 16, inside the track bar, is not taken and leaves the width as it was.
        assertFalse(Gestures.touch(slider, MotionEvent.ACTION_MOVE, 96, 16, t + 20));
        assertEquals(0f, FourthActivity.strokeWidth, 1e-4);
    }

    @Test
    public void colourStripIgnoresTouchesOutsideItAndSelectPointDoesNotNotify() throws Exception {
        FourthActivity fourth = twoCellCollage();
        ColorStripPicker strip = (ColorStripPicker) ((LinearLayout) fourth.findViewById(R.id.colorpicker)).getChildAt(0);
        // selectedColor is static, so it is reset first to show that no later call writes to it.
        FourthActivity.selectedColor = 0;
        Gestures.touch(strip, MotionEvent.ACTION_DOWN, 400, 10, SystemClock.uptimeMillis());
        // x 400 lies past the strip and y 40 lies below it; neither touch changes the selection or
        // notifies anyone.
        Gestures.touch(strip, MotionEvent.ACTION_DOWN, 10, 40, SystemClock.uptimeMillis());
        assertEquals(0xFFE53935, strip.getSelectedColor());
        assertEquals(0, FourthActivity.selectedColor);
        // selectPoint changes the strip's selection to black but does not write selectedColor.
        strip.selectPoint(300, 10);
        assertEquals(0xFF000000, strip.getSelectedColor());
        assertEquals(0, FourthActivity.selectedColor);
        // A touch at y 31 is still inside the strip, so it selects black and notifies the
        // activity.
        Gestures.touch(strip, MotionEvent.ACTION_DOWN, 300, 31, SystemClock.uptimeMillis());
        assertEquals(0xFF000000, FourthActivity.selectedColor);
    }

    @Test
    public void applyAdjustmentClampsBrightnessAndScalesSaturationAndWidth() {
        // Index 0 is brightness: 50 becomes 0.5.
        FourthActivity.applyAdjustment(0, 50);
        assertEquals(0.5f, FourthActivity.brightness, 1e-6);
        FourthActivity.applyAdjustment(0, 10);
        // 10 would give 0.1, but brightness has a floor of 0.3.
        assertEquals(0.3f, FourthActivity.brightness, 1e-6);
        FourthActivity.applyAdjustment(0, 150);
        // 150 would give 1.5, but brightness is capped at 1.
        assertEquals(1f, FourthActivity.brightness, 1e-6);
        FourthActivity.applyAdjustment(1, 50);
        // Index 1 is saturation: 50 becomes 65.
        assertEquals(65, FourthActivity.saturation);
        FourthActivity.applyAdjustment(2, 50);
        // Index 2 is stroke width: 50 percent of the 0..20 range is 10.
        assertEquals(10f, FourthActivity.strokeWidth, 1e-6);
        // Index 7 matches no control and leaves all three values as they were.
        FourthActivity.applyAdjustment(7, 90);
        assertEquals(1f, FourthActivity.brightness, 1e-6);
        assertEquals(65, FourthActivity.saturation);
        assertEquals(10f, FourthActivity.strokeWidth, 1e-6);
    }
}
