/*
 * Activity that sets no content layout in onCreate, so it shows no views of its own. A restart
 * with swagatPending true opens SwagatActivity and finishes it.
 */
package com.melvozo.collage.creator.maker.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RectangleActivity extends Activity {
	 int baseOffset=0;
	 	int smallGap=15;
	 	int mediumGap=20;
	 	int innerGap=15;
	 	int tightGap=14;
	 	int wideGap=45;
	private boolean swagatPending;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	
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
