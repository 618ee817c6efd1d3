/*
 * Runs the collage editing screen. onCreate decodes the cached JPEGs named cachePath plus index
 * plus ".jpg", builds the cell layout, and puts one bitmap into each cell view. Filter picks in
 * selectImage reload the chosen cell's original JPEG, filter it and set it back on that cell.
 * Stickers, a frame, a text overlay and a doodle layer are stacked inside the myview layout, and
 * Done draws that layout into a bitmap, saves it as a PNG, runs a media scan and opens
 * SharingPicActivity. Static fields such as brightness, saturation, strokeWidth, selectedColor and
 * editMode are shared state that applyAdjustment and syncColorPicker write.
 */
package com.melvozo.collage.creator.maker.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvozo.collage.adapter.FontAdapter;
import com.melvozo.collage.adapter.GalleryImageAdapter;
import com.melvozo.collage.creator.maker.free.draw.CollageCell;
import com.melvozo.collage.creator.maker.free.draw.CollageShape;
import com.melvozo.collage.creator.maker.free.draw.DoodleView;
import com.melvozo.collage.creator.maker.free.draw.SelectableStrokeView;
import com.melvozo.collage.creator.maker.free.draw.SliderView;
import com.melvozo.collage.creator.maker.free.draw.ZoomImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import yuku.ambilwarna.AmbilWarnaDialog;

public class FourthActivity extends Activity implements OnClickListener
{
	/**
	 * Screen width in pixels, set in onCreate and used to size the collage canvas and layout;
	 * static, so it keeps the last value across instances.
	 */
	static int displayWidth;
	/**
	 * Last collage rendered by the Done button; it is the bitmap that saveBitmap writes.
	 */
	static Bitmap savedBitmap;
	/**
	 * Starts at 1.0 and is reset in onCreate; applyAdjustment keeps it between 0.3 and 1.
	 */
	static float brightness = 1.0f;
	static int saturation=0;
	/**
	 * Number of shapes in the current layout, set by setupCells; the cells list and the first
	 * cellCount entries of images share these indices.
	 */
	static int cellCount;
	ArrayList<CollageCell> cells;
	/**
	 * Ends with a slash because saveBitmap and the media scan join it directly to the file name.
	 */
	final String saveDir= Environment.getExternalStorageDirectory().getAbsolutePath() + "/Collage Creator New/";
	String savedName= null;
	boolean saved= false;
	private boolean returnToSwagat;
	Context appContext;
	private AdView adView;
	/**
	 * Bitmaps in cache-file order, so entry j came from cachePath + j + ".jpg"; selectImage
	 * replaces entries in place, and setupCells reads the first cellCount of them.
	 */
	private ArrayList<Bitmap> images;
	/**
	 * Used both as a file-name prefix for the cached JPEGs and as the path that onDestroy deletes
	 * recursively.
	 */
	private String cachePath;
	int totalImages;
	int layoutId;
	boolean effectApplied=false;
	/**
	 * The square myview layout that holds the sticker views, the frame view and the selector
	 * overlay; Done renders this layout.
	 */
	public RelativeLayout canvasLayout;	
	/**
	 * Number of sticker slots created so far, from 0 to 5; once it reaches 5, addSticker reuses
	 * slots instead of creating views.
	 */
	int stickerCount;
	/**
	 * Fixed five sticker slots; a slot stays in the array even after its image is cleared by the
	 * delete dialog.
	 */
	ImageView []stickers=new ImageView[5];
	/**
	 * Next slot to overwrite once all five slots exist; it cycles 0 to 4.
	 */
	private int stickerIndex;
	/**
	 * Set when a sticker is deleted so that the next addSticker refills the deleted slot instead
	 * of opening a new one.
	 */
	boolean stickerReplace;
	final int requestCodeOne=102;
	final int requestCodeTwo=103;
	ImageView frameImage;
	/**
	 * Slot of the deleted sticker, found with indexOf on the stickers array, which compares views
	 * by identity.
	 */
	private int pendingStickerId;
	public static EditMode editMode;
	int rotation=0;
	TextView previewText;
	int paddingSmall=15,paddingLarge=20;
	int stepSize=15;
	public static float strokeWidth=20.0f;
	public static int margin;
	int minTextSize=14;
	int maxRotation =45;  
	/**
	 * First created in onCreate and never shown there; selectImage replaces it with a dialog shown
	 * from its own thread and dismisses whichever instance is showing.
	 */
	ProgressDialog pd;	
	public static int selectedColor;
	public static int selectedValue;
	public static int pendingCount;
	public static int densityDpi;
	/**
	 * Last sticker view that got a touch event; the long-press dialog acts on this view.
	 */
	View touchedSticker;	
	/**
	 * Set on every sticker touch event and cleared on ACTION_UP, so the long-press timer only asks
	 * to delete while the finger is still down.
	 */
	boolean pressing=true;

