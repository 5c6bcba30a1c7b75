// Stand-in for the GameAnalytics SDK (not on any registry here): it keeps each event with its
// fields, in order, as the SDK does on the device before upload, and logs it; nothing is sent.
// Events are taken only once it is initialized.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GameAnalytics {
    public static final List<String> events = new ArrayList<>();
    private static boolean initialized;

    public static void setEnabledInfoLog(boolean enabled) {
    }

    public static void setEnabledVerboseLog(boolean enabled) {
    }

    public static void configureAutoDetectAppVersion(boolean enabled) {
    }

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        initialized = true;
    }

    public static void addDesignEvent(String eventId) {
        add("design:" + eventId);
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId,
            String cartType, String receipt, String store, String signature) {
        add("business:" + currency + ":" + amount + ":" + itemType + ":" + itemId + ":" + cartType + ":" + store);
    }

    public static void addImpressionMaxEvent(String adNetworkVersion, JSONObject impressionData) {
        add("impression:max:" + adNetworkVersion + ":" + impressionData);
    }

    /**
     * No field is checked in this stub; the SDK drops events whose ids or currency fail its
     * validation.
     */
    private static void add(String event) {
        if (!initialized) {
            Log.w("GameAnalytics", "not initialized, dropped: " + event);
            return;
        }
        Log.i("GameAnalytics", event);
        events.add(event);
    }
}
