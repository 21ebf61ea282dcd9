package com.gardenor.core.rate.interfaces;

/**
 * An activity over which the rating popup may open, when it allows it at that moment.
 */
public interface IEasyRateLauncherActivity {
    boolean canLaunchRatingPopup();
}
