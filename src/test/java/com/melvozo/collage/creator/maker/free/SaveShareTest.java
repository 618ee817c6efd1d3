/*
 * Robolectric tests of the collage editor's exit paths. Done saves a square PNG into a folder on
 * external storage, tells the media scanner, toasts the path and hands the path to the sharing
 * screen, whose share button sends the same file through a chooser. The tests also cover a save
 * that cannot happen, the question asked before leaving the editor, and Back while the style bar
 * is open. Each test starts from twoCellCollage, drives the editor by clicks and onBackPressed,
 * and reads the results from Robolectric's shadows.
 */
package com.melvozo.collage.creator.maker.free;

import static com.melvozo.collage.creator.maker.free.EffectsTest.twoCellCollage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * Both failure cases in the second test expect exactly this toast, line break included.
     */
    private static final String COULD_NOT_SAVE = "Could not save to temporary location...\nPlease insert SD card";

    /**
     * The tests need this folder to be absent when each test starts: the first test expects
     * numbering to begin at 1, and the second needs createNewFile to return true.
     */
    private static File saveDir() {
        return new File(Environment.getExternalStorageDirectory(), "Collage Creator New");
    }

    /**
     * No looper idle follows the click, so the save, the toast and the start of the sharing screen
     * must all happen within the click.
     */
    @Test
    public void doneSavesTheSquareCollageAndTheSharingScreenSharesIt() throws Exception {
        FourthActivity fourth = twoCellCollage();
        fourth.findViewById(R.id.done).performClick();
        assertEquals(View.GONE, fourth.findViewById(R.id.gallery).getVisibility());
        assertEquals(View.GONE, fourth.imageSelector.getVisibility());

        File saved = new File(saveDir(), "Collage Creator_1.png");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        // The expected text has "/ " between the folder and the file name, for example the folder
        // path followed by "/ Collage Creator_1.png".
        assertEquals("Image is saved to " + saveDir() + "/ Collage Creator_1.png", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(fourth).getNextStartedActivity();
        assertEquals(SharingPicActivity.class.getName(), share.getComponent().getClassName());
        // The extra holds a plain file path, not a Uri string.
        assertEquals(saved.getPath(), share.getStringExtra("SelectedUri"));
        assertTrue(fourth.isFinishing());

        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(320, png.getWidth());
        assertEquals(320, png.getHeight());
        // Each cell sits at its shape inside the square, inset by the margin.
        assertTrue(Photos.near(Color.rgb(40, 90, 200), png.getPixel(3 + 80, 3 + 160)));
        // Every sample adds the margin of 3 to both coordinates, so the points read are (83,163),
        // (183,163) and (293,163) of the 320 by 320 image. They are compared with Photos.near
        // rather than exact equality.
        assertTrue(Photos.near(Color.rgb(200, 60, 150), png.getPixel(3 + 180, 3 + 160)));
        assertTrue(Photos.near(Color.rgb(90, 220, 30), png.getPixel(3 + 290, 3 + 160)));

        // The sharing screen is built from the very intent the editor started, so it sees exactly
        // the extras the editor put there.
        SharingPicActivity sharing = Robolectric.buildActivity(SharingPicActivity.class, share).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) sharing.findViewById(R.id.shared_image)).getDrawable()).getBitmap();
        assertTrue(Photos.samePixels(png, shown));
        sharing.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the type and stream are read
        // from the inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A second save into the same folder must not overwrite the first file; it takes the next
        // number, _2.
        FourthActivity again = twoCellCollage();
        again.findViewById(R.id.done).performClick();
        assertTrue(new File(saveDir(), "Collage Creator_2.png").exists());
    }

    @Test
    public void doneWithoutStorageOrWithAFileInTheFoldersPlaceToastsAndStays() throws Exception {
        FourthActivity fourth = twoCellCollage();
        // Storage is unmounted only after the editor is built, so the check must happen when Done
        // is clicked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        fourth.findViewById(R.id.done).performClick();
        assertEquals(COULD_NOT_SAVE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fourth).getNextStartedActivity());
        assertFalse(fourth.isFinishing());

        FourthActivity blocked = twoCellCollage();
        // A plain file now sits at the folder's path, so the folder cannot be made there, even
        // though storage is mounted.
        assertTrue(saveDir().createNewFile());
        blocked.findViewById(R.id.done).performClick();
        assertEquals(COULD_NOT_SAVE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(blocked).getNextStartedActivity());
        assertFalse(blocked.isFinishing());
    }

    /**
     * Idling the main looper after the click runs any work the dialog's handler posted, before the
     * caller checks isFinishing.
     */
    private static void answer(int button) {
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("All changes will be lost, do u want to continue ?", shadowOf(ask).getMessage().toString());
        ask.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newPicAndBackAskBeforeLeavingTheEditor() throws Exception {
        FourthActivity fourth = twoCellCollage();
        fourth.findViewById(R.id.newpic).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(fourth.isFinishing());
        fourth.onBackPressed();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(fourth.isFinishing());
        fourth.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(fourth.isFinishing());

        FourthActivity other = twoCellCollage();
        other.findViewById(R.id.newpic).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(other.isFinishing());
    }

    @Test
    public void backFromTheStyleBarOrTheStickerTutorialStaysInTheEditor() throws Exception {
        FourthActivity fourth = twoCellCollage();
        fourth.findViewById(R.id.style).performClick();
        fourth.findViewById(R.id.sticker).performClick();
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.sticker_tutorial).getVisibility());
        // This may be null if no dialog has been shown yet. Equality afterwards still shows that
        // Back opened no new dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        fourth.onBackPressed();
        assertEquals(View.INVISIBLE, fourth.findViewById(R.id.sticker_tutorial).getVisibility());
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.bottom_linear).getVisibility());
        assertEquals(View.GONE, fourth.findViewById(R.id.bottom_linear_back).getVisibility());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(fourth.isFinishing());
    }
}
