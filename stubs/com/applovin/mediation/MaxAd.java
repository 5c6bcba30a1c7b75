// Stand-in for AppLovin MAX (not on any registry here; the ad network is not rebuilt).
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getPlacement();

    String getCreativeId();

    double getRevenue();
}
