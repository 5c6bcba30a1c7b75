// Stand-in for the Singular SDK (not on any registry here): it keeps each event with its fields,
// in order, as the SDK does on the device before upload, and logs it; nothing is sent.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Singular {
    public static final List<String> events = new ArrayList<>();

    public static void init(Context context, SingularConfig config) {
        add("init:" + config.apiKey);
    }

    public static void revenue(String currency, double amount, Object purchase) {
        add("revenue:" + currency + ":" + amount);
    }

    public static void adRevenue(SingularAdData data) {
        add("adRevenue:" + data.adPlatform + ":" + data.currency + ":" + data.revenue);
    }

    private static void add(String event) {
        Log.i("Singular", event);
        events.add(event);
    }
}
