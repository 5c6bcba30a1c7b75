// Stand-in for AppLovin MAX (not on any registry here; the ad network is not rebuilt).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String adUnitId) {
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        ad.listener = listener;
    }

    /** What the next displays earn: for a test's own call only. */
    public void setRevenue(double revenue) {
        ad.revenue = revenue;
    }

    public void showAd(Activity activity) {
        ad.show();
    }
}
