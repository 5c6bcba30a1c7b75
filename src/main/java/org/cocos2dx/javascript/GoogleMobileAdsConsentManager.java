/*
 * Wraps the UMP consent information in one process-wide instance that callers reach through
 * getInstance. gatherConsent is run from an activity; afterwards canRequestAds and
 * isPrivacyOptionsRequired tell callers whether ads may load and whether to offer the privacy
 * options form. The form is considered only after the consent status has been refreshed. Either
 * way the listener is called once, with the FormError or with null on success.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/** Gathers the user's consent through Google's User Messaging Platform before ads are requested. */
public final class GoogleMobileAdsConsentManager {
    /**
     * Built by the first getInstance call and kept for the process; once it exists, the context
     * passed to later calls is ignored.
     */
    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    /**
     * Reflects the last known status, which UMP keeps from earlier sessions, so it can be true
     * before gatherConsent finishes.
     */
    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public boolean isPrivacyOptionsRequired() {
        // UNKNOWN, the status before any update, counts as not required.
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /** Updates the consent information, shows the consent form if one is required, then calls back. */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        // Built with no options set.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // The success lambda runs only after a successful update, because the form decision needs
        // fresh status; a failed update goes straight to the listener with its error and no form
        // is shown.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        listener::consentGatheringComplete),
                listener::consentGatheringComplete);
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }
}
