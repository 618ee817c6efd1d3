package com.melvozo.collage.creator.maker.free;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Photo files as a camera or the gallery would hand them to the app, and waiting for its loads. */
final class Photos {

    private Photos() {
    }

    /** A JPEG whose left half is left and right half is right, with an EXIF orientation if not 0. */
    static File jpeg(File file, int width, int height, int left, int right, int orientation) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(left);
        // Clips to the right half so the second fill covers only it; width / 2 rounds down, so 157
        // px gives 78 px left and 79 px right.
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(right);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Even at quality 100 JPEG is lossy, so colours read back need near rather than exact
            // equality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Orientation 0 writes no EXIF tag; otherwise the tag is written into the file after it
        // has been saved.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file;
    }

    static File jpeg(File file, int color) throws IOException {
        return jpeg(file, 200, 200, color, color, 0);
    }

    /**
     * The device's media provider, which the framework asks to scan a file Uri handed to the
     * camera; it answers with the file's own Uri.
     */
    public static final class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Runs the main looper until the condition holds, as the app's background loads finish. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock limit of 20 seconds, since background threads run in real time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling runs results posted to the main looper, and the sleep lets background threads
            // make progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static boolean samePixels(Bitmap a, Bitmap b) {
        int[] pa = new int[a.getWidth() * a.getHeight()];
        int[] pb = new int[b.getWidth() * b.getHeight()];
        // The same pixel count with another width is another shape, so both sizes are checked.
        if (pa.length != pb.length || a.getWidth() != b.getWidth()) {
            return false;
        }
        a.getPixels(pa, 0, a.getWidth(), 0, 0, a.getWidth(), a.getHeight());
        b.getPixels(pb, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Exact ARGB match, alpha included.
        return java.util.Arrays.equals(pa, pb);
    }

    /** Close enough for a colour that went through JPEG. */
    static boolean near(int expected, int actual) {
        // Alpha is ignored; each of red, green and blue may differ by at most 11.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }
}
