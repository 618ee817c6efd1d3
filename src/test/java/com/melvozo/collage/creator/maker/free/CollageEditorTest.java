/*
 * Drives the collage screens end to end under Robolectric: the layout picker, and then the editor
 * whose cells are filled from the gallery or the camera, emptied with a long press, and handed to
 * FourthActivity as cropped JPEG files. The helpers tap cells through Gestures, read the next
 * started activity and feed activity results back through Robolectric shadows. Because a picked
 * image lands in its cell only after queued work runs, the helpers wait with Photos.idleUntil.
 * Every test starts from mounted external storage with the 'walk' preference already set.
 */
package com.melvozo.collage.creator.maker.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melvozo.collage.creator.maker.free.draw.PageIndicatorView;
import com.melvozo.collage.creator.maker.free.draw.ZoomImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Each test builds its activities with Robolectric and checks what the user would see: dialogs,
 * toasts, started intents and pixels drawn to an off-screen bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageEditorTest {

    /**
     * The colour of the cross that an empty cell shows; crossAt samples one pixel of it.
     */
    private static final int CROSS = Color.parseColor("#F5F5F5");

    @Before
    public void mountStorageAndSkipWalkThrough() {
        // The editor and the picker read and write files on external storage, so it has to be
        // reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // commit rather than apply, so the 'walk' flag is written before any activity reads it in
        // setup().
        RuntimeEnvironment.getApplication().getSharedPreferences("add", Context.MODE_PRIVATE)
                .edit().putBoolean("walk", true).commit();
    }

    /**
     * setup() takes the activity through create, start and resume, with layout_id telling the
     * editor which layout to build.
     */
    private static ActivityController<EditCollageActivity> editorController(int layout) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCollageActivity.class).putExtra("layout_id", layout);
        return Robolectric.buildActivity(EditCollageActivity.class, intent).setup();
    }

    private static EditCollageActivity editor(int layout) {
        return editorController(layout).get();
    }

    /** What the mask shows on screen now. */
    private static Bitmap mask(EditCollageActivity editor) {
        // The same 320x320 size as the collage square, so cell coordinates can be used directly as
        // pixel coordinates.
        Bitmap screen = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        editor.canvasView.draw(new Canvas(screen));
        return screen;
    }

    private static boolean crossAt(Bitmap mask, ZoomImageView cell) {
        // Samples 10 pixels right of the cell centre, a point that lies on the cross while the
        // cell is empty.
        return mask.getPixel((int) cell.cell.centerX + 10, (int) cell.cell.centerY) == CROSS;
    }

    private static AlertDialog tapEmptyCell(ZoomImageView cell) {
        // Down and up 50 ms apart at (20, 20) count as a tap, well short of a long press; an empty
        // cell answers with the choice dialog.
        long t = SystemClock.uptimeMillis();
        Gestures.touch(cell, MotionEvent.ACTION_DOWN, 20, 20, t);
        Gestures.touch(cell, MotionEvent.ACTION_UP, 20, 20, t + 50);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The user picks a file in the gallery for the given cell, and the app loads it. */
    private static void pickFromGallery(EditCollageActivity editor, int index, File photo) throws Exception {
        // The request code of the gallery pick must equal the cell index, which is how the result
        // finds its way back to this cell.
        ZoomImageView cell = editor.zoomViews.get(index);
        tapEmptyCell(cell).findViewById(R.id.from_gallary).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(index, pick.requestCode);
        // A file Uri stands in for the gallery's answer; the editor decodes the image from that
        // Uri.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Photos.idleUntil(() -> cell.bitmap != null);
    }

    @Test
    public void layoutPickerOpensTheEditorWithTheTappedLayoutAndDotsFollowThePage() throws Exception {
        SelectCollageActivity picker = Robolectric.buildActivity(SelectCollageActivity.class).setup().get();
        ViewGroup layer = picker.findViewById(R.id.layoutlayer);
        LayoutScrollView pager = (LayoutScrollView) layer.getChildAt(0);
        ViewGroup rows = (ViewGroup) pager.getChildAt(0);
        // Four rows holding 11, 9, 9 and 9 icons, 38 layouts in all.
        assertEquals(4, rows.getChildCount());
        int[] perRow = {11, 9, 9, 9};
        for (int row = 0, first = 0; row < 4; first += perRow[row++]) {
            ViewGroup icons = (ViewGroup) rows.getChildAt(row);
            assertEquals(perRow[row], icons.getChildCount());
            // The first icon of a row has id 1000 * index + 999, where index counts icons from the
            // first row on: 999, 11999, 20999 and 29999.
            assertEquals(1000 * first + 999, icons.getChildAt(0).getId());
        }

        PageIndicatorView dots = (PageIndicatorView) ((LinearLayout) picker.findViewById(R.id.circles)).getChildAt(0);
        // One drag moves the pager a page on and lights dot 1.
        Gestures.drag(pager, 250, -100);
        assertEquals(1, litDot(dots));
        for (int page = 2; page <= 4; page++) {
            Gestures.drag(pager, 250, -100);
        }
        // After four drags in all, the lit dot is the first one again.
        assertEquals(0, litDot(dots));

        // Id 9999 = 1000 * 9 + 999 is layout 9, which becomes the editor's layout_id extra.
        picker.findViewById(1000 * 9 + 999).performClick();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditCollageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(9, open.getIntExtra("layout_id", -1));
        assertTrue(open.hasExtra("total"));
        assertTrue(picker.isFinishing());

        // delete has to succeed, so the folder already exists and is empty after the first picker;
        // a plain file is put in its place.
        File pics = new File(Environment.getExternalStorageDirectory(), "Stitch Pics");
        assertTrue(pics.delete() && pics.createNewFile());   // a storage folder that cannot be listed
        SelectCollageActivity again = Robolectric.buildActivity(SelectCollageActivity.class).setup().get();
        // Even without a folder it can list, the picker still finishes on the back key.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    /** The white dot among the four, -1 when all are grey. */
    static int litDot(PageIndicatorView dots) {
        // The dots are sampled at x = 90, 135, 180 and 225 on row 8; when more than one is white,
        // the last one wins.
        Bitmap drawn = Bitmap.createBitmap(320, 16, Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(drawn));
        int lit = -1;
        for (int i = 0; i < 4; i++) {
            if (drawn.getPixel(90 + 45 * i, 8) == Color.WHITE) {
                lit = i;
            }
        }
        return lit;
    }

    @Test
    public void twoCellsFilledFromTheGalleryThenDoneHandsTheCropsToTheNextScreen() throws Exception {
        ActivityController<EditCollageActivity> controller = editorController(1);
        EditCollageActivity editor = controller.get();
        // Layout 1 is the two-cell layout: a left half and a right half.
        assertEquals(2, editor.zoomViews.size());
        ZoomImageView left = editor.zoomViews.get(0);
        ZoomImageView right = editor.zoomViews.get(1);
        Bitmap empty = mask(editor);
        assertTrue(crossAt(empty, left) && crossAt(empty, right));
        // Forty pixels right of an empty cell's centre the mask is fully transparent.
        assertEquals(0, Color.alpha(empty.getPixel((int) left.cell.centerX + 40, (int) left.cell.centerY)));

        File dir = Environment.getExternalStorageDirectory();
        pickFromGallery(editor, 0, Photos.jpeg(new File(dir, "red.jpg"), Color.RED));
        Bitmap half = mask(editor);
        assertFalse(crossAt(half, left));
        assertTrue(crossAt(half, right));

        // A 200x100 JPEG tagged ROTATE_90, red in one half and blue in the other.
        File turned = Photos.jpeg(new File(dir, "turned.jpg"), 200, 100, Color.RED, Color.BLUE, ExifInterface.ORIENTATION_ROTATE_90);
        pickFromGallery(editor, 1, turned);
        // The cell holds the photo turned upright, 100x200, with red at the top and blue at the
        // bottom.
        assertEquals(100, right.bitmap.getWidth());
        assertEquals(200, right.bitmap.getHeight());
        assertTrue(Photos.near(Color.RED, right.bitmap.getPixel(50, 20)));
        assertTrue(Photos.near(Color.BLUE, right.bitmap.getPixel(50, 180)));
        Bitmap full = mask(editor);
        assertFalse(crossAt(full, left) || crossAt(full, right));

        // The cell sizes are read before Done, because each saved crop has to match its cell's
        // size.
        int[][] sizes = {{left.cell.getWidth(), left.cell.getHeight()}, {right.cell.getWidth(), right.cell.getHeight()}};
        editor.findViewById(R.id.done).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(saving.isShowing());
        // Destroying the editor dismisses the saving dialog.
        controller.destroy();
        assertFalse(saving.isShowing());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(FourthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("layout_id", -1));
        assertEquals(2, next.getIntExtra("total", -1));
        // Crop i is stored as cachePath + i + ".jpg", one file for each of the total cells.
        String cache = next.getStringExtra("cachePath");
        for (int i = 0; i < 2; i++) {
            Bitmap crop = BitmapFactory.decodeFile(cache + i + ".jpg");
            assertEquals(sizes[i][0], crop.getWidth());
            assertEquals(sizes[i][1], crop.getHeight());
        }
        // The left crop is red, the photo that was picked for cell 0.
        assertTrue(Photos.near(Color.RED, BitmapFactory.decodeFile(cache + "0.jpg").getPixel(70, 150)));
    }

    @Test
    public void doneWithAnEmptyCellAsksForImagesAndStays() {
        EditCollageActivity editor = editor(1);
        editor.findViewById(R.id.done).performClick();
        // Done with a cell still empty only shows this toast; no activity is started and the
        // editor stays.
        assertEquals("please select the images first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void cameraFillsTheCellFromItsOutputFile() throws Exception {
        // Registers a provider under the MediaStore authority for the camera path to talk to.
        Robolectric.setupContentProvider(Photos.MediaProvider.class, MediaStore.AUTHORITY);
        EditCollageActivity editor = editor(0);
        ZoomImageView cell = editor.zoomViews.get(0);
        tapEmptyCell(cell).findViewById(R.id.from_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write into a fixed file on external storage, and the editor later
        // reads the image back from there.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Collage Creator New/collage_creator_new.png").getPath(), output.getPath());

        Photos.jpeg(new File(output.getPath()), Color.GREEN);
        // RESULT_OK with no data: the image comes from the output file, not from the intent.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Photos.idleUntil(() -> cell.bitmap != null);
        assertTrue(Photos.near(Color.GREEN, cell.bitmap.getPixel(10, 10)));
    }

    @Test
    public void aCancelledCameraLeavesTheNextPickToTheGalleryAndACameraResultOutlivesARecreate() throws Exception {
        Robolectric.setupContentProvider(Photos.MediaProvider.class, MediaStore.AUTHORITY);
        ActivityController<EditCollageActivity> controller = editorController(1);
        EditCollageActivity editor = controller.get();
        tapEmptyCell(editor.zoomViews.get(0)).findViewById(R.id.from_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        // The camera file is written before the cancel, so a later camera result has an image
        // waiting in it.
        Photos.jpeg(new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.GREEN);
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        // After the cancel, the gallery result for cell 0 is still loaded into the cell.
        pickFromGallery(editor, 0, Photos.jpeg(new File(Environment.getExternalStorageDirectory(), "red.jpg"), Color.RED));
        assertTrue(Photos.near(Color.RED, editor.zoomViews.get(0).bitmap.getPixel(10, 10)));

        tapEmptyCell(editor.zoomViews.get(1)).findViewById(R.id.from_camera).performClick();
        // The camera was started for cell 1 before the recreate, so the new instance has to
        // remember that a camera capture is pending.
        EditCollageActivity recreated = controller.recreate().get();
        // Request code 1 is the cell index; with null data, the recreated editor loads the green
        // image from the camera file into cell 1.
        recreated.onActivityResult(1, Activity.RESULT_OK, null);
        ZoomImageView cell = recreated.zoomViews.get(1);
        Photos.idleUntil(() -> cell.bitmap != null);
        assertTrue(Photos.near(Color.GREEN, cell.bitmap.getPixel(10, 10)));
    }

    @Test
    public void cancelOrACancelledPickLeavesTheCellEmptyAndTappable() {
        EditCollageActivity editor = editor(0);
        ZoomImageView cell = editor.zoomViews.get(0);
        AlertDialog choice = tapEmptyCell(cell);
        // Cancel closes the choice dialog and changes nothing in the cell.
        choice.findViewById(R.id.cancel_purchase).performClick();
        assertFalse(choice.isShowing());

        tapEmptyCell(cell).findViewById(R.id.from_gallary).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // Runs queued main-looper work, so any load the cancelled result might start has finished
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cell.bitmap);
        // The empty cell still answers a tap with the choice dialog.
        assertTrue(tapEmptyCell(cell).isShowing());
    }

    @Test
    public void longPressOnAFilledCellAsksThenEmptiesItAndOffersTheChoiceAgain() throws Exception {
        EditCollageActivity editor = editor(0);
        ZoomImageView cell = editor.zoomViews.get(0);
        pickFromGallery(editor, 0, Photos.jpeg(new File(Environment.getExternalStorageDirectory(), "red.jpg"), Color.RED));

        Gestures.touch(cell, MotionEvent.ACTION_DOWN, 50, 50, SystemClock.uptimeMillis());
        // The finger stays down for a second with no up event, which the cell treats as a long
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you Really Want to change the image?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming empties the cell and opens the choice dialog again, as on an empty cell.
        assertNull(cell.bitmap);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.from_gallary));
    }

    @Test
    public void newPicRebuildsTheSameLayoutAndBackAsksBeforeLeaving() {
        EditCollageActivity editor = editor(3);
        editor.findViewById(R.id.newpic).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("All changes will be lost, do u want to continue ?", shadowOf(ask).getMessage().toString());
        // Confirming starts the editor again with the same layout_id and finishes this one.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(editor).getNextStartedActivity();
        assertEquals(3, again.getIntExtra("layout_id", -1));
        assertTrue(editor.isFinishing());

        EditCollageActivity other = editor(3);
        other.onBackPressed();
        // The negative answer keeps the editor open; only the positive answer finishes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(other.isFinishing());
        other.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }
}
