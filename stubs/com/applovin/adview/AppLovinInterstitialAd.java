// Stand-in for the second ad service's full-screen ad, which is not rebuilt here: show() shows
// nothing.
package com.applovin.adview;

import android.app.Activity;

public final class AppLovinInterstitialAd {

    private AppLovinInterstitialAd() {
    }

    public static void show(Activity activity) {
    }
}
