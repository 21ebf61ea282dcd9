package com.gardenor.core.ads.admob.models;

/**
 * AdMob args of the native inserts of a list. They are carried in the mediation args; the
 * mediation loads Smart native ads only.
 */
public class EasyAdMobNativeArgs {
}
