/*
 * Base splash screen that keeps only one splash instance alive. On creation each instance
 * broadcasts its own hash code locally, and any other registered splash that receives a different
 * code finishes. Lifecycle callbacks are passed to a delegate that is created lazily. goToNext
 * launches the main screen through the subclass and then finishes, unless the flow was
 * interrupted.
 */
package com.gardenor.core.splash.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.gardenor.core.ads.interstitial.activities.EasyBaseInterstitialActivity;
import com.gardenor.core.splash.delegates.EasySplashActivityDelegate;
import com.gardenor.core.splash.interfaces.IEasySplashActivity;

public abstract class EasySplashActivity extends EasyBaseInterstitialActivity implements IEasySplashActivity
{

    /**
     * Created on first use by getEasyDelegate, never directly.
     */
    private EasySplashActivityDelegate mDelegate;

    private static final String EASY_SPLASH_BROADCAST_KEY = "EASY_SPLASH_BROADCAST_KEY";
    private static final String EASY_HASH_CODE_ACTIVITY = "EASY_HASH_CODE_ACTIVITY";
    /**
     * Finishes this splash when the broadcast hash differs from its own. If the extra is missing,
     * the default -1 makes almost any instance finish.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Get extra data included in the Intent

            int hashCode = intent.getIntExtra(EASY_HASH_CODE_ACTIVITY, -1);

            if (hashCode != EasySplashActivity.this.hashCode())
                EasySplashActivity.this.finish();
        }
    };

    @Override
    public boolean hasBackgroundInterstitial()
    {
        // By default no interstitial is shown in the background.
        return false;
    }

    @Override
    public void goToNext(boolean interrupted, boolean fatalError)
    {
        // An interrupted flow neither launches the next screen nor finishes, so the splash stays
        // open.
        if (!interrupted)
        {
            launchMainActivity(fatalError);
            finish();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        getEasyDelegate().onResume();
    }

    @Override
    public int getNbSplashSteps()
    {
        // Zero splash steps by default; subclasses can override.
        return 0;
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share a single delegate.
     */
    protected synchronized EasySplashActivityDelegate getEasyDelegate()
    {
        if (mDelegate == null)
        {
            mDelegate = new EasySplashActivityDelegate(this);
        }
        return mDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getEasyDelegate().onCreate(this, savedInstanceState);
        // The receiver is registered only after this instance broadcasts. The hash check also
        // makes an instance ignore its own message.
        notifyOtherSplash();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(EASY_SPLASH_BROADCAST_KEY));
    }

    public void notifyOtherSplash()
    {
        Intent intent = new Intent(EASY_SPLASH_BROADCAST_KEY);
        intent.putExtra(EASY_HASH_CODE_ACTIVITY, hashCode());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        getEasyDelegate().onPostCreate(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        getEasyDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        getEasyDelegate().onStart(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        getEasyDelegate().onStop(this);
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        getEasyDelegate().onTrimMemory(level);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistered here to match the registration in onCreate, so a destroyed splash no longer
        // reacts to newer ones.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        getEasyDelegate().onDestroy();
    }

    /**
     * Starts the next screen; fatalError is the value passed to goToNext.
     */
    protected abstract void launchMainActivity(boolean fatalError);
}
