/*
 * Loads Google Mobile Ads for a screen. createBannerAdd fills the given AdView, and
 * createFullScreenAdd loads an interstitial and shows it as soon as it has loaded. Both methods
 * initialize MobileAds with the app id from resources before making a request, and both mark the
 * device named by the TestDeviceID string as a test device. The interstitial is kept in one static
 * field, so each call replaces the earlier instance.
 */
package com.dalbenex.spellbee.utilities;

import android.content.Context;

import com.dalbenex.spellbee.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class CommonUtilities {
    private static InterstitialAd mInterstitialAd;

    public static void createBannerAdd(Context context, AdView adView) {
        // Banner ad call from Google Admob Library
        MobileAds.initialize(context,
                context.getString(R.string.adApplicationId));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(
                        context.getString(R.string.TestDeviceID))
                .build();
        adView.loadAd(adRequest);
    }


    public static void createFullScreenAdd(final Context context) {
        /*
        * Init InterstitialAd with ADD UNIT ID which provide by Google Admob
        */

        MobileAds.initialize(context,
                context.getString(R.string.adApplicationId));

        mInterstitialAd = new InterstitialAd(
                context);
        mInterstitialAd.setAdUnitId(context
                .getString(R.string.adUnitIdInterstitial));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(
                        context.getString(R.string.TestDeviceID))
                .build();
        mInterstitialAd.loadAd(adRequest);

        // The listener reads the static field rather than a local copy, so it acts on the instance
        // stored by the latest call. The ad appears over whatever screen is in front when loading
        // completes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }
}
