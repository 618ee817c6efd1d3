/*
 * Lets the user fill each cell of a collage layout with a photo from the gallery, the camera or a
 * URL, then crops each filled cell to a JPEG in a cache folder and opens FourthActivity. onCreate
 * builds the layout from the "layout_id" extra through LayoutBuilder, makes one ZoomImageView per
 * shape and places the views inside a square area. A tap on a cell reaches onCellTapped, which
 * opens the source dialog; the picker or camera is started with the cell's index as request code.
 * onActivityResult uses that code to find the cell, stores the image URI on its shape and starts
 * CellLoadTask, which decodes, downsamples and rotates the image off the UI thread before applying
 * it and rebuilding the overlay. Several public static fields, such as selectedIndex, scale,
 * margin and densityDpi, are reset or computed in onCreate and so outlive any one instance.
 */
package com.melvozo.collage.creator.maker.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvozo.collage.creator.maker.free.draw.CollageCell;
import com.melvozo.collage.creator.maker.free.draw.CollageShape;
import com.melvozo.collage.creator.maker.free.draw.ZoomImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Serves as the click listener for the two header buttons, newpic and done, and routes both
 * through the single onClick below.
 */
public class EditCollageActivity extends Activity implements View.OnClickListener {


    /**
     * Only CHANGEIMAGE is tested in the code here. When action equals it, a tap on an empty cell
     * still asks for confirmation, and the other filled cells are drawn into bitmaps before a new
     * source is opened.
     */
    enum EditAction { CHANGEIMAGE, DOODLE, CANCEL; }

    int lastIndex = 0;

    CollageCanvasView canvasView;
    CollageLayout collageLayout;
    ArrayList<ZoomImageView> zoomViews;
    ArrayList<CollageCell> cellViews;
    /**
     * Reset to 0 on every onCreate; being static, it keeps its value between instances of the
     * activity.
     */
    public static int selectedIndex;
    Context activity;
    /**
     * Number of cells in the current layout. setLayout and refreshCells set it from
     * collageLayout.cells, saveCells lowers it as it drops empty cells, and onActivityResult uses
     * it to tell a cell's request code apart from any other code.
     */
    static int cellCount;
    int layoutId;
    int spacing = 15;
    int strokeWidth = 20;
    int innerPadding = 15;
    int outerPadding = 14;
    int headerHeight = 45;
    /**
     * Folder on external storage where saveCells writes one JPEG per filled cell. The whole folder
     * is deleted before each save, and its path is passed to FourthActivity as the "cachePath"
     * extra.
     */
    final String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/CollageCreatorNew_temp/";
    String tempName 					=		null;

    /**
     * Fixed file the camera is told to write to through EXTRA_OUTPUT. onActivityResult reads the
     * photo back from this same path when cameraPending is set, so each new camera shot overwrites
     * the one before.
     */
    private final String	outputPath					=		Environment.getExternalStorageDirectory().getAbsolutePath()+"/Collage Creator New/collage_creator_new.png";

    /**
     * Set right after the camera intent starts and cleared on any result. It tells
     * onActivityResult to take the image from outputPath rather than from the result intent, and
     * it is kept in the saved state.
     */
    boolean cameraPending 				=		false;
    boolean hasSaved 					=		false;
    private Intent 				launchIntent;
    /**
     * When true, a successful result for a cell is read as a URL string in the "bitmap" extra and
     * loaded by UrlLoadTask. onActivityResult clears it on the first such result.
     */
    public static boolean			pickingUrl					=		false;
    boolean 						loadingEnabled				= 		true;
    boolean 						autoStart 					=		true;
    View selectedView			= 		null;

    /**
     * Created by saveCells. A non-null list lets done proceed and hides the selection after a
     * load, even when some cell is still empty.
     */
    private ArrayList<Bitmap> bitmaps;
    /**
     * Set to the number of cell views when done is pressed, before saveCells drops the empty ones,
     * and sent to FourthActivity as the "total" extra.
     */
    private int totalCount;
    /**
     * Index in zoomViews of the last tapped cell. onCellTapped sets it, and it is saved under
     * "rvId" so it survives recreation.
     */
    private int currentCellIndex;

    final int galleryRequestCode 		= 		102;
    final int cameraRequestCode			=		103;
    int pageIndex						=		0;
    private AdView adView;

