/*
 * Home screen with a banner ad, a +1 button and five buttons handled by onClick. Start opens
 * SelectCollageActivity once the walk-through has been seen and ExtraActivity otherwise. Share
 * (only when online) and Invite open a chooser with appShareText, and More Apps opens a store
 * search. Rate sends the same text through Google+ when that app is installed and otherwise opens
 * its store page. An interstitial ad is requested in onCreate and shown on the first back press,
 * and the banner follows the activity's pause, resume and destroy calls.
 */
package com.melvozo.collage.creator.maker.free;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;

public class FirstActivity extends Activity implements
View.OnClickListener {

	private boolean swagatPending;
	private AdView adView;
	private InterstitialAd interstitialAd;
	int baseOffset=0;
	int smallGap=15;
	int mediumGap=20;
	int innerGap=15;
	int tightGap=14;
	int wideGap=45;
	/**
	 * Counts back presses for the whole life of the activity and is never reset.
	 */
	private int backPressCount;
	private PlusOneButton plusOneButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);

		findViewById(R.id.start_a).setOnClickListener(this);
		findViewById(R.id.share_app).setOnClickListener(this);
		findViewById(R.id.rate_app).setOnClickListener(this);
		findViewById(R.id.more_apps).setOnClickListener(this);
		findViewById(R.id.invite_frnds).setOnClickListener(this);
		findViewById(R.id.launch_adView);

		//Banner Ad code
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest bannerRequest = new AdRequest.Builder().build();
		adView.loadAd(bannerRequest);
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

		//Interstitial Ad code

		interstitialAd = new InterstitialAd(this);
		// The ad unit id comes from a string resource. The interstitial is loaded only here and
		// shown only when the count is 1, so it appears at most once per activity.
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.admob_interestial_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);



	}

	@Override
	protected void onPause() {
		// The banner is paused before the superclass call and resumed after it.
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		// Points the +1 button at this app's store page, built from the package name, with request
		// code 0; this runs on every resume.
		plusOneButton.initialize("https://play.google.com/store/apps/details?id="+getPackageName(), 0);

	}

	// The first back press shows the interstitial ad, the next one leaves
	@Override
	public void onBackPressed() {

		// If the interstitial has not finished loading, the first press does nothing visible and a
		// second press is needed to leave.
		backPressCount++;
		if (backPressCount == 1) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.start_a) {
			Log.i("taptostart", "clicket hhhhh");

			// Swaps the Rate and Share button backgrounds before navigating.
			findViewById(R.id.rate_app).setBackgroundResource(
					R.drawable.stitch_ratethisapp);
			findViewById(R.id.share_app).setBackgroundResource(
					R.drawable.stitch_sharethisapp1);

			// "icon_created" is set by ExtraActivity, so the walk-through is shown only until it has
			// been opened once.
			SharedPreferences prefs = this.getSharedPreferences("one time", MODE_PRIVATE);
			boolean iconCreated = prefs.getBoolean("icon_created", false);
			if (iconCreated) {
				Intent intent = new Intent(this, SelectCollageActivity.class);
				startActivity(intent);
			}

			else {
				Intent intent = new Intent(this, ExtraActivity.class);
				startActivity(intent);
			}

		} else if (view.getId() == R.id.invite_frnds) {
			shareApp();
		} else if (view.getId() == R.id.more_apps) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://search?q=ExampleApps"));
			startActivity(intent);

		} else if (view.getId() == R.id.share_app) {
			// Offline it only shows a message; online it shares the app's store link.
			if (!isNetworkAvailable(this))
				Toast.makeText(
						this,
						"Please connect to Internet for further Action....",
						Toast.LENGTH_LONG).show();
			else
				shareApp();
		}

		else if (view.getId() == R.id.rate_app) {
			// Rate opens no rating page: it sends appShareText to Google+ or, when Google+ is not
			// installed, opens Google+'s store listing.
			boolean isGooglePlusInstalled = isPackageInstalled("com.google.android.apps.plus");

			if(isGooglePlusInstalled)
			{
				// setPackage limits the intent to the Google+ app, so no chooser appears.
				Intent shareIntent = ShareCompat.IntentBuilder.from(FirstActivity.this)
						.setText(appShareText())
						.setType("text/plain").getIntent()
						.setPackage("com.google.android.apps.plus");
				startActivity(shareIntent);
			}
			else
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.plus"));
				startActivity(intent);
			}

		}
	}

	/**
	 * The text about the app and its store link that Rate, Share and Invite send.
	 */
	private String appShareText() {
		PackageManager pm = getApplicationContext().getPackageManager();
		ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo( this.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
			ai = null;
		}
		final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
		Log.d("check", "appName="+applicationName);
		Log.d("check", "packageName="+this.getPackageName());
		return "I found this awesome application " + applicationName + ".\nYou can download this app from Google Play: https://play.google.com/store/apps/details?id=" + this.getPackageName();
	}

	private void shareApp() {
		ShareCompat.IntentBuilder.from(this).setText(appShareText()).setType("text/plain").startChooser();
	}

	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected; no network or any exception gives false.
	 */
	private static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nInfo = cManager.getActiveNetworkInfo();
			if (nInfo != null && nInfo.isAvailable() && nInfo.isConnected()) {
				return true;
			}
		} catch (Exception localException) {
		}
		return false;
	}


	 
	   /**
	    * Walks the full list of installed applications and compares package names exactly; flags 0
	    * requests no extra metadata.
	    */
	   private boolean isPackageInstalled(String packagename) {
	       PackageManager pm = getPackageManager();
	       List<ApplicationInfo> installedList = pm.getInstalledApplications(0);
	       for (ApplicationInfo info : installedList) {
	         if (info.packageName.equals(packagename)) {
	           return true;
	         }
	       }
	       return false;
	     }
	

	

	@Override
	protected void onRestart() {
		super.onRestart();
		// When swagatPending is true, a restart replaces this screen with SwagatActivity.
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
