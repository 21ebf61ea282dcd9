package com.gardenor.core.ads.immersive.utils;

import com.gardenor.core.ads.immersive.fragments.EasyImmersiveChildFragment;
import com.gardenor.core.ads.immersive.model.EasyImmersiveAd;
import com.gardenor.core.ads.immersive.model.Panel;

/**
 * Supplied by the app to build the fragment of each panel of an immersive ad. EasyImmersiveActivity
 * creates it from its class with the no-argument constructor, so an implementation must be a
 * public top-level or static nested class.
 */
public interface EasyImmersiveFragmentCreator {
    /**
     * Implementations build the fragment's arguments with EasyImmersiveChildFragment.getBundle.
     */
    EasyImmersiveChildFragment createFragment(EasyImmersiveAd ad, Panel panel);
}