	// Asks to delete the touched sticker when it is held for a second without moving
	final CountDownTimer longPressTimer = new CountDownTimer(1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			// The timer starts on ACTION_DOWN and is canceled once the finger moves more than 10
			// pixels, so reaching this point with pressing still true means a one-second hold
			// without a drag.
			if (pressing) {
				AlertDialog.Builder delDialog = new AlertDialog.Builder(FourthActivity.this);
				delDialog
				.setMessage("Delete this sticker?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								((ImageView) touchedSticker).setImageBitmap(null);
								  stickerReplace = true;
								 pendingStickerId = java.util.Arrays.asList(stickers).indexOf(touchedSticker);
							}
						})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				AlertDialog message = delDialog.create();
				message.show();
			} else {
				cancel();
			}

		}
	};

	CollageCanvasView collageView;	
	CollageLayout layout;
	DoodleView paintView;
	private ColorStripPicker colorPicker;
	private FilterApplier filterApplier;
	private ColorSwatchView doodleTools;
	private LinearLayout backBar;
	/**
	 * Sticker drawables indexed by the sticker gallery position passed to addSticker, so their
	 * order must match the gallery's items.
	 */
	int stickerResIds[] = 
		{
			R.drawable.stitch_sticker7,
			R.drawable.stitch_sticker8,
			R.drawable.stitch_sticker9,
			R.drawable.stitch_sticker10,
			R.drawable.stitch_sticker11,
			R.drawable.stitch_sticker12,
			R.drawable.stitch_sticker13,
			R.drawable.stitch_sticker14,
			R.drawable.stitch_sticker15,
			R.drawable.stitch_sticker16,
			R.drawable.stitch_sticker17,
			R.drawable.stitch_sticker18,
			R.drawable.stitch_sticker19,
			R.drawable.stitch_sticker20,
			R.drawable.stitch_sticker21,
			R.drawable.stitch_sticker22,
			R.drawable.stitch_sticker23,
			R.drawable.stitch_sticker24,
			R.drawable.stitch_sticker25,
			R.drawable.stitch_sticker26,
			R.drawable.stitch_sticker27,
			R.drawable.stitch_sticker28,
			R.drawable.stitch_sticker29,
			R.drawable.stitch_sticker30,
			R.drawable.stitch_sticker31,
			R.drawable.stitch_sticker32,
			R.drawable.stitch_sticker33,
			R.drawable.stitch_sticker34,
			R.drawable.stitch_sticker35,
			R.drawable.stitch_sticker36,
			R.drawable.stitch_sticker37,
			R.drawable.stitch_sticker38,
			R.drawable.stitch_sticker39,
			R.drawable.stitch_sticker40,
			R.drawable.stitch_sticker41,
			R.drawable.stitch_sticker42,
			R.drawable.stitch_sticker43,
			R.drawable.stitch_sticker44,
			R.drawable.stitch_sticker45,
			R.drawable.stitch_sticker46,
			R.drawable.stitch_sticker47,
			R.drawable.stitch_sticker48,
			R.drawable.stitch_sticker49,
			R.drawable.stitch_sticker50
		};

		/**
		 * Frame drawables indexed by the frame gallery position; setFrame adds no frame view for
		 * index 0, so entry 0 is never drawn.
		 */
		int frameResIds[] = 
		{
			R.drawable.stitch_no_frame,
			R.drawable.stitch_frame7,
			R.drawable.stitch_frame8,
			R.drawable.stitch_frame9,
			R.drawable.stitch_frame10,
			R.drawable.stitch_frame11,
			R.drawable.stitch_frame12,
			R.drawable.stitch_frame13,
			R.drawable.stitch_frame14,
			R.drawable.stitch_frame15,
			R.drawable.stitch_frame16,
			R.drawable.stitch_frame17,
			R.drawable.stitch_frame18,
			R.drawable.stitch_frame19,
			R.drawable.stitch_frame20,
			R.drawable.stitch_frame21,
			R.drawable.stitch_frame22,
			R.drawable.stitch_frame23,
			R.drawable.stitch_frame24,
			R.drawable.stitch_frame25,
			R.drawable.stitch_frame26,
			R.drawable.stitch_frame27,
			R.drawable.stitch_frame28,
			R.drawable.stitch_frame29,
			R.drawable.stitch_frame30,
			R.drawable.stitch_frame31,
			R.drawable.stitch_frame32,
			R.drawable.stitch_frame33,
			R.drawable.stitch_frame34,
			R.drawable.stitch_frame35,
			R.drawable.stitch_frame36,
			R.drawable.stitch_frame37,
			R.drawable.stitch_frame38,
			R.drawable.stitch_frame39,
			R.drawable.stitch_frame40
		};

		Vector<Integer> oR = new Vector<Integer>();
		Vector<Integer> dX = new Vector<Integer>();
		Vector<Integer> conn = new Vector<Integer>();
		
		/**
		 * Asset file names for the font list; entries line up by position with fontNames, and the
		 * picked position selects the file loaded with Typeface.createFromAsset.
		 */
		String fontArray[]={
				"ARLRDBD.ttf","Always In My Heart.ttf",
				"JOURNAL.ttf","Anjelika Rose Hollow.ttf","James_Fajardo.ttf","Anjelika Rose Thin.ttf","Joshe.ttf",
				"Anjelika Rose.ttf","KGWaystoSayGoodbye.ttf","Artbrush.ttf","LearningCurve.ttf","BRLNSB.ttf","LearningCurveDashed.ttf",
				"BRLNSDB.ttf","MyLuckyPenny.ttf","BRLNSR.ttf","Nighty Nights.ttf","BurstMyBubble.ttf","Quite Chocolatey.ttf",
				"CalendaryHands.ttf","Sketch Nice.ttf","Stephens Heavy Writing.ttf","TalkingToTheMoon.ttf",
				"ThrowMyHandsUpintheAir.ttf","Cheese Cake.ttf","ThrowMyHandsUpintheAirBold.ttf","Cursive standard Bold.ttf",
				"always forever.ttf","Cursive standard.ttf","girlnextdoor.ttf","handsean.ttf","GaelleingFont.ttf",
				"seriously.ttf","Georgia Belle Hollow.ttf","sixteen.ttf"
			};
			String fontSize[] = 
			{
					"20","22","24","24","26","28","30","32","34","36","38","40"
			};

			/**
			 * Display names passed to FontAdapter next to fontArray; position i here names file i
			 * there.
			 */
			String fontNames[] = {"ARLRDBD",
					"Always In My Heart","JOURNAL","Anjelika Rose Hollow","James_Fajardo","Anjelika Rose Thin","Joshe","Anjelika Rose",
					"KGWaystoSayGoodbye","Artbrush","LearningCurve","BRLNSB","LearningCurveDashed","BRLNSDB","MyLuckyPenny","BRLNSR",
					"Nighty Nights","BurstMyBubble","Quite Chocolatey","CalendaryHands","Sketch Nice","Stephens Heavy Writing",
					"TalkingToTheMoon","ThrowMyHandsUpintheAir","CheeseCake","ThrowMyHandsUpintheAirBold","Cursive standard Bold",
					"always forever","Cursive standard","girlnextdoor","handsean","GaelleingFont","seriously","Georgia Belle Hollow","sixteen"
			};

			/**
			 * Highlighted icons for the filter gallery, indexed by filter position; normalIcons
			 * holds the unhighlighted icon at the same index, and selectImage swaps between them.
			 */
			int[] selectedIcons = new int[]
					{
						R.drawable.stitch_selecticon_nor,
						R.drawable.stitch_selecticon_2,
						R.drawable.stitch_selecticon_3,
						R.drawable.stitch_selecticon_6,
						R.drawable.stitch_selecticon_7,
						R.drawable.stitch_selecticon_8,
						R.drawable.stitch_selecticon_9,
						R.drawable.stitch_selecticon_10,
						R.drawable.stitch_selecticon_11,
						R.drawable.stitch_selecticon_15,
						R.drawable.stitch_selecticon_16,
						R.drawable.stitch_selecticon_17,
						R.drawable.stitch_selecticon_18,
						R.drawable.stitch_selecticon_19,
						R.drawable.stitch_selecticon_20,
						R.drawable.stitch_selecticon_21,
						R.drawable.stitch_selecticon_22,
						R.drawable.stitch_selecticon_23,
						R.drawable.stitch_selecticon_24,
						R.drawable.stitch_selecticon_25,
						R.drawable.stitch_selecticon_26,
					};
			int[] normalIcons = new int[]
					{
						R.drawable.stitch_normalicon_nor,
						R.drawable.stitch_normalicon_2,
						R.drawable.stitch_normalicon_3,
						R.drawable.stitch_normalicon_6,
						R.drawable.stitch_normalicon_7,
						R.drawable.stitch_normalicon_8,
						R.drawable.stitch_normalicon_9,
						R.drawable.stitch_normalicon_10,
						R.drawable.stitch_normalicon_11,
						R.drawable.stitch_normalicon_15,
						R.drawable.stitch_normalicon_16,
						R.drawable.stitch_normalicon_17,
						R.drawable.stitch_normalicon_18,
						R.drawable.stitch_normalicon_19,
						R.drawable.stitch_normalicon_20,
						R.drawable.stitch_normalicon_21,
						R.drawable.stitch_normalicon_22,
						R.drawable.stitch_normalicon_23,
						R.drawable.stitch_normalicon_24,
						R.drawable.stitch_normalicon_25,
						R.drawable.stitch_normalicon_26,
					};
			/**
			 * Also sets the start of the size seek bar, which maps progress p to size p + 20, so
			 * 30 opens at progress 10.
			 */
			private int defaultTextSize = 30;
			View selectedIconView = null;
			int selectedIndex=0;
			int previousIndex=0;
			/**
			 * Static frame choice, reset to 0 in onCreate.
			 */
			static int frameIndex;
			/**
			 * View ids handed to new stickers, starting at 1, so that the drag handler can find
			 * the moved view again with findViewById.
			 */
			private int nextViewId = 1;
			/**
			 * True until the first press of the paint button, which then calls initBuffer on the
			 * doodle view once.
			 */
			private boolean paintInitialized = true;
			/**
			 * True until the first filter pick, which adds the selector overlay to myview once.
			 */
			private boolean layerAdded = true;
			
			/**
			 * Starting color given to the text color dialog; red until changed.
			 */
			static int textColor = Color.RED;
			/**
			 * The first press of the text button opens the editor; later presses show the text
			 * tool bar instead.
			 */
			private boolean firstTextEdit = true;
			public static int screenWidth,screenHeight;
			/**
			 * Cleared for good once style or paint mode is entered; after that the effects button
			 * only shows a toast.
			 */
			private boolean effectsAllowed = true; 

			@Override
			public void onCreate(Bundle savedInstanceState) 
			{
				super.onCreate(savedInstanceState);
				// This dialog is never shown here; selectImage builds and shows its own.
				pd=new ProgressDialog(this);
				pd.setMessage("applying effect...");
				pd.setCancelable(false);
				setContentView(R.layout.activity_fourth);
				adView = (AdView) findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder()
				.build();
				adView.loadAd(adRequest);
				filterApplier=new FilterApplier(this);
				DisplayMetrics metrics = new DisplayMetrics();
				FourthActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				displayWidth = metrics.widthPixels;	
				densityDpi = getResources().getDisplayMetrics().densityDpi;
				
				appContext = FourthActivity.this;		
				saturation=0;
				frameIndex = 0;
				brightness=1.0f;
				
				findViewById(R.id.effects).setOnClickListener(this);
				findViewById(R.id.style).setOnClickListener(this);
				findViewById(R.id.newpic).setOnClickListener(this);
				findViewById(R.id.paint).setOnClickListener(this);				
				findViewById(R.id.done).setOnClickListener(this);
				findViewById(R.id.back).setOnClickListener(this);
				findViewById(R.id.text).setOnClickListener(this);
				findViewById(R.id.frame).setOnClickListener(this);				
				findViewById(R.id.sticker).setOnClickListener(this);
				findViewById(R.id.close_btn).setOnClickListener(this);
		
				canvasLayout = (RelativeLayout) findViewById(R.id.myview);
				previewText = (TextView)findViewById(R.id.text_view);
				previewText.setTextSize(defaultTextSize);
				previewText.setTextColor(Color.BLACK);
				
				DisplayMetrics screenMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);		

				screenWidth = screenMetrics.widthPixels;
				screenHeight = screenMetrics.heightPixels;
		
				final ImageView header = (ImageView)findViewById(R.id.header_view);
				final ImageView bg = (ImageView)findViewById(R.id.imageView);
				// Border width in pixels that grows with screen width; for 1080 pixels it is 1.2 *
				// 1340 / 180 = 8.93, truncated to 8.
				margin=(int)(1.2f * (screenWidth + 260) / 180);

				// The background is a square the width of the screen; the canvas, stickers and
				// frame all use this same square.
				bg.setLayoutParams(
						new RelativeLayout.LayoutParams(screenWidth,screenWidth));	

				final DragTextController textDragger=new DragTextController(previewText, header.getHeight(), bg);
				textDragger.attachTouchListener();
			
				Intent i = getIntent();
				// Extras from the starting screen: layout_id defaults to 0, total defaults to 1,
				// and cachePath has no default.
				layoutId = i.getIntExtra("layout_id", 0);
				totalImages = i.getIntExtra("total", 1);
				cachePath = i.getStringExtra("cachePath");
				
				images = new ArrayList<Bitmap>();
				// Decodes one JPEG per image in index order; BitmapFactory.decodeFile returns null
				// for a missing or unreadable file, so that index then holds null.
				for (int j = 0; j < totalImages; j++) {					
					Log.i("check","cachepath"+cachePath);					
					Bitmap bitmap = BitmapFactory.decodeFile(cachePath
							+ j + ".jpg");
					images.add(bitmap);
				}
				
				// Builds the cell shapes for the chosen layout id at the display width, inset by
				// margin.
				layoutFactory = new LayoutBuilder(displayWidth, layoutId, margin);		
				// The layout is built twice. The canvas view gets the first instance, while layout
				// is then replaced by a second build below, which the selector and cells use.
				layout = layoutFactory.buildCells();		
				
				saturation=0;
				brightness=1.0f;				
				
				collageView= new CollageCanvasView(displayWidth,this,layout);

				final RelativeLayout  frameRelLayout = (RelativeLayout) findViewById(R.id.frameView);
				// Clears the frame layer first so that only this canvas view sits in it.
				frameRelLayout.removeAllViews();
				collageView.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT));
				frameRelLayout.addView(collageView);				
				
				layout =layoutFactory.buildCells(); 
		
				final MyGallery galleryView = (MyGallery)findViewById(R.id.gallery);
				// The filter gallery uses adapter mode 2, the frame gallery mode 0 and the sticker
				// gallery mode 1.
				final GalleryImageAdapter adapter = new GalleryImageAdapter(this,2);
				galleryView.setAdapter(adapter);
				
				final DisplayMetrics gallerymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(gallerymetrics);
		
				// Pulls the gallery left by half the display width plus a sixth of the screen
				// width; on a 1080-pixel screen the left margin becomes -(540 + 180) = -720, and
				// the other margins stay as they were.
				LayoutParams params=galleryView.getLayoutParams();				
				((MarginLayoutParams)params).setMargins(-(gallerymetrics.widthPixels/2+screenWidth/6), ((MarginLayoutParams)params).topMargin, 
						((MarginLayoutParams)params).rightMargin, ((MarginLayoutParams)params).bottomMargin);
				galleryView.setOnItemClickListener(new OnItemClickListener() {	
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos,
							long id) {
						selectImage(pos, view);
					}
				});
	
				colorPicker = new ColorStripPicker(appContext,this);		
				// The selector covers the screen-width square and works on the rebuilt layout;
				// selectImage adds it to myview only on the first filter pick.
				imageSelector = new SelectableStrokeView(appContext,screenWidth,screenWidth,layout);			
				
				((LinearLayout)findViewById(R.id.colorpicker)).addView(colorPicker);
				((LinearLayout)findViewById(R.id.colorpicker)).setVisibility(View.GONE);				
		
				// Splits the doodle bar into fifths: the swatch takes one fifth, the slider three
				// fifths and the undo button one fifth, all half a fifth tall; for 1080 pixels
				// that is 216 by 108 and 648 by 108.
				int size=screenWidth/5;
				LinearLayout doodleItems=(LinearLayout)findViewById(R.id.doodleItems);
				doodleTools = new ColorSwatchView(appContext, this,size,size/2);				
				doodleItems.addView(doodleTools,0);				
				SliderView slider = new SliderView(appContext,this,size*3,size/2);		
				doodleItems.addView(slider,1);				
				ImageView undo  = (ImageView)findViewById(R.id.undo);
				undo.setLayoutParams(new LinearLayout.LayoutParams(size, size/2));
				undo.setOnClickListener(this);
				doodleItems.setVisibility(View.GONE);				
				
				// This must run after layout is rebuilt, because setupCells reads layout.cells
				// and expects images to hold at least one bitmap per shape.
				setupCells();
				
				paintView=new DoodleView(this);				
				RelativeLayout paintLayer=(RelativeLayout)findViewById(R.id.paintview);
				paintLayer.removeAllViews();
				// The doodle layer is inset by margin on each side, so for 1080 pixels and margin
				// 8 it is a 1064-pixel square.
				paintLayer.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth-margin*2,screenWidth-margin*2));
				((RelativeLayout.LayoutParams)paintLayer.getLayoutParams()).setMargins(margin, margin,margin, margin);
				paintView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,screenWidth));
				paintLayer.addView(paintView);
		
				if(images != null)
				{
					findViewById(R.id.gallery).setVisibility(View.VISIBLE);				
					final ImageView effects =(ImageView)findViewById(R.id.effects);
					effects.setImageResource(R.drawable.stitch_effects);				
		
					Gallery framegallery = (Gallery) findViewById(R.id.frame_gallery);
					GalleryImageAdapter frameAdapter = new GalleryImageAdapter(this,0); 
					framegallery.setAdapter(frameAdapter);
		
					((MarginLayoutParams)framegallery.getLayoutParams()).setMargins(-(gallerymetrics.widthPixels/2+displayWidth/6), ((MarginLayoutParams)params).topMargin, 
							((MarginLayoutParams)params).rightMargin, ((MarginLayoutParams)params).bottomMargin);
		
					framegallery.setOnItemClickListener( new OnItemClickListener() {	
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int pos,
								long id) {
							setFrame(pos);					
						}
					});

					Gallery stickeralbum = (Gallery) findViewById(R.id.sticker_gallery);
					GalleryImageAdapter stickeradapter = new GalleryImageAdapter(this,1); 
					stickeralbum.setAdapter(stickeradapter);
		
					// params now points at the sticker gallery's own layout parameters, and its
					// left margin is shifted the same way.
					params = stickeralbum.getLayoutParams();
		
					((MarginLayoutParams)params).setMargins(-(gallerymetrics.widthPixels/2+displayWidth/6), ((MarginLayoutParams)params).topMargin, 
							((MarginLayoutParams)params).rightMargin, ((MarginLayoutParams)params).bottomMargin);
		
			stickeralbum.setOnItemClickListener(new OnItemClickListener() {	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					addSticker(pos);					
				}
			});				
		}
	}
			
			
			/**
			 * While fewer than five slots exist, or a deleted slot is waiting, a new draggable
			 * view is added; after that, the existing slots take the new image in turn, 0 through
			 * 4, and keep their positions.
			 */
			final void addSticker(int position) {
				Log.i("check","doNormalwork "+position);
				int resId = stickerResIds[position];
				
				
				if (stickerCount < 5) {
					
					// After a sticker is deleted, the next sticker is placed back into the deleted
					// slot and stickerCount stays; otherwise it takes the next new slot.
					int slot = stickerCount;
					if (true == stickerReplace) {
						slot = pendingStickerId;
						stickerReplace = false;
					} else {
						stickerCount++;
					}
					stickers[slot] = new ImageView(FourthActivity.this);
					stickers[slot].setImageResource(resId);

					stickers[slot].setId(nextViewId);
					nextViewId++;

					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					rlp.addRule(RelativeLayout.ALIGN_LEFT);
					
					// A new sticker has zero margins, so it starts at the top-left corner of the
					// canvas.
					canvasLayout.addView(stickers[slot], rlp);
					stickers[slot].setOnTouchListener(new OnTouchListener() {

						// Per-sticker drag state: the raw touch point and the sticker's margins at
						// the moment the finger went down.
						float downX;
						float downY;
						float moveX;
						float moveY;
						int startLeft;
						int startTop;

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							
							Log.i("ontouch","sticker toched  ...");							
							touchedSticker = v;
						    pressing=true;
							switch (event.getAction()) {

							case MotionEvent.ACTION_DOWN:
								Log.i("ontouch","sticker toched down...");
								
								// Raw screen coordinates are stored because the view moves under
								// the finger, and coordinates relative to the view would shift
								// with it.
								RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
								float x = event.getRawX();
								float y = event.getRawY();
								this.downX = x;
								this.downY = y;
								this.startLeft = lp.leftMargin;
								this.startTop = lp.topMargin;
								longPressTimer.start();
								break;

							case MotionEvent.ACTION_MOVE:
								Log.i("ontouch","sticker toched move...");
								ImageView currentStickerView =(ImageView)findViewById(v.getId());
								
								// Builds new parameters from the current ones and changes only the
								// two margins below.
								RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(currentStickerView.getLayoutParams());
								int stx = (int) event.getRawX();
								int sty = (int) event.getRawY();
								float dx = stx - this.downX;
								float dy = sty - this.downY;
								// A drag of more than 10 pixels on either axis stops the long
								// press, so dragging never asks to delete.
								if(Math.abs(dx)>10 || Math.abs(dy)>10)
								{
									longPressTimer.cancel();		
								}

								// New position = start margin + finger offset; for example, a
								// start of 100 with dx 50 gives 150, and on a 1080-pixel screen a
								// 200-pixel sticker at 950 is pulled back to 880.
								moveX = this.startLeft + dx;
								moveY = this.startTop + dy;

								if (moveX + currentStickerView.getWidth() > screenWidth) {
									moveX = screenWidth - currentStickerView.getWidth();
								}
								// The bottom edge is also checked against screenWidth, because the
								// canvas is a square as wide as the screen.
								if(moveY + currentStickerView.getHeight() > screenWidth) {
									moveY = screenWidth - currentStickerView.getHeight();
								}
								// The left and top limits are applied last, so a sticker larger
								// than the canvas ends up at 0.
								if (moveX <= 0) {
									moveX = 0;
								}
								if (moveY <= 0) {
									moveY = 0;
								}
								rlp.leftMargin = (int) moveX;
								rlp.topMargin = (int) moveY;
								currentStickerView.setLayoutParams(rlp);
								break;

							case MotionEvent.ACTION_UP:
								// With pressing false, the timer's onFinish cancels instead of
								// showing the delete dialog.
								pressing=false;
								break;
								
							default:
								break;
							}
							return true;
						}
					});

				} else {
					// Reuses the slots in turn: with stickerIndex at 4, slot 4 gets the image and
					// the index wraps to 0.
					stickers[stickerIndex].setImageResource(resId);
					stickerIndex++;

					if (stickerIndex > 4) {
						stickerIndex = 0;
					}
				}
								
			}
			
			private LayoutBuilder layoutFactory;
			
			/**
			 * Applies filter pos to the cell that the selector marks: the old bitmap is recycled,
			 * the untouched JPEG is decoded again from the cache, copied through a file, filtered
			 * and set on that cell, so filters never stack on earlier results.
			 */
			final void selectImage(int pos, View view) {
				// The first pick adds the selector overlay to myview and enables it; later picks
				// reuse it.
				if(layerAdded){				
					imageSelector.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
					((RelativeLayout)findViewById(R.id.myview)).addView(imageSelector);				
					imageSelector.setVisibility(View.VISIBLE);
					imageSelector.enabled=true;
					layerAdded=false;
				}
				Log.d("check","selceted image : "+imageSelector.selected);
				// Gives the previously picked gallery item its normal icon again, using the stored
				// index, before the new item is highlighted.
				if (selectedIconView != null) {
					((ImageView)selectedIconView).setImageResource(normalIcons[selectedIndex]);
					selectedIconView.invalidate();
				}
				
				((ImageView)view).setImageResource(selectedIcons[pos]);
				view.invalidate();
				
				selectedIconView = view;
				selectedIndex = pos;
				
				
				// Set under its own lock once the effect is applied, so that a dialog is either shown
				// before that and dismissed below, or not shown at all.
				final boolean[] applied = {false};
				if (pos != 0) {
					// The progress dialog is shown from a separate thread that has its own Looper,
					// because the filtering below runs on the UI thread and would otherwise block
					// the dialog from appearing. The Looper quits once the dialog is dismissed.
					// Position 0 shows no dialog.
					new Thread() {
						public void run() {
							Looper.prepare();
							synchronized (applied) {
								if (applied[0]) return;
								pd=ProgressDialog.show(FourthActivity.this, "", "applying effect..",true, true);
								pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
									public void onDismiss(DialogInterface dialog) {
										Looper.myLooper().quit();
									}
								});
							}
							Looper.loop();
						}
					}.start();
				}
							
				// The bitmap is recycled before the new decode so that two full copies are not
				// held at once; images and cells share the selected index.
				images.get(imageSelector.selected).recycle();
				images.set(imageSelector.selected,BitmapFactory.decodeFile(cachePath+imageSelector.selected+".jpg"));			

				// copyBitmapViaFile recycles the bitmap it is given and returns a new one with the
				// same pixels, so the list entry is replaced right after.
				Bitmap localBitmap = copyBitmapViaFile(images.get(imageSelector.selected));
				images.set(imageSelector.selected,filterApplier.applyFilter(pos, localBitmap));
				
			
				cells.get(imageSelector.selected).setBitmap(images.get(imageSelector.selected));			
				
				try 
				{
				// The dialog's own thread dismisses it; a thread that has not shown it yet shows none.
				synchronized (applied) {
				applied[0] = true;
				// If the dialog from onCreate is still the current one, it was never shown and
				// isShowing is false, so nothing is dismissed.
				if(pd!=null && pd.isShowing())
					pd.dismiss();
				}
				} catch (Exception e) {
				}
				// The cell views live in curImageViews, so it is redrawn to show the new bitmap.
				final RelativeLayout curImageViews = (RelativeLayout)findViewById(R.id.curImageViews);
				curImageViews.invalidate();
				Log.i("check", "aagya");
				
			}
			
			/**
			 * Removes the previous frame view, then adds the new frame as a screen-width square on
			 * top of canvasLayout; position 0 leaves the canvas without a frame.
			 */
			final void setFrame(int pos) {
				if (null != frameImage) {
					canvasLayout.removeView(frameImage);
					canvasLayout.invalidate();
				}
				
				frameImage = new ImageView(appContext);
				
				if(pos!=0)
				{
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							screenWidth, screenWidth);
					frameImage.setImageResource(frameResIds[pos]);
					params.addRule(RelativeLayout.ALIGN_LEFT);
					// The frame is added after the earlier children, so it is drawn above the
					// cells and above stickers that already exist.
					canvasLayout.addView(frameImage, params);
				}
				
			}		
			
