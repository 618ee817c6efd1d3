/*
 * Runs the collage-layout chooser. onCreate shows ads, sizes the layout panel from the display
 * metrics and lists the "Stitch Pics" folder on external storage. If that folder already holds
 * files, a background task draws a strip of downsampled photos into canvasBitmap, tilting them
 * left and right in turn. The static screen size is written before that task starts, and the task
 * reads it to place each image. itemClickListener turns a clicked view's id into a layout index
 * and passes it to EditCollageActivity along with the image count.
 */
package com.melvozo.collage.creator.maker.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvozo.collage.adapter.LayoutPanel;
import com.melvozo.collage.creator.maker.free.draw.PageIndicatorView;

import java.io.File;

public class SelectCollageActivity extends Activity {
    File stitchDir;
    File[] imageFiles;
    public static int screenWidth, screenHeight;
    /**
     * Stays 0 when the folder had to be created or could not be listed, and is sent to the editor
     * as "total".
     */
    private int imageCount;
    /**
     * The strip target is screenWidth by screenWidth/4, for example 1080 by 270 pixels.
     */
    private Bitmap canvasBitmap;
    private int[] rotationAngles = new int[]{-15, 15};
    /**
     * Keeps counting across images, so drawn images alternate between -15 and 15 degrees.
     */
    private int rotationIndex = 0;
    private boolean pendingSwagat;
    private PageIndicatorView indicator;
    private AdView adView;

    /**
     * Decodes an image file at a fixed sample size of 5, whatever its dimensions, and returns null
     * when BitmapFactory cannot decode the file.
     */
    public static Bitmap decodeSampled(String imgPath) {
        // Photo sizing
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        BitmapFactory.decodeFile(imgPath, options);
        options.inSampleSize = 5;

        options.inJustDecodeBounds = false;
        options.inPurgeable = true;

        return BitmapFactory.decodeFile(imgPath, options);
    }


