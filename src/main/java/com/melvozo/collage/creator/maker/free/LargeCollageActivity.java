/*
 * Shows the activity_fifth layout and adds no behavior of its own. The one exception is a restart
 * with swagatPending true, which opens SwagatActivity and finishes this activity; onPostCreate
 * only calls the superclass.
 */
package com.melvozo.collage.creator.maker.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LargeCollageActivity extends Activity {

	int baseOffset = 0;
	int smallGap = 15;
	int mediumGap = 20;
	int innerGap = 15;
	int tightGap = 14;
	int wideGap = 45;
	private boolean swagatPending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fifth);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (swagatPending) {
			Intent i = new Intent(this, SwagatActivity.class);
			startActivity(i);
			finish();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

}
