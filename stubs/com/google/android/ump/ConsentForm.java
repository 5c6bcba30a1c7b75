// Stand-in for Google's User Messaging Platform (not on any registry here; the consent service is
// not rebuilt).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
