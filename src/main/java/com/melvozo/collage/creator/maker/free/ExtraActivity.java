/*
 * Shows a horizontally paged walk-through inside a LayoutScrollView: three full-screen images and
 * a blank fourth page, with a close button in the top-right corner. Reaching the last page
 * finishes the activity and opens SelectCollageActivity, while the close button only finishes it.
 * onCreate also stores "icon_created" = true in the "one time" preferences, which FirstActivity
 * reads to send later starts straight to SelectCollageActivity. On restart, a true swagatPending
 * sends the user to SwagatActivity instead.
 */
package com.melvozo.collage.creator.maker.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ExtraActivity extends Activity {

	int baseOffset = 0;
	int smallGap = 15;
	int mediumGap = 20;
	int innerGap = 15;
	int tightGap = 14;
	int wideGap = 45;
	private RelativeLayout rootLayout  ;
	private LayoutScrollView collageScroller ;
	private boolean swagatPending;

	private ImageView closeButton;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extra);
		closeButton = new ImageView(this);
		// Pins the close button to the top-right corner; the button is added to rootLayout only at
		// the end of onCreate.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeButton.setImageResource(R.drawable.stitch_cross_help);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExtraActivity.this.finish();
			}
		});

		// Written on the first open, before any page is seen, so the walk-through is skipped next
		// time even if it is closed at once.
		SharedPreferences prefs = this.getSharedPreferences(
				"one time", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit= prefs.edit();
		edit.putBoolean("icon_created", true);
		edit.commit();


		Display display = getWindowManager().getDefaultDisplay();
		// Each page is given exactly this pixel width, so one page fills the screen.
		int width = display.getWidth();  // deprecated
		// The 4 equals the number of page views added below.
		collageScroller = new LayoutScrollView(this,4,width);
		// The over-scroll setting only exists from Gingerbread on, hence the version check.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) collageScroller.setOverScrollMode(View.OVER_SCROLL_NEVER);
		collageScroller.setHorizontalScrollBarEnabled(false);
		collageScroller.setVerticalScrollBarEnabled(false);
		collageScroller.setOnEndListener(new LayoutScrollView.OnEndListener(){
			@Override
			public void onLastPage() {
				// finish() only schedules teardown, so the startActivity call after it still runs.
				Log.i("check", "onend");
				ExtraActivity.this.finish();
				Intent i = new Intent(getBaseContext(),SelectCollageActivity.class);
				startActivity(i);
			}
		});
		rootLayout = (RelativeLayout) findViewById(R.id.layer);
		rootLayout.addView(collageScroller);
		// A LinearLayout is horizontal by default, so the pages sit side by side for the scroller.
		LinearLayout pages = new LinearLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pages.setLayoutParams(params);

		ImageView page1 = new ImageView(this);
		page1.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));
		page1.setImageResource(R.drawable.stitch_page_1);
		page1.setScaleType(ImageView.ScaleType.FIT_XY);
		pages.addView(page1);



		ImageView page2 = new ImageView(this);
		page2.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));
		page2.setImageResource(R.drawable.stitch_page_2);
		page2.setScaleType(ImageView.ScaleType.FIT_XY);

		pages.addView(page2);

		ImageView page3 = new ImageView(this);
		page3.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));
		page3.setImageResource(R.drawable.stitch_page_3);
		page3.setScaleType(ImageView.ScaleType.FIT_XY);

		pages.addView(page3);


		// Empty last page; scrolling to it ends the walk-through
		ImageView page4 = new ImageView(this);
		page4.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));
		pages.addView(page4);

		collageScroller.addView(pages);

		// Added after the scroller, so the RelativeLayout draws the button above the pages.
		rootLayout.addView(closeButton, lp);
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
		if(swagatPending) {
			Intent i = new Intent(this,SwagatActivity.class);
			startActivity(i);
			finish();
		}
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}




}
