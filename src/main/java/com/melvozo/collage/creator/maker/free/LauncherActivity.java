/*
 * Start screen that shows the loginfb layout with an "Initializing..." progress dialog and a skip
 * button that opens FirstActivity. On the first launch, while the "walk" flag in the "add"
 * preferences is still false, it starts WalkThroughActivity and then stores the flag as true, so
 * later launches skip the walk-through.
 */
package com.melvozo.collage.creator.maker.free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

public class LauncherActivity extends Activity {

	int baseOffset=0;
	int smallGap=15;
	int mediumGap=20;
	int innerGap=15;
	int tightGap=14;
	int wideGap=45;
	private SharedPreferences preferences;
	private boolean walkDone;
	private boolean swagatPending;
	private SharedPreferences.Editor editor;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginfb);

		preferences = getSharedPreferences("add", MODE_PRIVATE);
		walkDone=	preferences.getBoolean("walk", false);
		// The flag is saved right after the walk-through is started, not when it ends, so leaving
		// it early still counts as seen.
		if(!walkDone){
			Intent  i = new Intent(this,WalkThroughActivity.class);
			startActivity(i);
			editor=preferences.edit();
			editor.putBoolean("walk", true);
			editor.commit();
		}
		// The dialog is dismissed when this activity is destroyed.
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage("Initializing...");
		progressDialog.show();
		findViewById(R.id.final_adView);
		// This activity is not finished here, so going back from FirstActivity returns to it with
		// the dialog still showing.
		findViewById(R.id.skipbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LauncherActivity.this,FirstActivity.class);
				startActivity(i);
			}
		});

	}

	@Override
	public void onDestroy() {
		progressDialog.dismiss();
		super.onDestroy();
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
