package com.gardenor.easyvoyage.ads.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.smartadserver.android.library.model.SASAdElement;
import com.gardenor.util.screen.ScreenUtil;

public class SmartUtil {

    /**
     * In landscape, a width of 0 means no landscape size was given, and the portrait size is used.
     * Portrait never falls back to landscape.
     */
    public static int getWidthAccordingOrientation(@NonNull Context context, @NonNull SASAdElement sasAdElement) {
        int width;
        if (ScreenUtil.isOrientationPortrait(context)) {
            width = sasAdElement.getPortraitWidth();
        } else {
            width = sasAdElement.getLandscapeWidth();
            if (width == 0) {//If no landscape size is provide by smart then we use the portrait one
                width = sasAdElement.getPortraitWidth();
            }
        }
        return width;
    }

    /**
     * Same fallback rule as the width, so width and height always come from the same orientation
     * unless only one landscape value is 0.
     */
    public static int getHeightAccordingOrientation(@NonNull Context context, @NonNull SASAdElement sasAdElement) {
        int height;
        if (ScreenUtil.isOrientationPortrait(context)) {
            height = sasAdElement.getPortraitHeight();
        } else {
            height = sasAdElement.getLandscapeHeight();
            if (height == 0) {//If no landscape size is provide by smart then we use the portrait one
                height = sasAdElement.getPortraitHeight();
            }
        }
        return height;
    }

}
