/*
 * Lets a handler claim ad click URLs it recognizes and then open them.
 */
package com.gardenor.core.ads.interfaces;

import android.support.annotation.Nullable;

public interface EasyAdClickHandler {
    boolean handlesClickUrl(@Nullable String url);

    void open(String url);
}
