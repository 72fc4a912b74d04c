package com.torlatro.fffccc.common;

import com.torlatro.fffccc.api.ApiUrls;

/**
 * Addresses of the app's own web pages.
 */
public class AppConfigHelper {

    private static final AppConfigHelper INSTANCE = new AppConfigHelper();

    /**
     * The user agreement page, served under the API root.
     */
    public static final String CONSUMER_AGREEMENT_PATH = "/h5/consumer_agreement.html";

    private AppConfigHelper() {
    }

    public static AppConfigHelper getInstance() {
        return INSTANCE;
    }

    public String getConsumerAgreementUrl() {
        // The path begins with "/", so the base is joined to it as it is, with no separator added.
        return ApiUrls.miscApiBase + CONSUMER_AGREEMENT_PATH;
    }
}