//=================================on click========================================================================
		
			SelectableStrokeView  imageSelector;
			boolean loading=false;
			
			/**
			 * Handles every toolbar button by view id; each branch switches the tab icons between
			 * the selected drawable and the one ending in 1, and shows only the panel for that
			 * tool.
			 */
			@Override
			public void onClick(View v) 
			{				
				// The preferences are read only by the sticker branch, for the one-time tutorial.
				final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				if(v.getId()==R.id.newpic)
				{
					((ImageView)findViewById(R.id.newpic)).setImageResource(R.drawable.stitch_newpic);
					((ImageView)findViewById(R.id.effects)).setImageResource(R.drawable.stitch_effects1);
					((ImageView)findViewById(R.id.style)).setImageResource(R.drawable.stitch_style1);
					((ImageView)findViewById(R.id.paint)).setImageResource(R.drawable.stitch_paint1);
				
	
					findViewById(R.id.gallery).setVisibility(View.GONE);
					
					findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
				
					findViewById(R.id.colorpicker).setVisibility(View.GONE);	

					findViewById(R.id.doodleItems).setVisibility(View.GONE);
					
				// Yes finishes the activity without saving; No only closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("All changes will be lost, do u want to continue ?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				
			 }
				else if(v.getId()==R.id.effects)
				{				
					((ImageView)findViewById(R.id.newpic)).setImageResource(R.drawable.stitch_newpic1);
					((ImageView)findViewById(R.id.effects)).setImageResource(R.drawable.stitch_effects);
					((ImageView)findViewById(R.id.style)).setImageResource(R.drawable.stitch_style1);
					((ImageView)findViewById(R.id.paint)).setImageResource(R.drawable.stitch_paint1);				
									
					// Effects are allowed only until style or paint mode has been entered.
					if (effectsAllowed) {
						if (images != null) {
							findViewById(R.id.gallery).setVisibility(	View.VISIBLE);
						} else {
							Toast.makeText(this,"please select the images first",	Toast.LENGTH_SHORT).show();
						}				
						findViewById(R.id.colorpicker).setVisibility(View.GONE);
						findViewById(R.id.doodleItems).setVisibility(View.GONE);					
					}
					else
					{
						Toast.makeText(this,"You can't apply Effect now",Toast.LENGTH_SHORT).show();
					}				
				 
				}
				else if(v.getId()==R.id.style)
				{
					((ImageView)findViewById(R.id.newpic)).setImageResource(R.drawable.stitch_newpic1);
					((ImageView)findViewById(R.id.effects)).setImageResource(R.drawable.stitch_effects1);
					((ImageView)findViewById(R.id.style)).setImageResource(R.drawable.stitch_style);				
					((ImageView)findViewById(R.id.paint)).setImageResource(R.drawable.stitch_paint1);
					
					if(images != null)
					{
						// Style mode turns off cell selection and the static ZoomImageView touch
						// flag, and swaps the main bar for the back bar.
						imageSelector.setVisibility(View.GONE);
						imageSelector.enabled=false;
						ZoomImageView.touchEnabled=false;					
						effectsAllowed=false;
						
						findViewById(R.id.bottom_linear).setVisibility(View.GONE);
						findViewById(R.id.bottom_linear_back).setVisibility(View.VISIBLE);
						findViewById(R.id.gallery).setVisibility(View.GONE);
					}
					else				
					{
						((ImageView)findViewById(R.id.style)).setImageResource(R.drawable.stitch_style1);
					    Toast.makeText(this,"please select the images first",Toast.LENGTH_SHORT).show();
					}				
					
					findViewById(R.id.frame_gallery).setVisibility(View.GONE);
					findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
					findViewById(R.id.gallery).setVisibility(View.GONE);
					findViewById(R.id.colorpicker).setVisibility(View.GONE);
					findViewById(R.id.doodleItems).setVisibility(View.GONE);					
				}			
				else if(v.getId()==R.id.paint)
				{
					((ImageView)findViewById(R.id.newpic)).setImageResource(R.drawable.stitch_newpic1);
					((ImageView)findViewById(R.id.effects)).setImageResource(R.drawable.stitch_effects1);
					((ImageView)findViewById(R.id.style)).setImageResource(R.drawable.stitch_style1);
					((ImageView)findViewById(R.id.paint)).setImageResource(R.drawable.stitch_paint);
					
					if(images != null)
					{
						effectsAllowed=false;
						imageSelector.setVisibility(View.GONE);
						imageSelector.enabled=false;
					
						// The doodle buffer is set up only on the first press of paint; later
						// presses keep the strokes already drawn.
						if(paintInitialized)
						{
							paintView.enabled=true;
							paintView.initBuffer();
							paintInitialized=false;
						}
					
					findViewById(R.id.colorpicker).setVisibility(View.VISIBLE);			
					findViewById(R.id.doodleItems).setVisibility(View.VISIBLE);
					editMode=EditMode.DOODLE;
				
					// Picking the color picker's current point again brings the stored color up to
					// date as the doodle panel opens.
					colorPicker.selectPoint(colorPicker.pointX,colorPicker.pointY);
					Log.i("ava color", "x"+colorPicker.pointX+colorPicker.pointY);
					colorPicker.ready = true;				
					}
					else
					{
						((ImageView)findViewById(R.id.paint)).setImageResource(R.drawable.stitch_paint1);
						Toast.makeText(this,"please select the images first",Toast.LENGTH_SHORT).show();
					}	
					
					findViewById(R.id.frame_gallery).setVisibility(View.GONE);
					findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
					findViewById(R.id.gallery).setVisibility(View.GONE);
					
				 }
				else if(v.getId()==R.id.undo)
				{				
					paintView.undo();
				
				}
				else if(v.getId()==R.id.done)
				{
					if(images != null)
					{
						((ImageView)findViewById(R.id.done)).setImageResource(R.drawable.stitch_done);
						((ImageView)findViewById(R.id.effects)).setImageResource(R.drawable.stitch_effects1);
						((ImageView)findViewById(R.id.style)).setImageResource(R.drawable.stitch_style1);
					
						findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
						findViewById(R.id.frame_gallery).setVisibility(View.GONE);
						findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
						findViewById(R.id.gallery).setVisibility(View.GONE);
						
						imageSelector.setVisibility(View.GONE);
						imageSelector.enabled=false;
						ZoomImageView.touchEnabled=false;
					
						RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.myview);	
						
						// Forces a measure and layout pass at the exact size in myview's layout
						// parameters, so that getWidth and getHeight hold real values before the
						// view is drawn into the bitmap.
						int w= android.view.View.MeasureSpec.makeMeasureSpec(relativeLayout.getLayoutParams().width, android.view.View.MeasureSpec.EXACTLY);
				        int h= android.view.View.MeasureSpec.makeMeasureSpec(relativeLayout.getLayoutParams().height, android.view.View.MeasureSpec.EXACTLY);
				        relativeLayout.measure(w, h);
				        relativeLayout.layout(0, 0, relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight());
				        
				        // RGB_565 has no alpha channel, so the saved PNG is fully opaque and uses
				        // two bytes per pixel in memory.
				        Bitmap b = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.RGB_565);
				        Canvas c = new Canvas(b);
				        relativeLayout.draw(c);
				        savedBitmap=b;
				        

				        if (null != savedBitmap) {
				        	
				            try {
								
				            	try {		        	
				        			SharedPreferences settings = getSharedPreferences("one time", Context.MODE_PRIVATE);
				        			SharedPreferences.Editor editor = settings.edit();	        		         
				        			// A save counter kept in the "one time" preferences; with a
				        			// stored count of 4 the new count is 5, and since the key was
				        			// just committed, the name becomes "Collage Creator_5.png".
				        			int  previousValue = settings.getInt("count", 0);
				        			editor.putInt("count", previousValue + 1);
				        			editor.commit();
				        			Calendar c1 = Calendar.getInstance();
				        			long tzOffset = c1.get(Calendar.ZONE_OFFSET); 
				        			long dstOffset = c1.get(Calendar.DST_OFFSET);
				        			long current_time_in_mills = c1.getTimeInMillis() + tzOffset + dstOffset;
				        			int toMilliTimes = 24 * 60 * 60  * 1000;
				        			int new_time_in_mills = (int) (current_time_in_mills % toMilliTimes) ;
				        			savedName= "Collage Creator_" + (settings.getInt("count",new_time_in_mills)) + ".png";
				        			// saved is true only if external storage is mounted and the
				        			// PNG was written.
				        			saved=this.saveBitmap(saveDir, savedName, savedBitmap);
				        			
				        			if (saved) {
				        				
				        	            // The media scan lets other apps find the new file; the
				        	            // callback only logs.
				        	            MediaScannerConnection.scanFile(FourthActivity.this,  
				        	                    new String[] { saveDir +savedName}, new String[]{"image/*"},  
				        	                    new MediaScannerConnection.OnScanCompletedListener() {                            
				        	                    public void onScanCompleted(String path, Uri uri) {                             
				        	                        Log.d("check", "inside scan completed");
				        	                        
				        	                    }

				        	                });
				        	            
				        	            Toast.makeText(FourthActivity.this,"Image is saved to "+saveDir+" "+savedName ,Toast.LENGTH_LONG).show();
				        			}
				        			
				        		if (!saved) {
				        			Toast.makeText(this, "Could not save to temporary location...\nPlease insert SD card", Toast.LENGTH_SHORT).show(); 
				        		}
				        		else{
				        			// The full saved path goes to the sharing screen under
				        			// "SelectedUri", and this screen finishes, so Back does not
				        			// return to the editor.
				        			Intent i = new Intent(this, SharingPicActivity.class);
									i.putExtra("SelectedUri",saveDir+savedName);
									startActivity(i);
									finish();
									Log.d("check", "outside scan completed");
				        			}
								
								
								} catch (ActivityNotFoundException e) {
								}
				        	} catch (Exception e1) {
				        	}
				        }				     
					}
					else
					{
						Toast.makeText(this,"please select the images first",Toast.LENGTH_SHORT).show();
					}
				}
				else if(v.getId() ==R.id.back)
				{				
					((ImageView)findViewById(R.id.style)).setImageResource(R.drawable.stitch_style1);
					findViewById(R.id.bottom_linear).setVisibility(View.VISIBLE);
					findViewById(R.id.bottom_linear_back).setVisibility(View.GONE);
					findViewById(R.id.gallery).setVisibility(View.GONE);
					findViewById(R.id.frame_gallery).setVisibility(View.GONE);
					findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
					findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
				}
				else if(v.getId() == R.id.text)
				{

					((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.stitch_text);
					((ImageView)findViewById(R.id.frame)).setImageResource(R.drawable.stitch_frames1);

					findViewById(R.id.frame_gallery).setVisibility(View.GONE);

					findViewById(R.id.sticker_gallery).setVisibility(View.GONE);

					((ImageView)findViewById(R.id.sticker)).setImageResource(R.drawable.stitch_stickers1);

					// The first text press opens the text editor directly; later presses show the
					// text tool bar.
					if( true == firstTextEdit)
					{
						findViewById(R.id.done_btn).setBackgroundResource(R.drawable.stitch_textbutton_normal);
						findViewById(R.id.text_smily_inner_layout).setVisibility(View.VISIBLE);
						EditText editText = (EditText)findViewById(R.id.edit_text);
						editText.setVisibility(View.VISIBLE);
						editText.invalidate();
						editText.setTextColor(Color.BLACK);
						editText.setTextSize(32);
						firstTextEdit =false;
					}
					else
					{
						findViewById(R.id.textItem_linarView).setVisibility(View.VISIBLE);
					}
				}
				else if(v.getId()==R.id.frame)
				{
					((ImageView)findViewById(R.id.frame)).setImageResource(R.drawable.stitch_frames);
					((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.stitch_text1);
					((ImageView)findViewById(R.id.sticker)).setImageResource(R.drawable.stitch_stickers1);

					findViewById(R.id.textItem_linarView).setVisibility(View.GONE);

					findViewById(R.id.frame_gallery).setVisibility(View.VISIBLE);

					findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
				}
				else if(v.getId()== R.id.sticker)
				{
					// On the first sticker press ever, the flag is stored and the tutorial is
					// shown instead of the gallery; close_btn then hides the tutorial and opens
					// the gallery.
					if(!prefs.getBoolean("first_time", false)) {

						final SharedPreferences.Editor prefsEditor = prefs.edit();

						if (prefsEditor != null){
							prefsEditor.putBoolean("first_time", true);}
						prefsEditor.commit();
					
						findViewById(R.id.sticker_tutorial).setVisibility(View.VISIBLE);
					}

					else {
						((ImageView)findViewById(R.id.sticker)).setImageResource(R.drawable.stitch_stickers);
						((ImageView)findViewById(R.id.frame)).setImageResource(R.drawable.stitch_frames1);
						((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.stitch_text1);

						findViewById(R.id.textItem_linarView).setVisibility(View.GONE);

						findViewById(R.id.frame_gallery).setVisibility(View.GONE);

						findViewById(R.id.sticker_gallery).setVisibility(View.VISIBLE);


					}
				}else if (v.getId() == R.id.close_btn){

					findViewById(R.id.sticker_tutorial).setVisibility(View.GONE);


					((ImageView)findViewById(R.id.sticker)).setImageResource(R.drawable.stitch_stickers);
					((ImageView)findViewById(R.id.frame)).setImageResource(R.drawable.stitch_frames1);
					((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.stitch_text1);

					findViewById(R.id.textItem_linarView).setVisibility(View.GONE);

					findViewById(R.id.frame_gallery).setVisibility(View.GONE);

					findViewById(R.id.sticker_gallery).setVisibility(View.VISIBLE);

				}

			}
			
			
			/**
			 * Writes the bitmap as a PNG to path + name and creates the folder if needed; the
			 * result is false when storage is not mounted or when writing or compressing fails.
			 * PNG is lossless, so Android ignores the quality value of 100.
			 */
			private static boolean saveBitmap(String path, String name, Bitmap bitmap) {
		        boolean done = false;
		        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		            File mkDir = new File(path);
		            if (!mkDir.exists()) {
		                mkDir.mkdirs();
		            }
		            // Save file
		            try {
		                // path and name are joined with no separator added, so path must end with
		                // one.
		                FileOutputStream fos = new FileOutputStream(path + name);
		                done = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		                fos.flush();
		                fos.close();
		            } catch (FileNotFoundException e) {
		                e.printStackTrace();
		                done = false;
		            } catch (IOException e) {
		                e.printStackTrace();
		                done = false;
		            }
		            catch (Exception e) {
		                e.printStackTrace();
		                done = false;
					}

		        }
		        return done;
		    }
			
			
			/**
			 * Builds one cell per layout shape, places their views, and only then gives cell i the
			 * bitmap at images index i.
			 */
			private void setupCells() {
				// Turns on the handles of the canvas view and asks it to redraw.
				collageView.showHandles=true;
				collageView.invalidate();
				cells = new ArrayList<CollageCell>();
				cellCount = layout.cells.size();

				for(int i=0; i < cellCount; i++){
					CollageShape shape = layout.cells.get(i);
					cells.add(new CollageCell(new ImageView(this),shape,i));
				}
				layoutCells(cells);
				for(int i=0; i < cellCount; i++){
					cells.get(i).setBitmap(images.get(i));
				}					

			}
			
			/**
			 * Empties the container, sizes it to the canvas minus margin on each side, and places
			 * each cell's view at its shape's base-rectangle top-left corner, with the shape's
			 * width and height, so shape coordinates are taken relative to the inset container.
			 */
			private void layoutCells(ArrayList<CollageCell> cells) {
				final RelativeLayout curImageViews = (RelativeLayout) findViewById(R.id.curImageViews);
				curImageViews.removeAllViews();
		    	curImageViews.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth-margin*2,screenWidth-margin*2));
				((RelativeLayout.LayoutParams)curImageViews.getLayoutParams()).setMargins(margin, margin,margin, margin);
				
		    	

		    	for (CollageCell cell : cells) {


		    		CollageShape shape = cell.shape;
		    		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(shape.getWidth(), shape.getHeight());
					lp.setMargins((int)shape.baseRect.left,(int)shape.baseRect.top, 0, 0);
					cell.imageView.setLayoutParams(lp);
					curImageViews.addView(cell.imageView);
				}
			}
			
			/**
			 * editMode is set to DOODLE when paint mode starts; the other values are not set in
			 * the code shown.
			 */
			public enum EditMode{
				CHANGEIMAGE,DOODLE,CANCEL;
			};
			
			/**
			 * Handles the text tool buttons: edit opens the editor, color opens a color dialog
			 * seeded with textColor, font opens a full-screen font list, and size opens a seek bar
			 * dialog.
			 */
			public void textClick(View v)
			{
				if(v.getId()==R.id.edit_btn)
				{
					findViewById(R.id.done_btn).setBackgroundResource(R.drawable.stitch_textbutton_normal);
					
					findViewById(R.id.text_smily_inner_layout).setVisibility(View.VISIBLE);
					EditText editText = (EditText)findViewById(R.id.edit_text);
					editText.setVisibility(View.VISIBLE);
					editText.setTextColor(Color.BLACK);
					editText.setTextSize(32);
					previewText.setVisibility(View.VISIBLE);
					
				}
				else if(v.getId()==R.id.color_btn)
				{
					try
					{
						// The chosen color is handled by TextColorListener; any exception while
						// building the dialog is only logged.
						TextColorListener listener = new TextColorListener(FourthActivity.this);
						AmbilWarnaDialog dlg = new AmbilWarnaDialog(this, textColor, listener);					
						dlg.show();
					}
					catch (Exception e) {
						Log.i("check","textClick "+e);
					}	
					
				}
				else if(v.getId()==R.id.font_btn)
				{					
					LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					FontAdapter fontAdapter;

					View layout = inflater.inflate(R.layout.fourth_font_list, null, false);
					ListView listView = (ListView) layout.findViewById(R.id.id_list_view);
					fontAdapter = new FontAdapter(this, fontArray, fontNames);
					listView.setAdapter(fontAdapter);
					listView.setTextFilterEnabled(true);
					listView.setCacheColorHint(0);
					listView.requestFocus(0);

					final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
					dialog.setTitle("Select Font");
					dialog.setContentView(layout);
					dialog.setCancelable(true);
					dialog.getWindow().getAttributes().gravity = Gravity.LEFT | Gravity.TOP;		
					dialog.show();
					listView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Loads the picked font file from the root of the app's assets and
							// applies it to the preview, showing the preview if it was hidden.
							Typeface type = Typeface.createFromAsset(getAssets(), fontArray[position]);				
							previewText.invalidate();
							if(previewText.isShown())
							{
								previewText.setTypeface(type);			
							}
							else
							{
								previewText.setTypeface(type);	
								previewText.setVisibility(View.VISIBLE);
							}						
							dialog.dismiss();
						}
						

					});		
					
				}
				else if(v.getId() ==R.id.size_btn)
				{				
					AlertDialog.Builder alert = new AlertDialog.Builder(this);			

					alert.setTitle("Adjust Text Size");
					SeekBar seekbar = new SeekBar(this);			
					// Progress 0 to 35 maps to text sizes 20 to 55; the bar opens at progress 10,
					// that is size 30, every time.
					seekbar.setMax(35);
					seekbar.setProgress(defaultTextSize-20);
					seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						private int textSize;
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {					
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar, int progValue, boolean fromUser) {
							// This is the same view as previewText, looked up again by id.
							TextView txtVw = (TextView)findViewById(R.id.text_view);
							textSize = progValue +20;
							txtVw.setTextSize(textSize);
							txtVw.invalidate();
						}
					});

					alert.setView(seekbar);

					alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {					
							dialog.dismiss();
						}
					});			

					alert.create();
					alert.show();
					
				}
					
			}
			
			/**
			 * On done_btn it closes the editor, shows the text tool bar, hides the soft keyboard
			 * and copies the typed text into the preview.
			 */
			public void smilyBarClick(View v)
			{				
				
				
				if(v.getId()==R.id.done_btn)
				{
					findViewById(R.id.done_btn).setBackgroundResource(R.drawable.stitch_textbutton_rollover);
					
					findViewById(R.id.text_smily_inner_layout).setVisibility(View.GONE);
					findViewById(R.id.textItem_linarView).setVisibility(View.VISIBLE);
					
					if (null != v && null != FourthActivity.this) 
			        {
			            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			        }
					
					EditText editText = (EditText)findViewById(R.id.edit_text);
					previewText.setText(editText.getText());
					previewText.invalidate();
					previewText.setVisibility(View.VISIBLE);
				}			
			}

			/**
			 * Called with an adjustment id. Id 0 sets brightness to progress/100, clamped to the
			 * range 0.3 to 1, so 50 gives 0.5 and 10 gives 0.3. Id 1 sets saturation to 1.3 times
			 * progress, truncated, so 50 gives 65. Id 2 sets strokeWidth to 0.2 times progress.
			 * Any other id is ignored.
			 */
			public static void applyAdjustment(int adjustId, float progress) {

				switch (adjustId) {
				case 0:
					brightness = progress / 100;
					if (brightness > 1) {
						brightness = 1;
					} else if (brightness < 0.3) {
						brightness = (float) 0.3;
					}

					break;
				case 1:
					saturation = (int) (1.3f * progress);
					break;
				case 2:					
					strokeWidth = 0.2f * progress;					
					break;
				default:
					break;
				}
			}
			
			/**
			 * Reads the picker's color into the shared static first, then passes that value to the
			 * doodle swatch, so both hold the same color.
			 */
			public final void syncColorPicker()
			{
				selectedColor = colorPicker.getSelectedColor();
				doodleTools.setColor(selectedColor);
			}
			
			@Override
			public void onBackPressed() 
			{
				// Hiding the tutorial does not use up the press; the bar check below still runs.
				View sticker=findViewById(R.id.sticker_tutorial);
				if(sticker.getVisibility()==View.VISIBLE)
				{
					findViewById(R.id.sticker_tutorial).setVisibility(View.INVISIBLE);
				}
				backBar=(LinearLayout)findViewById(R.id.bottom_linear_back);
				// When the back bar is showing, Back leaves style mode; otherwise it asks before
				// discarding the collage.
				if(backBar.getVisibility()==View.VISIBLE)
				{
					findViewById(R.id.bottom_linear).setVisibility(View.VISIBLE);
					findViewById(R.id.bottom_linear_back).setVisibility(View.GONE);
					findViewById(R.id.bottom_linear_back).setVisibility(View.GONE);
					findViewById(R.id.gallery).setVisibility(View.GONE);
					findViewById(R.id.frame_gallery).setVisibility(View.GONE);
					findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
					findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
					findViewById(R.id.text_smily_inner_layout).setVisibility(View.GONE);
				}
				else
				{AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("All changes will be lost, do u want to continue ?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();				               
		    }
				
			}
			
			@Override
			protected void onDestroy() {
				// Deletes the cached JPEGs and their folder, so the images cannot be reloaded once
				// this screen is destroyed.
				deleteRecursive(new File(cachePath));
				adView.destroy();
				super.onDestroy();
				System.gc();
				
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
				if (returnToSwagat) {
					startActivity(new Intent(this,SwagatActivity.class));
					finish();
				}
			}
			
			@Override
			protected void onResume() {
				super.onResume();
				// Resumes and pauses the ad view in step with the activity's lifecycle.
				adView.resume();
			}
			
			@Override
			protected void onPause() {
				adView.pause();
				super.onPause();
				Log.i("check","onPause ");
			}
			
			/**
			 * Deletes children before their folder, because File.delete fails on a folder that is
			 * not empty.
			 */
			private static void deleteRecursive(File fileOrDirectory) {
			    if (fileOrDirectory.isDirectory())
			        for (File child : fileOrDirectory.listFiles())
			            deleteRecursive(child);

			    fileOrDirectory.delete();
			}

			
			@Override
			protected void onPostCreate(Bundle savedInstanceState) {
				super.onPostCreate(savedInstanceState);
			}
			
			// Moves the pixels through a memory-mapped temp file so the old bitmap can be freed first
			private static Bitmap copyBitmapViaFile(Bitmap bitmap){
			    FileChannel outChan = null;
				
				try {
					
					// Uses one fixed temp file in the external storage root and deletes it after
					// the copy.
					File outFile = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");
		    		RandomAccessFile memFile = new RandomAccessFile(outFile, "rw");
		    		
					int w = bitmap.getWidth();
					int h = bitmap.getHeight();
					Bitmap.Config conf = bitmap.getConfig();
					
					outChan = memFile.getChannel();
					// Maps rowBytes times height bytes; a 1000 by 800 ARGB_8888 bitmap has 4000
					// row bytes and needs 3,200,000 bytes.
					MappedByteBuffer outBuf = outChan.map(FileChannel.MapMode.READ_WRITE, 0, bitmap.getRowBytes() * h);
					
					bitmap.copyPixelsToBuffer(outBuf);
					bitmap.recycle();
					System.gc();
					
					// The new bitmap matches the old one's width, height and config, so the
					// buffered pixels fit it exactly; the buffer position is reset because
					// copyPixelsToBuffer moved it to the end.
					bitmap = Bitmap.createBitmap(w,h,conf);
					((Buffer) outBuf).position(0);
					bitmap.copyPixelsFromBuffer(outBuf);
					
					outChan.close();
					// If the file cannot be opened, the exception is caught and the bitmap passed
					// in is returned unchanged.
					memFile.close();
					outChan = null;
					
					outFile.delete();
					
				}catch (FileNotFoundException e) {
					e.printStackTrace();
				}catch (IOException e) {
					e.printStackTrace();
				}finally {
					// Closing the channel also closes the file it came from.
					try { if (outChan != null) outChan.close(); } catch (IOException e) {}
				}
				
			    return bitmap;
			}
		
		
	}
