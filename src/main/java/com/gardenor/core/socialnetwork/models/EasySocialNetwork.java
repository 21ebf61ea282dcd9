/*
 * Base for one social network login. Subclasses implement login, logout, a network id, lifecycle
 * hooks and activity result handling. The base holds the requester used to start activities and
 * the listener that receives authentication results. The requester must be a support Fragment or a
 * FragmentActivity.
 */
package com.gardenor.core.socialnetwork.models;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.gardenor.core.socialnetwork.interfaces.IEasySocialAuthenticationListener;
import com.gardenor.core.socialnetwork.interfaces.IEasySocialRequester;

public abstract class EasySocialNetwork
{
    protected IEasySocialRequester mRequester;
    protected IEasySocialAuthenticationListener mListener;

    public EasySocialNetwork(IEasySocialRequester requester)
    {
        // Any other requester makes construction fail with IllegalStateException, so mRequester is
        // always one of those two types.
        if (requester instanceof Fragment || requester instanceof FragmentActivity)
            mRequester = requester;
        else
            throw new IllegalStateException("IEasySocialRequester need to be a fragment or an Activity.");
    }

    public void setSocialAuthenticationListener(IEasySocialAuthenticationListener easySocialAuthenticationListener)
    {
        mListener = easySocialAuthenticationListener;
    }

    /**
     * The listener is replaced before login is delegated, so results go to the listener passed in
     * the most recent call.
     */
    public void login(boolean silent, IEasySocialAuthenticationListener listener)
    {
        mListener = listener;
        login(silent);
    }

    /**
     * Network identifier, whose value is chosen by each subclass.
     */
    public abstract int getNetworkId();

    public abstract void login(boolean silent);

    public abstract void logout();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent intent);
}
