/*
 * Holds app-level details from the info key of the app info reply; Gson fills fields by matching
 * names, and ApiService.getAppContent copies all seven into preferences.
 */
package com.jaltavan.audiojoy.api.dto;

public class Info {

    private String appShortName;
    private String appUnlockIapProductId;
    private String appShortLink;
    private String appUnlockQuote;
    private String appUnlock1MonthIapProductId;
    private String appUnlock3MonthIapProductId;
    /**
     * Stored under the image-to-share preference exactly as received, with nothing added to it.
     */
    private String appWebPromoImageName;

    public String getAppShortName() {
        return appShortName;
    }

    public String getAppUnlockIapProductId() {
        return appUnlockIapProductId;
    }

    public String getAppShortLink() {
        return appShortLink;
    }

    public String getAppUnlockQuote() {
        return appUnlockQuote;
    }

    public String getAppUnlock1MonthIapProductId() {
        return appUnlock1MonthIapProductId;
    }

    public String getAppUnlock3MonthIapProductId() {
        return appUnlock3MonthIapProductId;
    }

    public String getAppWebPromoImageName() {
        return appWebPromoImageName;
    }
}