    private SharedPreferences prefs;
    public static float scale = 1.0f;
    public static float cornerRadius;
    public static float padding;
    private SharedPreferences.Editor prefsEditor;
    int retryCount						=		0;
    static int highlightColor = Color.RED;
    /**
     * Gap in pixels around the square collage area, computed from the screen width in onCreate.
     * layoutCells and layoutImageViews both size the area as screenWidth minus twice this value.
     */
    public static int margin;

    private ProgressDialog progressDialog;
    /**
     * Screen density read in onCreate. A value of exactly 320 switches CellLoadTask to decoding at
     * the cell's own width and height, and makes decodeSampled rescale the sampled result.
     */
    public static int densityDpi;
    public static int pendingCount = 0;
    static int screenWidth;
    static EditAction action;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_third);

        // The ad banner is loaded here and then follows the activity lifecycle: it is resumed in
        // onResume, paused in onPause and destroyed in onDestroy.
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Private preferences file whose "walk" flag records that the walkthrough has already been
        // shown.
        prefs=getSharedPreferences("add", MODE_PRIVATE);

        // On the first run the walkthrough activity is started once. The flag is committed
        // synchronously at once, so later launches skip the walkthrough.
        if ( !prefs.getBoolean("walk", false) ) {
            startActivity(new Intent(this,WalkThroughActivity.class));


            prefsEditor=prefs.edit();
            prefsEditor.putBoolean("walk", true);
            prefsEditor.commit();
        }

        findViewById(R.id.resize_adview);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;

        // The application object receives the screen width in pixels.
        CollageCreator offlineApp = ((CollageCreator) getApplication());
        offlineApp.setValue(widthPixels);



        Log.i("sdcard", ""+Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));

        // The cache and camera paths both live on external storage, so when it is not mounted
        // either dialog button finishes the activity. onCreate keeps building the screen behind
        // the dialog until the user answers.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("SD Card Not Found !!")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {

                            dialog.cancel();
                            finish();

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {

                            dialog.cancel();
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }


        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // A screen shorter than 500 pixels hides the header view.
        if (screenHeight < 500)
        {
            View header = findViewById(R.id.bheader);
            header.setVisibility(View.GONE);
        }
        // Shown by done while the cells are saved. It cannot be cancelled and is dismissed in
        // onDestroy if still showing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait Collage Creating....");
        progressDialog.setCancelable(false);

        densityDpi = getResources().getDisplayMetrics().densityDpi;
        launchIntent = getIntent();
        activity = this;
        pendingCount = 0;
        selectedIndex = 0;
        EditCollageActivity.scale = 1.f;
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        screenWidth = metrics.widthPixels;
        app = ((CollageCreator) getApplication());
        findViewById(R.id.newpic).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);



        // Depends only on the screen width. Example: with a width of 1080, (1080 + 260) * 1.2 /
        // 180 = 8.93, which truncates to 8, so the collage area is 1080 - 16 = 1064 pixels square.
        margin = (int) ((screenWidth + 260) * 1.2f / 180.f);
        layoutId = getIntent().getIntExtra("layout_id", 0);

        // Turns the width, the layout id and the margin into a CollageLayout whose cells hold the
        // shapes, each with its baseRect.
        layoutBuilder = new LayoutBuilder(screenWidth, layoutId, margin);

        collageLayout = layoutBuilder.buildCells();
        EditCollageActivity.pendingCount = 0;
        EditCollageActivity.scale = 1.f;
        // The canvas view draws over the same layout. It becomes the only child of frameView after
        // that view is cleared.
        canvasView = new CollageCanvasView(screenWidth, this, collageLayout);
        RelativeLayout bg = (RelativeLayout)findViewById(R.id.frameView);
        bg.removeAllViews();
        RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        canvasView.setLayoutParams(baseParams);
        bg.addView(canvasView);



        // Creates the ZoomImageViews for every shape and places them in the outer container.
        setLayout(collageLayout);
        Toast.makeText(getApplicationContext(), "Click Over Empty Area To Add An Image", Toast.LENGTH_SHORT).show();

    }

    private CollageCreator				app;
    private LayoutBuilder layoutBuilder;

    public void onClick(View view)
    {
        // Restarting with launchIntent reopens this screen with the same extras, so the same
        // layout returns empty; finish then drops the current instance.
        if (view.getId() == R.id.newpic)
        {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("All changes will be lost, do u want to continue ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {

                            startActivity(launchIntent);


                            finish();

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        else if (view.getId() == R.id.done) {

            // Proceeds when every cell has a bitmap, or once bitmaps exists from an earlier save.
            if (allCellsFilled()|| bitmaps != null) {
                totalCount = zoomViews.size();
                // The dialog is shown on the UI thread that made it, so onDestroy can dismiss it.
                progressDialog.show();

                try
                {
                    // saveCells drops the empty cells and writes the filled ones, and each entry
                    // in bitmaps is then recycled. Any exception is only logged, and the move to
                    // FourthActivity still happens.
                    saveCells();
                    for(int i =0;i<bitmaps.size();i++) {
                        bitmaps.get(i).recycle();
                    }
                }
                catch (Exception e)
                {
                    Log.e("tag", e.getMessage());
                }

                // FourthActivity receives the layout id, the cell count taken before saving, and
                // the folder the JPEGs were written to.
                Intent intent = new Intent(EditCollageActivity.this, FourthActivity.class);
                intent.putExtra("layout_id", layoutId);
                intent.putExtra("total", totalCount);
                intent.putExtra("cachePath", cachePath);
                startActivity(intent);
                this.finish();

            } else {

                try {
                    // The toast call is wrapped so that any failure there is ignored.
                    Toast.makeText(EditCollageActivity.this, "please select the images first", Toast.LENGTH_SHORT).show();
                }catch(Exception e){}

            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onDestroy() {

        // Dismisses the save dialog before the activity goes away, so the dialog does not outlive
        // its window; any error thrown by dismiss is swallowed.
        if(progressDialog.isShowing()) {
            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {

            }
        }
        adView.destroy();
        super.onDestroy();

        // Detaches drawable callbacks and removes every child under relate, working through the
        // whole view tree.
        releaseView(findViewById(R.id.relate));
        System.gc();
    }

    @Override
    protected void onPause()
    {
        adView.pause();
        super.onPause();
        Log.i("check", "onPause ");


    }
    /**
     * The camera app can cause this activity to be recreated, so the tapped cell index, the
     * pending image URI and whether the camera is pending are kept across that.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putInt("rvId", currentCellIndex);
        // imageUri is still null if no image has been chosen yet, and a Bundle stores that null as
        // is.
        outState.putParcelable("imageUri", imageUri);
        outState.putBoolean("cameraPending", cameraPending);
        super.onSaveInstanceState(outState);
        Log.i("check", "onSaveInstanceState ");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        Log.i("check", "onRestoreInstanceState ");
        super.onRestoreInstanceState(savedInstanceState);
        // The keys match those in onSaveInstanceState. Restoring cameraPending here means a camera
        // result that arrives after recreation is still read from outputPath.
        currentCellIndex = savedInstanceState.getInt("rvId");
        imageUri = savedInstanceState.getParcelable("imageUri");
        cameraPending = savedInstanceState.getBoolean("cameraPending");
    }




    /**
     * Walks the tree depth first. Each child is visited before its parent's removeAllViews,
     * because removing the children first would leave the loop nothing to walk.
     */
    private void releaseView(View v) {
        if(v.getBackground()!=null)
            v.getBackground().setCallback(null);
        if(v instanceof ViewGroup) {
            for(int i =0; i < ((ViewGroup)v).getChildCount(); i++) {
                releaseView(((ViewGroup)v).getChildAt(i));
            }
            ((ViewGroup)v).removeAllViews();
        }
    }

    /**
     * Deletes the children before the folder itself, since File.delete only removes an empty
     * directory. For a path that does not exist, isDirectory is false and delete just returns
     * false.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    /**
     * Returns whether compress wrote a JPEG at quality 100 to directory + name. The two are joined
     * as plain strings, so directory must end with a separator. mkdir makes only the last folder
     * level, and every exception is printed and leaves the result false.
     */
    private static boolean saveBitmap(String directory, String name, Bitmap bitmap)
    {
        boolean isSuccess = false;
        boolean sdCardWriteAccess = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardWriteAccess) {

            File dir = new File(directory); //Create a File instance based on the directory
            if (!dir.exists()) //If directory doesn't exist create it
                dir.mkdir();
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(directory + name); //If the file is not available this call will create the file, the directory exists
                isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream); //Save the image using a fileoutputstream
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
            } catch (IOException exception) {
                exception.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return isSuccess; //The method returns a boolean value indicating whether the save was successful or not
    }

    /**
     * Returns false at the first cell without a bitmap. An empty zoomViews list gives true.
     */
    private boolean allCellsFilled() {
        for (ZoomImageView zoomView : zoomViews)
            if (zoomView.bitmap == null)
                return false;

        return true;
    }



    /**
     * Replaces zoomViews with a new list holding one view per shape, each built with the shape's
     * position i. That position is later used as the request code for the cell's picker or camera
     * result.
     */
    private void setLayout(CollageLayout layout) {
        collageLayout = layout;
        zoomViews = new ArrayList<ZoomImageView>();
        cellCount = collageLayout.cells.size();
        int i=0;
        while(i < cellCount) {
            CollageShape shape = collageLayout.cells.get(i);
            zoomViews.add(new ZoomImageView(getApplicationContext(), this, shape, i));
            i++;
        }


        layoutCells(zoomViews);

    }

    /**
     * Clears the cache folder, then walks the cells. An empty cell is removed from both
     * collageLayout.cells and zoomViews, and touch is turned off for the zoom views.
     */
    private void saveCells() {
        deleteRecursive(new File(cachePath));
        bitmaps = new ArrayList<Bitmap>();
        for (int i = 0; i < cellCount; i++) {

            if (zoomViews.get(i).bitmap == null) {
                ZoomImageView.touchEnabled=false;
                collageLayout.cells.remove(i);
                zoomViews.remove(i);
                // Stepping i and cellCount back keeps the next cell, which has just moved into
                // slot i, from being skipped. Example: with cells A (empty), B and C, A is removed
                // at i = 0, i becomes -1 and then 0 again, and B is checked in slot 0.
                i--;
                cellCount--;
            } else {
                // For a filled cell, every view that has a bitmap is cropped and written as j.jpg,
                // where j is its current position, so file names follow the order left after
                // removals.
                for(int j =0;j<zoomViews.size();j++) {
                    ZoomImageView bm = zoomViews.get(j);
                    tempName = j + ".jpg";
                    if (bm.bitmap != null) {
                        hasSaved = saveBitmap(cachePath, tempName, zoomViews.get(j).cropBitmap());
                    }
                }

            }

        }


    }
    /**
     * Turns on handles and the selection on the canvas, redraws it, and rebuilds one plain
     * ImageView per shape in curImageViews to match the shapes' rectangles.
     */
    public final void refreshCells()
    {
        canvasView.showHandles = true;
        canvasView.showSelection = true;
        canvasView.invalidate();
        cellViews = new ArrayList<CollageCell>();
        cellCount = collageLayout.cells.size();
        int i = 0;
        while (i < cellCount)
        {
            CollageShape shape = collageLayout.cells.get(i);
            cellViews.add(new CollageCell(new ImageView(this), shape, i));
            i++;
        }

        layoutImageViews(cellViews);
        layoutImageViews(cellViews);

    }

    /**
     * Sizes the container as a square of screenWidth - 2 * margin with margin on every side. Each
     * ImageView is then placed at its shape's top-left with the shape's width and height, so
     * baseRect coordinates are measured inside that square.
     */
    private void layoutImageViews(ArrayList<CollageCell> cellViews) {
        RelativeLayout parent = (RelativeLayout)this.findViewById(R.id.curImageViews);
        parent.removeAllViews();

        int size = screenWidth - margin * 2;
        RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(size, size);
        parameters.setMargins(margin, margin, margin, margin);
        parent.setLayoutParams(parameters);

        for (CollageCell cellView : cellViews) {
            CollageShape shape = cellView.shape;
            RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(shape.getWidth(), shape.getHeight());
            viewLayoutParams.setMargins((int)shape.baseRect.left, (int)shape.baseRect.top, 0, 0);
            cellView.imageView.setLayoutParams(viewLayoutParams);

            parent.addView(cellView.imageView);
        }




    }

    private void layoutCells(ArrayList<ZoomImageView> zoomViews) {
        RelativeLayout parent = (RelativeLayout)this.findViewById(R.id.outer);
        parent.removeAllViews();

        // Example: with a size of 1064 and a shape whose baseRect right edge is 532, the view's
        // right margin is 1064 - 532 = 532.
        int size = screenWidth - margin * 2;
        RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(size, size);
        parameters.setMargins(margin, margin, margin, margin);
        parent.setLayoutParams(parameters);

        for (ZoomImageView zoomView : zoomViews) {
            CollageShape shape = zoomView.cell;
            RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(shape.getWidth(), shape.getHeight());
            // Right and bottom margins are measured from the container's size so each view is
            // pinned on all four sides of its shape's rectangle.
            viewLayoutParams.setMargins((int)shape.baseRect.left, (int)shape.baseRect.top, (int)(size-shape.baseRect.right), (int)(size-shape.baseRect.bottom));
            zoomView.setLayoutParams(viewLayoutParams);

            parent.addView(zoomView);
        }
    }



    /**
     * In CHANGEIMAGE mode, each other filled cell first draws its cropped view into the bitmap at
     * the same index in bitmaps and has its ready flag cleared. The gallery is then opened with
     * the tapped cell's index as the request code.
     */
    final void pickFromGallery(ZoomImageView button) {


        if (action == EditAction.CHANGEIMAGE) {


            for(int i = 0; i < cellCount; i++) {

                ZoomImageView zoomView = zoomViews.get(i);

                if (zoomView != button) {
                    if (zoomView.bitmap != null) {
                        Bitmap bitmapNew = bitmaps.get(i);
                        Canvas canvas = new Canvas(bitmapNew);
                        zoomView.drawCropped(canvas);
                        zoomView.ready = false;
                    }


                }
            }
        }
        // ACTION_PICK on the external images content URI returns a content URI in data, which
        // readRotation reads through MediaStore's ORIENTATION column.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, button.index);

    }



    /**
     * A cell can be fed from three sources: a URL string when pickingUrl is set, the fixed camera
     * file when cameraPending is set, or otherwise the URI in the result intent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != Activity.RESULT_OK){
            Log.i("check","inside on activity for result gallary");
            // Only request codes below cellCount stand for a cell; a cancelled pick clears that
            // cell's ready flag, and a cancelled camera leaves the next result to the gallery.
            if (requestCode < cellCount) {
                zoomViews.get(requestCode).ready = false;
            }
            cameraPending = false;

        }
        else{

            if (requestCode < cellCount) {
                if(pickingUrl){

                    pickingUrl	=	false;



                    if(data != null){
                        ZoomImageView currentZoomView 		= 	zoomViews.get(requestCode);
                        URL url 							= 	null;

                        try {
                            // A malformed string leaves url null and the task still runs.
                            // loadBitmap then catches the failure and returns null, which shows
                            // the no-photo toast.
                            url = new URL((String)data.getExtras().get("bitmap"));
                        } catch (MalformedURLException exception) {
                            exception.printStackTrace();
                        }
                        new UrlLoadTask(url, currentZoomView).execute();

                    }

                }
                else{
                    Log.i("check","inside on activity");
                    Uri temp =  Uri.fromFile(new File(outputPath));
                    ZoomImageView currentZoomView = zoomViews.get(requestCode);
                    // A camera result is read from outputPath, where the camera wrote it. The URI
                    // goes both to imageUri, which is kept in the saved state, and to the cell's
                    // shape, which CellLoadTask decodes from.
                    if (cameraPending)
                    {
                        if(temp!=null)
                        {
                            imageUri = temp;
                            currentZoomView.cell.imageUri=temp;
                        }
                        else
                        {
                            Toast.makeText(this, "SD card Not Mounted",Toast.LENGTH_SHORT).show();

                        }

                        cameraPending = false;


                    }
                    else
                    {
                        try{
                            // A gallery result carries the chosen content URI in data.getData().
                            if(data.getData()!=null)
                            {
                                imageUri = data.getData();
                                currentZoomView.cell.imageUri = data.getData();
                            }
                            else
                            {
                                Toast.makeText(this, "SD card Not Mounted",Toast.LENGTH_SHORT).show();

                            }
                        }
                        catch (Exception e)
                        {
                            Log.i("check","camera:"+e);
                        }

                    }
                    // The same background load serves both camera and gallery results and reads
                    // the URI stored on the cell's shape.
                    startCellLoad(currentZoomView);
                }
            }
        }
    }

    /**
     * Downloads one image from a URL in the background and puts it into the given cell, with a
     * progress dialog shown meanwhile. It uses the raw AsyncTask type, so the result travels as an
     * Object and is cast back to Bitmap.
     */
    final  class UrlLoadTask extends AsyncTask{
        private ZoomImageView cell;
        URL url;
        ProgressDialog progress;

        UrlLoadTask(URL url, ZoomImageView cell){
            this.url 		= 		url;
            this.cell		=		cell;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created on the UI thread before the download starts. Both branches of onPostExecute
            // dismiss it.
            progress = ProgressDialog.show(EditCollageActivity.this, "", "Please Wait fb...");



        }
        @Override
        protected Object doInBackground(Object... params) {

            return loadBitmap();
        }



        @Override
        protected void onPostExecute(Object result) {

            // A null result means the download or the decode failed.
            Bitmap bitmap = (Bitmap)result;
            if(bitmap != null){

                try {
                    // Errors from applyBitmap are logged and not rethrown, so the dialog is still
                    // dismissed and the cells still refresh.
                    cell.bitmap 	= 	bitmap;
                    cell.applyBitmap();
                } catch (Throwable throwable) {
                    Log.e("AsyncTask", "onPostExecute: finalizing: error: " + throwable.toString());
                }
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }

                // Rebuilds the overlay and hands the updated views to the canvas. Once all cells
                // are filled, or a save has run, the selection highlight is hidden.
                refreshCells();
                canvasView.setSelection(zoomViews);


                if (allCellsFilled()|| bitmaps != null) {
                    canvasView.showSelection = false;
                    canvasView.invalidate();
                }
            }
            else{
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(EditCollageActivity.this, "This Album has no Photo",Toast.LENGTH_SHORT).show();
            }


        }

        /**
         * Opens a connection and decodes the whole stream without sampling. Any exception,
         * including one from a null url, yields null.
         */
        private Bitmap loadBitmap(){
            Bitmap loadedBitmap	=		null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;

                InputStream stream 		= 		url.openConnection().getInputStream();
                loadedBitmap 	= 		BitmapFactory.decodeStream(stream, null, options);

            } catch (Exception e) {
            }

            return loadedBitmap;
        }
    }


    /**
     * The last URI given to a cell. Here it is only kept for the saved state.
     */
    private Uri imageUri;
    /**
     * Synchronized on the activity. An empty cell outside CHANGEIMAGE goes straight to the source
     * dialog; otherwise a confirm dialog appears first. The index is captured as final so that
     * both dialog handlers fetch the view again by position.
     */
    public final synchronized void onCellTapped(ZoomImageView currentButton)
    {

        final int cellButtonID	=	zoomViews.indexOf(currentButton);
        currentCellIndex = cellButtonID;
        if (currentButton.bitmap == null && action != EditAction.CHANGEIMAGE)
        {
            showImageChoice(EditCollageActivity.this, currentButton);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you Really Want to change the image?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        ZoomImageView cellButton = zoomViews.get(cellButtonID);
                        if (cellButton.bitmap != null)
                        {
                            // The bitmap is recycled before the reference is cleared, which frees
                            // its pixels at once instead of waiting for garbage collection. The
                            // isRecycled check that follows only logs.
                            cellButton.bitmap.recycle();
                            if( (cellButton.bitmap.isRecycled()))
                            {
                                Log.d("check","space emptied");
                            }

                            cellButton.bitmap = null;
                        }
                        showImageChoice(EditCollageActivity.this, cellButton);
                        dialog.cancel();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        ZoomImageView cellButton = zoomViews.get(cellButtonID);
                        // Declining leaves the current image in place and just clears the cell's
                        // ready flag.
                        cellButton.ready = false;
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Returns src unchanged when no rotation is recorded, and null for a null or recycled src.
     * Otherwise it returns a rotated copy and recycles the source. Example: an EXIF value of
     * ROTATE_90 gives 90 degrees, so a 400x300 bitmap comes back as 300x400.
     */
    public final Bitmap rotateBitmap(Bitmap src, Uri fileUri) {


        if (src != null && !src.isRecycled()){

            float degrees = readRotation(this, fileUri);
            Bitmap outputBitmap = null;

            if (degrees != 0f) {
                Matrix matrix = new Matrix();
                matrix.preRotate(degrees);
                outputBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

                if(src!=null) {
                    src.recycle();
                    src = null;
                    System.gc();
                }

                if(outputBitmap.isRecycled())    {
                    outputBitmap =null;
                }
                return outputBitmap;
            } else {
                return src;
            }

        }
        else{
            return null;
        }
    }

    /**
     * Content URIs take the ORIENTATION column as degrees. File URIs read the EXIF orientation tag
     * and map only the 90, 180 and 270 rotation codes; any other code, including flips, gives 0.
     * Every other scheme also gives 0.
     */
    private static float readRotation(Context context, Uri photoUri) {
        String scheme = photoUri.getScheme();
        if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {

            String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
            Cursor cursor = context.getContentResolver().query(photoUri, projection, null, null, null);
            float rotation = 0f;
            // An empty cursor leaves the rotation at 0.
            if (cursor.moveToFirst()) {
                rotation = cursor.getInt(0);

            }
            cursor.close();
            return rotation;
        } else if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            try {
                String filePath = photoUri.getPath();
                ExifInterface exifInterface = new ExifInterface(filePath);
                // ORIENTATION_NORMAL is the default when the tag is absent, so such files fall
                // through to the default branch and return 0.
                int exifRotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                switch (exifRotation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90f;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180f;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270f;
                    default:
                        return 0f;
                }
            } catch (IOException e) {
                Log.e("check", "Error checking exif", e);
                return 0f;
            }

        } else {
            return 0f;
        }
    }

    /**
     * Makes two passes over the same URI: the first reads only the bounds, and the second decodes
     * with a sample size chosen from them. The stream is opened again because the first pass has
     * used it up. Every failure returns null.
     */
    public final Bitmap decodeSampled(Uri fileUri, final int imageWidth, final int imageHeight)
    {
        Bitmap bitmap = null;
        InputStream in = null;
        /*SampleSize */
        final BitmapFactory.Options options 	= 	new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        try {
            in 					= 						getContentResolver().openInputStream(fileUri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            final int height 	= 						options.outHeight;
            final int width 	= 						options.outWidth;
            int sampleSize 		= 						1;

            // The sample size comes from the shorter side. Example: a 4000x3000 photo with a
            // 500x500 target is landscape, so the size is round(3000 / 500) = 6. A very thin image
            // can round to 0, which the decoder treats as 1.
            if(height > imageHeight || width > imageWidth) {
                if(width > height){
                    sampleSize 	= 	Math.round((float) height / (float) imageHeight);
                }
                else{
                    sampleSize	= 	Math.round((float) width / (float) imageWidth);
                }
            }

            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            options.inPurgeable	=	 true;
            in = 	getContentResolver().openInputStream(fileUri);


            bitmap = 	BitmapFactory.decodeStream(in, null, options);

            // On 320 dpi screens, downsampled bitmaps are rescaled to cover the requested size
            if(densityDpi == 320){
                float targetRatio 	= 	(float)imageWidth / (float)imageHeight;
                float bitmapRatio 	= 	(float)bitmap.getWidth() / (float)bitmap.getHeight();

                // Only sampled bitmaps are rescaled, and the aspect ratio is kept so the result
                // covers the target. Example: a 400x300 target has a ratio of 1.33; a 300x150
                // bitmap has a ratio of 2, which is larger, so it is scaled to (int)(300 * 2) =
                // 600 by 300.
                if(options.inSampleSize > 1){
                    if(bitmapRatio == targetRatio){
                        bitmap 		= 		Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, false);
                    }
                    else if(bitmapRatio > targetRatio){
                        int scaledWidth 	= 		(int)(imageHeight * bitmapRatio);
                        bitmap 			= 	Bitmap.createScaledBitmap(bitmap, scaledWidth, imageHeight, false);
                    }
                    else if(bitmapRatio < targetRatio){
                        int scaledHeight	=		(int)(imageWidth / bitmapRatio);
                        bitmap 			= 	Bitmap.createScaledBitmap(bitmap, imageWidth, scaledHeight, false);
                    }
                }
            }

            return bitmap;
        }
        catch (FileNotFoundException e)
        {
            try
            {
                // decodeSampled runs on CellLoadTask's background thread, where creating a Toast
                // can throw; the inner catch absorbs that.
                Toast.makeText(getApplicationContext(),"The file doesnot exist on phone. Please download it and then try", Toast.LENGTH_SHORT).show();
            }
            catch(Exception e1){}
        }

        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            // Closes the second stream on every path out of the method, including failures.
            try { if (in != null) in.close(); } catch (IOException e) {}
        }

        return null;
    }

    /**
     * Asks before finishing, since leaving throws away every chosen image. The dialog cannot be
     * dismissed with back.
     */
    @Override
    public void onBackPressed()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All changes will be lost, do u want to continue ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {

                        finish();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }
    /**
     * Starts a new CellLoadTask on each call.
     */
    public final synchronized void startCellLoad(ZoomImageView currentCell) {

        new CellLoadTask().execute(currentCell);
    }
    /**
     * Decodes the cell's image off the UI thread at a size based on the cell, then applies it and
     * refreshes the cells on the UI thread.
     */
    public final  class CellLoadTask extends AsyncTask<ZoomImageView,Void,Bitmap> {

        ZoomImageView cell								= 		null;
        private ProgressDialog progress;
        @Override
        protected Bitmap doInBackground(ZoomImageView... params) {
            Bitmap bitmap = null;


            // Only the first non-null view in params is used; the loop breaks after it.
            if(params.length != 0){
                for(ZoomImageView button : params){
                    if(button != null){
                        cell								= 		button;
                        // The longer side of the cell. Away from 320 dpi the image is decoded for
                        // a square of that size, so both sides cover the cell. Example: a 300x200
                        // cell decodes for 300x300.
                        int buttonSide			= 	(int) Math.max(button.cell.baseRect.height(), button.cell.baseRect.width());
                        if(densityDpi == 320){
                            bitmap 				= 		decodeSampled(button.cell.imageUri, (int)button.cell.baseRect.width(), (int)button.cell.baseRect.height());
                        }
                        else{
                            bitmap 				= 		decodeSampled(button.cell.imageUri, buttonSide, buttonSide);
                        }

                        // Rotation also runs here, off the UI thread. A failed decode clears ready
                        // and leaves the bitmap null.
                        if (bitmap != null) {
                            return rotateBitmap(bitmap, button.cell.imageUri);
                        }
                        else{
                            button.ready 		= 		false;
                        }
                        break;
                    }
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            try
            {
                // A null bitmap leaves the cell as it was, but the overlay and selection are still
                // refreshed.
                if(bitmap != null){
                    cell.bitmap 	= 	bitmap;
                    cell.applyBitmap();
                }
                finalize();
                Log.d("AsyncTask", "onPostExecute: finalized");
            }
            catch (Throwable throwable)
            {
                Log.e("AsyncTask", "onPostExecute: finalizing: error: " + throwable.toString());
            }

            if (progress!=null && progress.isShowing())
            {
                progress.dismiss();
            }

            refreshCells();
            canvasView.setSelection(zoomViews);


            if (allCellsFilled()|| bitmaps != null) {
                canvasView.showSelection = false;
                canvasView.invalidate();
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the background decode starts, and dismissed in
            // onPostExecute.
            progress = ProgressDialog.show(EditCollageActivity.this, "", "PLease Wait..");

        }

    }

    /**
     * Shows a translucent dialog that cannot be cancelled, offering camera, gallery and cancel for
     * one cell. Each button dismisses the dialog.
     */
    private void showImageChoice(Context context, final ZoomImageView cell)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.third_activity_dialog, null);                 /*for third editdialog*/

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Translucent));
        builder.setView(layout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCancelable(false);

        ImageView cameraButton  = (ImageView) layout.findViewById(R.id.from_camera);
        ImageView galleryButton = (ImageView) layout.findViewById(R.id.from_gallary);
        ImageView cancelButton  = (ImageView) layout.findViewById(R.id.cancel_purchase);



        galleryButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                pickFromGallery(cell);
                alertDialog.dismiss();

            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Does the same redraw into bitmaps as pickFromGallery before the camera opens.
                if (action == EditAction.CHANGEIMAGE)
                {
                    for(int i = 0; i < cellCount; i++)
                    {
                        ZoomImageView zoomView = zoomViews.get(i);
                        if (zoomView != cell)
                        {
                            if (zoomView.bitmap != null)
                            {
                                Bitmap bitmapNew = bitmaps.get(i);
                                Canvas canvas = new Canvas(bitmapNew);
                                zoomView.drawCropped(canvas);
                                zoomView.ready = false;
                            }
                        }
                    }
                }
                // The output folder is created when storage is mounted, so that outputPath has a
                // parent folder for the camera to write into.
                final String outputFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Collage Creator New/";
                boolean sdCardAccess = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (sdCardAccess)
                {
                    File directory = new File(outputFolderPath);
                    if (!directory.exists())
                        directory.mkdir();
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                try {
                    Uri photoUri = Uri.fromFile(new File(outputPath));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // cameraPending is set only after startActivityForResult returns without
                    // throwing. If starting the camera fails, the flag keeps its old value.
                    startActivityForResult(intent, cell.index);
                    cameraPending = true;
                    Log.d("check","fileUri : " + photoUri);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                alertDialog.dismiss();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                alertDialog.dismiss();
                // Cancelling clears the cell's ready flag, as a cancelled pick does in
                // onActivityResult.
                cell.ready =false;

            }
        });

    }

    @Override
    public void onStart()
    {
        super.onStart();
    }
    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * When true, onRestart opens SwagatActivity and finishes this activity.
     */
    private boolean returnToSwagat;

    @Override
    protected void onRestart()
    {
        super.onRestart();
        if(returnToSwagat)
        {
            startActivity(new Intent(EditCollageActivity.this, SwagatActivity.class));
            finish();
        }

    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
    }


}
