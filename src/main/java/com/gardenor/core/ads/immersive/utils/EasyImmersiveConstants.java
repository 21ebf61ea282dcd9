/*
 * Shared names and codes for immersive ad storage: the ad and download table columns, download
 * statuses and request types, retry limits, and the asset kinds that AssetType restricts to IMAGE
 * or VIDEO.
 */
package com.gardenor.core.ads.immersive.utils;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface EasyImmersiveConstants {
    /**
     * Columns of the ad table
     */
    String AD_ID = "adId";
    String START = "start";
    /**
     * Epoch seconds. Ads whose end is before the current time count as expired and are deleted.
     */
    String END = "end";
    String LAST_MODIFIED = "lastModified";

    /**
     * Columns of the download table
     */
    String URL = "url";
    String AD_TABLE = "ad";
    String TYPE = "type";
    String TRIES = "tries";
    String PATH = "path";
    String THUMB_PATH = "thumb_path";
    String STATUS = "status";
    String ASSET_TYPE = "assetType";
    String DL_TABLE = "download";

    String WIDTH = "width";
    String HEIGHT = "height";


    int AD_TABLE_CODE = 2;
    int DL_TABLE_CODE = 1;

    /**
     * Only rows whose status is STATUS_SUCCESSFUL are loaded into the manager's downloaded-file
     * cache.
     */
    int STATUS_PENDING = 0;
    int STATUS_SUCCESSFUL = 1;
    int STATUS_FAILED = 2;
    int STATUS_STOPPED = 3;

    int DOWNLOAD = 0;
    int DELETE = 1;

    int MAX_TRIES = 3;
    int TRY_DELAY_MINUTES = 5;

    int IMAGE = 0;
    int VIDEO = 1;

    /**
     * The values of ASSET_TYPE.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({IMAGE, VIDEO})
    @interface AssetType {
    }
}
