/*
 * One JVM runs all these tests, and static state outlives each activity. So @Before clears the
 * shared lists the tests read and the static flags AppActivity keeps. start and launch then build
 * the activity and run the main looper until idle, so callbacks posted during launch have already
 * happened.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.gameanalytics.sdk.GameAnalytics;
import com.singular.sdk.Singular;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Starts AppActivity as Android does, each test from a fresh process state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppActivityTestBase {
    /**
     * The same lists the bridge and the analytics class append to, so clearing them here clears
     * what the app records.
     */
    static final List<String> sent = Cocos2dxJavascriptJavaBridge.scripts;
    static final List<String> events = GameAnalytics.events;

    @Before
    public void freshProcess() {
        sent.clear();
        events.clear();
        Singular.events.clear();
        BillingClient.purchases.clear();
        // Null makes the next billing flow end with the user not paying.
        BillingClient.nextFlowPurchaseState = null;
        AppActivity.isSdkInit = false;
        AppActivity.isShowPrivacy = false;
        AppActivity.googleMobileAdsConsentManager = null;
        AppActivity.bannerView = null;
        AppActivity.isShowBanner = false;
        // Otherwise a manager left from an earlier test would answer onActivityStarted in this
        // one.
        MyApplication.appOpenManager = null;
    }

    static ActivityController<AppActivity> start() {
        // setup runs create, start, postCreate, resume and visible.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Billing and ad answers are posted to the main looper, so they arrive here before the
        // test inspects anything.
        idle();
        return controller;
    }

    static AppActivity launch() {
        return start().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
