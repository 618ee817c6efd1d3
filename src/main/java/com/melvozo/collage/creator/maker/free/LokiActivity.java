/*
 * Activity that only sets the activity_loki layout and keeps no state.
 */
package com.melvozo.collage.creator.maker.free;

import android.app.Activity;
import android.os.Bundle;

public class LokiActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loki);	
	}
}
