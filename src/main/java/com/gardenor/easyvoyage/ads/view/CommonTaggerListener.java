/*
 * Sends an analytics click event when an ad opens; it never handles URLs itself.
 */
package com.gardenor.easyvoyage.ads.view;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.core.ads.smart.interfaces.EasySASAdOpenListener;

public class CommonTaggerListener implements EasySASAdOpenListener {

    @Override
    public boolean handlesUrl(String url) {
        // Returning false leaves URL handling to the ad library.
        return false;
    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void onOpened(String url) {
        TagManager.ga().event(Category.CRM, "Clic_Pub").label("Clic_Pub").tag();
    }
}
