/*
 * Groups string keys and identifiers for services, ad slots split by phone or tablet, and
 * licensing, with separate AMAZON and GOOGLE values where two exist.
 */
package org.cocos2dx.lib;

public interface Constants {

    public String HOCKEY_APP_ID_AMAZON = "YOUR_HOCKEY_APP_ID_AMAZON";
    public String HOCKEY_AP_ID_GOOGLE = "YOUR_HOCKEY_APP_ID_GOOGLE";

    public String DMO_ANALYTICS_KEY_AMAZON = "YOUR_DMO_ANALYTICS_KEY_AMAZON";
    public String DMO_ANALYTICS_KEY_GOOGLE = "YOUR_DMO_ANALYTICS_KEY_GOOGLE";

    public String DMO_ANALYTICS_SECRET_AMAZON = "YOUR_DMO_ANALYTICS_SECRET_AMAZON";
    public String DMO_ANALYTICS_SECRET_GOOGLE = "YOUR_DMO_ANALYTICS_SECRET_GOOGLE";

    public String KOCHAVA_ID = "YOUR_KOCHAVA_ID";

    public String BANNER_AD_PHONE = "YOUR_BANNER_AD_PHONE_ID";
    public String PREINTERSTITIAL_AD_PHONE = "YOUR_PREINTERSTITIAL_AD_PHONE_ID";

    public String BANNER_AD_TABLET = "YOUR_BANNER_AD_TABLET_ID";
    public String PREINTERSTITIAL_AD_TABLET = "YOUR_PREINTERSTITIAL_AD_TABLET_ID";

    public String LICENSING_KEY = "YOUR_LICENSING_KEY";

    /**
     * Interface fields are implicitly public static final, so this stays 1 and can never be
     * reassigned.
     */
    public static int previousID = 1;
}
