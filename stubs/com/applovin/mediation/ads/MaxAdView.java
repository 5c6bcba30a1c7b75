// Stand-in for AppLovin MAX (not on any registry here; the ad network is not rebuilt): a banner is
// a plain grey strip. Once loaded it is displayed, and while refreshing it loads again every 30 s.
package com.applovin.mediation.ads;

import android.graphics.Color;
import android.view.View;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends View {
    private static final long REFRESH_MILLIS = 30_000L;
    private final StandInAd ad;
    private final Runnable refresh = this::loadAd;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId) {
        super(AppLovinSdk.applicationContext);
        ad = new StandInAd(adUnitId, MaxAdFormat.BANNER);
        setBackgroundColor(Color.GRAY);
    }

    public void setListener(MaxAdViewAdListener listener) {
        ad.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.revenueListener = listener;
    }

    public void loadAd() {
        StandInAd.MAIN.removeCallbacks(refresh);
        ad.load(() -> {
            // This stub reports a banner as displayed; AppLovin's banners do not call
            // onAdDisplayed.
            ad.display();
            if (autoRefresh) {
                StandInAd.MAIN.postDelayed(refresh, REFRESH_MILLIS);
            }
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        StandInAd.MAIN.removeCallbacks(refresh);
        StandInAd.MAIN.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        StandInAd.MAIN.removeCallbacks(refresh);
    }
}
