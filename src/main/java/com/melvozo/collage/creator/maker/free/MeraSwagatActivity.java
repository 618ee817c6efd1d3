/*
 * Activity that shows the activity_mera_swagat layout; its onStart and onDestroy only pass through
 * to the platform and add no behavior.
 */
package com.melvozo.collage.creator.maker.free;

import android.app.Activity;
import android.os.Bundle;

public class MeraSwagatActivity extends Activity{
	 String personName = "Lina";
	 int baseOffset=0;
 	int smallGap=15;
 	int mediumGap=20;
 	int innerGap=15;
 	int tightGap=14;
 	int wideGap=45;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mera_swagat);

	}
	@Override
	protected void onStart() {
		super.onStart();
		
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
