// Stand-in for AppLovin MAX (not on any registry here; the ad network is not rebuilt): what the
// full-screen stand-in ads share.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

abstract class FullscreenAd {
    final StandInAd ad;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        ad = new StandInAd(adUnitId, format);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.revenueListener = listener;
    }

    public void loadAd() {
        ad.load(null);
    }

    public boolean isReady() {
        return ad.ready;
    }
}
