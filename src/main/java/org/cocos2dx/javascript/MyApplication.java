/*
 * Tracks the app's activities through lifecycle callbacks registered in onCreate. It keeps a count
 * of started activities so it can tell when the whole app leaves the foreground and when it comes
 * back. On the return, the shared app-open manager is asked to show an ad, once something has
 * assigned it. Resume and pause flip the static isPaused flag. The nested manager owns one
 * MaxAppOpenAd that loads when it is built and reloads after each close or failed display.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * ExampleAppOpenManager's constructor casts this to MaxAdRevenueListener, so whatever is
     * stored here then must implement that interface.
     */
    public static Activity activity;
    /** True while the activity is paused, so the play-time counter counts only play. */
    public static boolean isPaused;
    public static boolean isFirst = true;
    /**
     * Null until something assigns it, so a return to the foreground before then shows nothing.
     */
    public static ExampleAppOpenManager appOpenManager;
    /**
     * Started minus stopped activities; zero means no activity of the app is visible.
     */
    private int startedActivities;
    /**
     * Set only when the count falls to zero, so the very first start (count 0, never backgrounded)
     * shows no ad.
     */
    private boolean inBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        // Feeds the counter below with every activity's lifecycle.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity started) {
        // Back in the foreground: the app-open ad, once the ads are up.
        if (startedActivities++ == 0 && inBackground && appOpenManager != null) {
            appOpenManager.showAdIfReady();
        }
        // Cleared after the check, so a second activity starting while the app is already in front
        // shows nothing.
        inBackground = false;
    }

    @Override
    public void onActivityStopped(Activity stopped) {
        // With one activity the count goes from 1 to 0 and the app counts as backgrounded; when
        // switching activities, Android starts the new one before stopping the old, so the count
        // stays above zero.
        inBackground = --startedActivities == 0;
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        isPaused = false;
    }

    @Override
    public void onActivityPaused(Activity paused) {
        isPaused = true;
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
    }

    /** Loads an app-open ad at once, and again after each one closes or fails to show. */
    public static class ExampleAppOpenManager {
        private final MaxAppOpenAd appOpenAd;

        public ExampleAppOpenManager(Context context) {
            appOpenAd = new MaxAppOpenAd("YOUR_APP_OPEN_AD_UNIT_ID", context);
            // A non-listener activity here throws ClassCastException.
            appOpenAd.setRevenueListener((MaxAdRevenueListener) activity);
            appOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    AppActivity.adDisplayed(ad);
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Reload after each close so the next return has an ad ready.
                    appOpenAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // A failed display reloads as well; a failed load does nothing, so the else
                    // branch of showAdIfReady is what retries it.
                    appOpenAd.loadAd();
                }
            });
            appOpenAd.loadAd();
        }

        void showAdIfReady() {
            if (appOpenAd.isReady()) {
                appOpenAd.showAd();
            } else {
                // Not ready: start a load for the next return rather than showing late.
                appOpenAd.loadAd();
            }
        }
    }
}
