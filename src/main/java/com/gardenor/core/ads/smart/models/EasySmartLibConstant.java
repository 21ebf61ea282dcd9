package com.gardenor.core.ads.smart.models;

import com.gardenor.core.R;

public interface EasySmartLibConstant {
    /**
     * String resource holding the base URL of the Smart native queries.
     */
    int SMART_BASE_URL_RESOURCE_ID = R.string.easy_smart_base_url;
}
