// Stand-in for Google's User Messaging Platform (not on any registry here; the consent service is
// not rebuilt).
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
