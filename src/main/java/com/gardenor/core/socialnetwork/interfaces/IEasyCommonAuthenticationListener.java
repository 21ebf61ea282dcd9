package com.gardenor.core.socialnetwork.interfaces;

import com.gardenor.core.socialnetwork.models.EasySocialNetwork;

/**
 * Login and logout events of any social network.
 */
public interface IEasyCommonAuthenticationListener
{
    void onLoginSuccess(EasySocialNetwork easySocialNetwork);

    void onLogout(EasySocialNetwork easySocialNetwork);
}
