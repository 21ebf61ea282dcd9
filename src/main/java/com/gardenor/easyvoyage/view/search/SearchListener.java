/*
 * Callbacks that report taps on a search form's cities, dates, return-date deletion, passengers,
 * category and reset, and city switching.
 */
package com.gardenor.easyvoyage.view.search;

public interface SearchListener {

    void onClickCityStart();

    void onClickCityReturn();

    void onSwitchCities();

    void onClickDateStart();

    void onClickDateReturn();

    void onClickDateReturnDelete();

    void onClickPassenger();

    void onClickCategory();

    void onClickReset();
}
