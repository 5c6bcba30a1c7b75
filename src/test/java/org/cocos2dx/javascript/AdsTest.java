/*
 * Exercises AppActivity's ad features under Robolectric. Each test launches the activity through
 * the base class, calls the static entry points the game uses, and lets the main looper run. It
 * then inspects the scripts sent to the game, the recorded analytics events and the app's shared
 * preferences. The constants are the exact script strings the assertions expect. Covered are
 * consent with and without a mainland-China locale, the privacy options form, rewarded,
 * interstitial, banner and app-open ads, and the one-cent revenue threshold.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.melemoe.cocoAnimePrincessDressUp.R;
import com.singular.sdk.Singular;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

public class AdsTest extends AppActivityTestBase {
    static final String SHOW_PRIVACY = "showPrivacy && showPrivacy();";
    static final String REWARD = "var node=cc.find(\"Canvas\");node.getComponent(\"APKControl\").APKGetReward();";
    static final String VIDEO_FAIL = "var node=cc.find(\"Canvas\");node.getComponent(\"APKControl\").videoFailRemind();";
    static final String CLOSED = "SetIntVideoShowTime();";

    /**
     * The app's own file, named after the package; the consent IABTCF keys live in the default
     * preferences, and the privacy test reads both.
     */
    static SharedPreferences appPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void consentIsGatheredThenAdsStartAndThePrivacyOptionsAreOffered() {
        // With the default locale, launching is expected to set up both managers and send the
        // privacy prompt.
        launch();
        assertNotNull(AppActivity.googleMobileAdsConsentManager);
        assertNotNull(MyApplication.appOpenManager);
        assertTrue(sent.contains(SHOW_PRIVACY));
        assertTrue(AppActivity.getPrivacyFlag());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void mainlandStartsAdsWithoutAskingForConsent() {
        launch();
        // Under zh-rCN no consent manager is made, yet the app-open manager still exists.
        assertNull(AppActivity.googleMobileAdsConsentManager);
        assertNotNull(MyApplication.appOpenManager);
        assertFalse(sent.contains(SHOW_PRIVACY));
    }

    @Test
    public void privacyOptionsKeepANewConsentStringWithItsDate() {
        AppActivity activity = launch();
        SharedPreferences app = appPreferences(activity);
        // No consent string in the default preferences yet, so nothing is copied into the app's
        // file.
        AppActivity.GoPrivacy();
        idle();
        assertFalse(app.contains("IABTCF_TCString"));

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_TCString", "CPnew").putString("IABTCF_AddtlConsent", "2~1.2").commit();
        AppActivity.GoPrivacy();
        idle();
        // The second call copies both strings and stamps the date in the yyyy-MM-dd form
        // getCurrentDate returns.
        assertEquals("CPnew", app.getString("IABTCF_TCString", null));
        assertEquals("2~1.2", app.getString("IABTCF_AddtlConsent", null));
        assertEquals(AppActivity.getCurrentDate(), app.getString("GDPRDate", null));
    }

    @Test
    public void rewardedVideoRewardsWhenReadyAndRemindsWhenNot() {
        launch();
        // Drop the launch scripts so index 0 below counts only this test's.
        sent.clear();
        // Two calls before the looper runs: the first script must be the failure reminder, and
        // once the looper runs a reward and a close are expected.
        AppActivity.ShowRewardVideo();
        AppActivity.ShowRewardVideo();
        idle();
        assertEquals(VIDEO_FAIL, sent.get(0));
        assertTrue(sent.contains(REWARD));
        assertTrue(sent.contains(CLOSED));
        // After the shown ad closes, another is expected to be loaded.
        assertTrue(MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID").isReady());
    }

    @Test
    public void interstitialLogsItsNameAndTellsTheGameWhenClosed() {
        launch();
        sent.clear();
        AppActivity.ShowIntVideo(0, "level");
        idle();
        // The design event is inter_ followed by the name argument.
        assertTrue(events.contains("design:inter_level"));
        assertEquals(CLOSED, sent.get(0));

        sent.clear();
        // ShowInt takes no name; only the close script is checked.
        AppActivity.ShowInt(0);
        idle();
        assertEquals(CLOSED, sent.get(0));
    }

    @Test
    public void bannerIsAddedOnceAtTheBottomHiddenAndShownAgain() {
        AppActivity activity = launch();
        FrameLayout content = activity.findViewById(android.R.id.content);
        AppActivity.AddBannerAds();
        idle();
        MaxAdView banner = AppActivity.bannerView;
        assertSame(content, banner.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // The height comes from banner_height, with the banner anchored bottom centre.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.banner_height), params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);

        AppActivity.HideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        // Events so far; two idle minutes while hidden must add none, showing auto-refresh is
        // paused.
        int shown = events.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("refresh stopped", shown, events.size());

        AppActivity.AddBannerAds();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertSame(banner, AppActivity.bannerView);
        // Three children are the game container, the splash image and one banner, so the second
        // AddBannerAds reused the first view.
        assertEquals(3, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // Two more minutes now record events, so refresh resumed.
        assertTrue("refresh started", events.size() > shown);
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBack() {
        // start keeps the controller so the test can drive the lifecycle.
        ActivityController<AppActivity> controller = start();
        // Stopping the only activity drops MyApplication's started count to zero and marks the app
        // as backgrounded.
        controller.pause().stop();
        events.clear();
        // Restarting finds the count at zero with inBackground set, so the app-open manager is
        // asked to show.
        controller.restart().resume();
        idle();
        assertTrue(events.get(0), events.get(0).contains("YOUR_APP_OPEN_AD_UNIT_ID"));
    }

    @Test
    public void adRevenueAccumulatesUntilOneCentIsReported() {
        SharedPreferences app = appPreferences(launch());
        // getInstance is keyed by unit id, so this is the ad AppActivity shows.
        MaxRewardedAd ad = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID");
        AppActivity.ShowRewardVideo();
        idle();
        // At zero revenue nothing is cached and no adRevenue event reaches Singular.
        assertFalse(app.contains("TaichiTroasCache"));
        assertTrue(Singular.events.stream().noneMatch(event -> event.startsWith("adRevenue")));

        // 0.006 is under one cent, so one display caches 0.006; the next makes 0.012, passes one
        // cent, is reported, and resets the cache to 0.
        ad.setRevenue(0.006);
        try {
            AppActivity.ShowRewardVideo();
            idle();
            assertEquals(0.006f, app.getFloat("TaichiTroasCache", -1), 1e-6);
            AppActivity.ShowRewardVideo();
            idle();
            assertEquals(0f, app.getFloat("TaichiTroasCache", -1), 0);
        } finally {
            // In finally, so a failed assertion cannot leave revenue set on the shared instance
            // for later tests.
            ad.setRevenue(0);
        }
    }
}
