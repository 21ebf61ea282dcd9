/*
 * A single process-wide manager that starts the Facebook SDK and passes login and logout events on
 * to registered listeners. init must run before get, or get throws. Each init call builds a new
 * instance, so listeners added to an earlier instance are not reached through get. Listeners are
 * kept in a WeakCollection and are called in the order that collection iterates.
 */
package com.gardenor.core.socialnetwork.managers;

import android.content.Context;
import android.util.SparseArray;

import com.facebook.FacebookSdk;
import com.gardenor.core.socialnetwork.interfaces.IEasyCommonAuthenticationListener;
import com.gardenor.core.socialnetwork.models.EasySocialNetwork;
import com.gardenor.util.collection.weak.WeakCollection;

import java.util.Collection;

public class EasySocialNetworkManager implements IEasyCommonAuthenticationListener
{
    private static EasySocialNetworkManager INSTANCE;

    /**
     * A per-instance map from an int key to a network.
     */
    private SparseArray<EasySocialNetwork> mSocialNetworks = new SparseArray<>();

    public static EasySocialNetworkManager init(Context context)
    {
        // The SDK is initialized before the instance exists, so a manager returned by get always
        // follows SDK setup.
        FacebookSdk.sdkInitialize(context);
        INSTANCE = new EasySocialNetworkManager();
        return INSTANCE;
    }

    public static final EasySocialNetworkManager get()
    {
        // Failing fast here shows a missing init call at once, instead of leaving a null to be
        // dereferenced later.
        if (INSTANCE == null)
        {
            throw new IllegalStateException("No EasySocialNetworkManager initialization. Did you call EasySocialNetworkManager#init?");
        }
        return INSTANCE;
    }

    protected final Collection<IEasyCommonAuthenticationListener> mAuthenticateListeners = new WeakCollection<>();

    public void addAuthenticationListener(IEasyCommonAuthenticationListener listener)
    {
        mAuthenticateListeners.add(listener);
    }

    public void removeAuthenticationListener(IEasyCommonAuthenticationListener listener)
    {
        mAuthenticateListeners.remove(listener);
    }

    @Override
    public void onLoginSuccess(EasySocialNetwork easySocialNetwork)
    {
        // Each event goes to every listener present in the collection at that moment.
        for (IEasyCommonAuthenticationListener listener : mAuthenticateListeners)
        {
            listener.onLoginSuccess(easySocialNetwork);
        }
    }

    @Override
    public void onLogout(EasySocialNetwork easySocialNetwork)
    {
        for (IEasyCommonAuthenticationListener listener : mAuthenticateListeners)
        {
            listener.onLogout(easySocialNetwork);
        }
    }
}
