// Stand-in for AppLovin MAX (not on any registry here; the ad network is not rebuilt): it
// initializes nothing and reports itself initialized later on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public static final String VERSION = "13.0.0-stand-in";
    /** The application context of the last getInstance call: the ads that take none use it. */
    public static Context applicationContext;

    private final AppLovinSdkConfiguration configuration;

    private AppLovinSdk(Context context) {
        configuration = new AppLovinSdkConfiguration(context);
    }

    public static AppLovinSdk getInstance(Context context) {
        applicationContext = context.getApplicationContext();
        // A new object on every call in this stub; AppLovin's returns one shared instance.
        return new AppLovinSdk(applicationContext);
    }

    public void initialize(AppLovinSdkInitializationConfiguration initConfig, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