    /**
     * Releases the banner first, then unhooks backgrounds and empties every view group under
     * R.id.relate.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
        recycleViews(findViewById(R.id.relate));
        System.gc();
    }

    /**
     * Works depth-first, so children are visited before their parent removes them. Clearing each
     * background's callback stops the drawable from referring back to its view. The view passed in
     * must not be null.
     */
    private void recycleViews(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recycleViews(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When pendingSwagat is true, returning to this activity switches to SwagatActivity and
        // closes this one.
        if (pendingSwagat) {
            startActivity(new Intent(this, SwagatActivity.class));
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_second);


        Log.i(
                "check", "onCreate CHoose collage layout : ");

        Log.i(
                "check", "onCreate CHoose collage layout : ");
        //applovin


        AppLovinSdk.initializeSdk(this);

        AppLovinInterstitialAd.show(this);
        //admob


        adView = (AdView) findViewById(R.id.adView);

        adView.loadAd(new AdRequest.Builder()
                .build());


        int displayHeight = getWindowManager().getDefaultDisplay().getHeight();


        // The height is in pixels, and displays under 500 pixels tall hide the grid-style
        // selector.
        if (displayHeight < 500) {
            findViewById(R.id.selec_grid_style).setVisibility(View.GONE);
        }




        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        SelectCollageActivity.screenWidth = displayMetrics.widthPixels;
        SelectCollageActivity.screenHeight = displayMetrics.heightPixels;

        // The panel is screenHeight/1.8 tall with a top margin of screenHeight/5, so a 1920-pixel
        // display gives 1066 and 384.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)(SelectCollageActivity.screenHeight/1.8f));
        params.setMargins(0,SelectCollageActivity.screenHeight/5,0,0);

        final String directoryName = Environment.getExternalStorageDirectory().toString()
                + "/Stitch Pics";

        stitchDir = new File(directoryName);
        // A missing folder is created but not listed, so imageFiles stays null, imageCount stays 0
        // and no strip is drawn. mkdir creates only the last path segment.
        if (!stitchDir.exists()) {

            boolean result = stitchDir.mkdir();

            if (result) {

                Log.i("check", "directory successfully made");
            } else {

                Log.i("check", "directory failed");
            }
        } else {
            // listFiles returns null when the path is not a readable directory; that counts as
            // no images.
            imageFiles = stitchDir.listFiles();

            imageCount = imageFiles == null ? 0 : imageFiles.length;
            if (imageCount>0) {
                canvasBitmap = Bitmap.createBitmap(screenWidth, screenWidth/4, Bitmap.Config.ARGB_8888);
                // canvasBitmap must already exist because the task draws straight into it, and the
                // single null argument is ignored.
                new CollageRenderTask().execute(new Void[]{null});
            }
        }


        LinearLayout layer = (LinearLayout) findViewById(R.id.layoutlayer);
        indicator = new PageIndicatorView(this);
        layer.setLayoutParams(params);

        LayoutScrollView.OnPageSelectListener listener = new LayoutScrollView.OnPageSelectListener() {
            @Override
            public void onPageSelected(int current) {
                indicator.setCurrent(current);
            }
        };
        new LayoutPanel(layer, this, listener);
        ((LinearLayout)findViewById(R.id.circles)).addView(indicator);
    }

    /**
     * Integer division drops the remainder, so ids 3000 through 3999 all open layout 3.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // each layout item's id encodes its index times 1000
            final int layoutIndex = (v.getId()) / 1000;

            openEditor(layoutIndex);
        }
    };

    final class CollageRenderTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object... args) {
            return renderCollage();
        }

        /**
         * Draws each decodable file left to right at y 0 and advances x by the rotated width minus
         * screenHeight/20, so neighbouring images overlap. With screenHeight 1920 the overlap is
         * 96, so a rotated image 500 pixels wide moves x by 404. It returns as soon as x passes
         * screenWidth.
         */
        private Void renderCollage() {
            Canvas renderer = new Canvas(canvasBitmap);
            int totalWidth = 0;
            for (int i = 0; i < imageCount; i++) {
                Bitmap sampled = null;
                // A decode failure is swallowed and the file is skipped, and rotationIndex does
                // not advance for skipped files.
                try {
                    sampled = decodeSampled(imageFiles[i]
                            .getPath());
                } catch (Exception e) {

                }
                if (sampled != null && !sampled.isRecycled()) {
                    final Matrix orientationMatrix = new Matrix();
                    orientationMatrix.postRotate(rotationAngles[(rotationIndex++)
                            % rotationAngles.length]);
                    // A 15-degree rotation enlarges the bounding box, so the copy is wider and
                    // taller than the sample, and filtering smooths its edges.
                    Bitmap rotated = Bitmap.createBitmap(
                            sampled, 0, 0,
                            sampled.getWidth(),
                            sampled.getHeight(),
                            orientationMatrix, true);
                    // The sample is recycled once the rotated copy exists, and the copy is
                    // recycled after drawing, so each pass holds at most two decoded images
                    // besides canvasBitmap.
                    sampled.recycle();

                    renderer.drawBitmap(rotated, totalWidth, 0, null);

                    totalWidth += (rotated.getWidth() - screenHeight / 20);
                    rotated.recycle();

                    if (totalWidth > screenWidth) {
                        return null;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Finishes this activity after starting the editor, which removes it from the back stack.
     */
    final void openEditor(int layoutIndex) {
        Intent openEdit = new Intent(this, EditCollageActivity.class);
        openEdit.putExtra("layout_id", layoutIndex);
        openEdit.putExtra("total", imageCount);
        startActivity(openEdit);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed on to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    int startOffset = 0;
    int gapSize = 15;
    int itemSize = 20;
    int marginSize = 15;
    int rowCount = 14;
    int listOffset = 45;

    @Override

    protected void onResume() {

        super.onResume();

        adView.resume();



    }



    @Override

    protected void onPause() {

        adView.pause();

        super.onPause();
        Log.i("check"
                , "onPause ");

    }


}
