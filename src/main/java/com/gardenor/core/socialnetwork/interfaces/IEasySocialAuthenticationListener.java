package com.gardenor.core.socialnetwork.interfaces;

/**
 * The listener one EasySocialNetwork reports its login and logout to.
 */
public interface IEasySocialAuthenticationListener extends IEasyCommonAuthenticationListener
{
}
