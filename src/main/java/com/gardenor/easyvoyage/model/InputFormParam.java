/*
 * Gathers the search form's parts (both cities, dates, passengers and class), any of which may
 * still be null. It answers whether enough is filled to search (hasMinimum) or whether anything is
 * filled at all (hasAtLeastOneField). buildSearchParam then turns the state into a SearchParam
 * plus a map of optional API parameters. The private builder helpers add date, passenger and class
 * options only when the matching field is present.
 */
package com.gardenor.easyvoyage.model;

import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;
import com.gardenor.evcore.api.era.SearchOptionBuilder;

import java.util.Map;

/**
 * Class wrapping all params needed to perform search
 */
public class InputFormParam {

    /**
     * Every field stays null until its setter runs; the checks below handle that, but
     * buildSearchParam needs both city fields set.
     */
    private InputCityParam mCityStartParam;
    private InputCityParam mCityReturnParam;
    private InputDateParam mDateParam;
    private InputPassengerParam mPassengerParam;
    private InputClassParam mClassParam;

    public InputPassengerParam getPassengerParam() {
        return mPassengerParam;
    }

    public void setPassengerParam(InputPassengerParam passengerParam) {
        mPassengerParam = passengerParam;
    }

    public InputCityParam getCityStartParam() {
        return mCityStartParam;
    }

    public void setCityStartParam(InputCityParam cityStartParam) {
        mCityStartParam = cityStartParam;
    }

    public InputCityParam getCityReturnParam() {
        return mCityReturnParam;
    }

    public void setCityReturnParam(InputCityParam cityReturnParam) {
        mCityReturnParam = cityReturnParam;
    }

    public InputDateParam getDateParam() {
        return mDateParam;
    }

    public void setDateParam(InputDateParam dateParam) {
        mDateParam = dateParam;
    }

    public InputClassParam getClassParam() {
        return mClassParam;
    }

    public void setClassParam(InputClassParam classParam) {
        mClassParam = classParam;
    }

    /**
     * Removing the last day makes buildDateParam treat the next search as one-way. This does
     * nothing when no date param exists.
     */
    public void deleteDateReturn(){
        if(mDateParam!= null) {
            mDateParam.setLastDay(null);
        }
    }

    /**
     * We can perform flight research if minimum informations are got (cities + first date)
     * @return is search can be performed
     */
    public boolean hasMinimum(){
        boolean hasCities = false;
        boolean hasStartDate = false;
        // Both city fields must exist and each needs a name and IATA code; one complete city is
        // not enough.
        if(mCityStartParam != null && mCityReturnParam != null){
            hasCities = mCityStartParam.hasBoth() && mCityReturnParam.hasBoth();
        }
        if(mDateParam!= null){
            // Only the first day is required; a missing return day still allows a one-way search.
            hasStartDate = mDateParam.getFirstDay() != null;
        }
        if(!hasCities || !hasStartDate){
            return false;
        } else {
            return true;
        }
    }

    /**
     * @return has at least one field entered
     */
    public boolean hasAtLeastOneField() {
        boolean hasPassengerParam = false;
        boolean hasClassParam = false;
        // Passenger and class count as entered once the object exists, whatever values it holds.
        if (mPassengerParam != null) {
            hasPassengerParam = true;
        }
        if (mClassParam != null) {
            hasClassParam = true;
        }
        return hasAtLeastOneCity() || hasAtLeastOneDate() || hasPassengerParam || hasClassParam;
    }

    /**
     * Build search parameters
     * @return search parameters
     */
    public SearchParam buildSearchParam() {
        // Dereferences both city params without checks, so call it only after hasMinimum has
        // returned true.
        SearchParam searchParam = new SearchParam();
        // city
        searchParam.setStartPlace(mCityStartParam.getPlace());
        searchParam.setReturnPlace(mCityReturnParam.getPlace());
        // date
        searchParam.setDateParam(mDateParam);
        // passager
        searchParam.setPassengerParam(mPassengerParam != null ? mPassengerParam : new InputPassengerParam());
        // class
        searchParam.setClassParam(mClassParam != null ? mClassParam : new InputClassParam(1));
        // Build optional param for api call
        SearchOptionBuilder searchOptionBuilder = SearchOptionBuilder.create();
        // Each helper returns the builder it received, so these assignments keep one builder
        // collecting all options in turn.
        searchOptionBuilder = buildDateParam(searchOptionBuilder);
        searchOptionBuilder = buildPassengerParam(searchOptionBuilder);
        searchOptionBuilder = buildCategoryParam(searchOptionBuilder);
        Map<String, String> optionalParam = searchOptionBuilder.build();

        searchParam.setOptionalParam(optionalParam);
        return searchParam;
    }

    private SearchOptionBuilder buildDateParam(SearchOptionBuilder searchOptionBuilder) {
        if (mDateParam != null) {
            CalendarDay firstDay = mDateParam.getFirstDay();
            CalendarDay lastDay = mDateParam.getLastDay();
            // With both days set, the outbound and return dates are added. With only the first
            // day, a one-way flight type is added instead. With only a last day, no date option is
            // added.
            if (firstDay != null && lastDay != null) {
                searchOptionBuilder.addStartDate(buildDate(firstDay));
                searchOptionBuilder.addReturnDate(buildDate(lastDay));
            } else if (firstDay != null) {
                searchOptionBuilder.addStartDate(buildDate(firstDay));
                searchOptionBuilder.addFlightType(0); // 0 = one way flight
            }
        }
        return searchOptionBuilder;
    }

    private String buildDate(CalendarDay calDay){
        // Formats as day/month/four-digit year with zero padding, so day 5 of month 3 becomes
        // "05/03/" followed by the year.
        return DateUtil.getDate("dd/MM/yyyy", calDay.getCalendar());
    }

    private SearchOptionBuilder buildPassengerParam(SearchOptionBuilder searchOptionBuilder) {
        if (mPassengerParam != null) {
            // All three counts are sent as stored, including zeros for kids and babies.
            searchOptionBuilder.addAdultSeats(mPassengerParam.getAdultSeats());
            searchOptionBuilder.addKidSeats(mPassengerParam.getKidSeats());
            searchOptionBuilder.addBabySeats(mPassengerParam.getBabySeats());
        }
        return searchOptionBuilder;
    }

    private SearchOptionBuilder buildCategoryParam(SearchOptionBuilder searchOptionBuilder) {
        if (mClassParam != null) {
            searchOptionBuilder.addTravelerClass(mClassParam.getTravelerClass());
        }
        return searchOptionBuilder;
    }

    /***** CHECK *****/
    private boolean hasAtLeastOneCity() {
        // A city counts only when present and complete, so a field with a name but no IATA code is
        // ignored.
        return hasCity(mCityStartParam) || hasCity(mCityReturnParam);
    }

    private boolean hasAtLeastOneDate() {
        // Either day alone is enough for the form to count as touched.
        return mDateParam != null && (mDateParam.hasFirstDay() || mDateParam.hasLastDay());
    }

    private boolean hasCity(InputCityParam cityParam) {
        return cityParam != null && cityParam.hasBoth();
    }

}
