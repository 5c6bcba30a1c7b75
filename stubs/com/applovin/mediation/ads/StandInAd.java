// Stand-in for AppLovin MAX (not on any registry here; the ad network is not rebuilt): what every
// stand-in ad shares. Nothing is fetched or drawn: a load makes the ad ready, and showing a ready
// ad reports what a shown ad reports. Callbacks come later on the main looper, as the SDK's do.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

final class StandInAd implements MaxAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    boolean ready;
    /** Nothing was sold, so 0 unless a test's own call sets it. */
    double revenue;

    StandInAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    void load(Runnable afterLoaded) {
        // A load here always succeeds; the SDK's can end in onAdLoadFailed instead.
        MAIN.post(() -> {
            ready = true;
            listener.onAdLoaded(this);
            if (afterLoaded != null) {
                afterLoaded.run();
            }
        });
    }

    void display() {
        listener.onAdDisplayed(this);
        revenueListener.onAdRevenuePaid(this);
    }

    void show() {
        if (!ready) {
            return;
        }
        ready = false;
        MAIN.post(() -> {
            display();
            if (listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) listener).onUserRewarded(this, new MaxReward() {
                });
            }
            listener.onAdHidden(this);
        });
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        // Fixed in this stub; the SDK names whichever network served the ad.
        return "AppLovin";
    }

    @Override
    public String getPlacement() {
        return null;
    }

    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }
}
