// Stand-in for the Singular SDK (not on any registry here).
package com.singular.sdk;

public class SingularConfig {
    final String apiKey;

    public SingularConfig(String apiKey, String secret) {
        // The secret is dropped here, unlike Singular's own config.
        this.apiKey = apiKey;
    }
}
