/*
 * Application base class that forwards its lifecycle to an EasyApplicationDelegate, which tracks
 * activity and foreground state and, when a rate helper is supplied, drives the rate prompt
 * countdown. Subclasses turn rating on by overriding getEasyRateHelper.
 */
package com.gardenor.core.application;

import android.app.Application;

import com.gardenor.core.application.managers.EasyApplicationDelegate;
import com.gardenor.core.rate.manager.EasyRateHelper;
import com.gardenor.util.memory.LeakDelegate;

public class EasyApplication extends Application {

    private EasyApplicationDelegate mDelegate;

    private EasyApplicationDelegate getEasyDelegate() {
        synchronized (this) {
            if (mDelegate == null) {
                mDelegate = new EasyApplicationDelegate();
            }
            return mDelegate;
        }
    }

    public EasyApplication() {
        // Runs inside the constructor, so an override of getEasyRateHelper runs before the
        // subclass's own field initializers and must not depend on them.
        getEasyDelegate().init(this, getEasyRateHelper());
    }

    protected void installLeakFixes() {
        LeakDelegate.installOnApplication(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Leak fixes are installed before the delegate registers its lifecycle callbacks.
        installLeakFixes();
        getEasyDelegate().onCreate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        getEasyDelegate().onTrimMemory(level);
    }

    /**
     * Returning null disables rating, and the delegate then skips its state listener and rate
     * manager setup.
     */
    protected EasyRateHelper getEasyRateHelper() {
        return null;
    }
}
