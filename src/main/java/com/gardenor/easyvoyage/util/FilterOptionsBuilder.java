/*
 * Turns a transport type and the user's filter selections into a FilterOptions request object. The
 * static build creates a single-use builder whose private build runs a fixed sequence of steps,
 * each appending to the one shared mFilterOptions. A step that finds an empty selection adds
 * nothing, so an empty selection places no constraint under that key. From the selection maps only
 * the keys are sent; their values are never read.
 */
package com.gardenor.easyvoyage.util;

import com.gardenor.easyvoyage.model.FilterAirportParam;
import com.gardenor.easyvoyage.model.FilterDurationParam;
import com.gardenor.easyvoyage.model.FilterHourParam;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.HourRangeFilter;
import com.gardenor.evcore.model.era.filter.BoundsFilter;
import com.gardenor.evcore.model.era.filter.FilterOptions;
import com.gardenor.evcore.model.era.filter.RangeFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class FilterOptionsBuilder {

    private final String mTransportType;
    private final FilterParam mFilterParam;
    /**
     * Accumulator written by every step; a fresh instance per builder keeps separate build calls
     * from sharing options.
     */
    private final FilterOptions mFilterOptions = new FilterOptions();

    private FilterOptionsBuilder(String transportType, FilterParam parameters) {
        mTransportType = transportType;
        mFilterParam = parameters;
    }

    /**
     * Only public entry point; the builder object is discarded after one use.
     */
    public static FilterOptions build(String transportType, FilterParam parameters) {
        return new FilterOptionsBuilder(transportType, parameters).build();
    }

    /**
     * The sort is added first, then inclusions and exclusions, then ranges. No step reads back
     * what an earlier one wrote, so the order only affects the order in which entries are added.
     */
    private FilterOptions build() {
        //-- behavior
        addDefaultBehavior();

        // -- inclusion / exclusion
        includeMode();
        includePayments();
        includeStops();
        excludeCompanies();
        includePartners();
        excludeAirports();

        //-- range
        addDurationRange();
        addHourBounds();

        return mFilterOptions;
    }

    private void addDefaultBehavior() {
        // Every result carries this sort key, whatever the selections are.
        mFilterOptions.addSort("cbcents");
    }

    private void includeMode() {
        // "ALL" means no mode constraint; any other value becomes a one-element inclusion list
        // under "mode".
        if (!"ALL".equals(mTransportType)) {
            final List<String> values = Collections.singletonList(mTransportType);
            mFilterOptions.addIncluded("mode", values);
        }
    }

    private void includePayments() {
        // The key set is copied into a new ArrayList, so the list stored in the options is
        // separate from the parameter's map.
        final Set<String> cards = mFilterParam.getCardParam().getSelectedCards().keySet();
        if (!cards.isEmpty()) {
            mFilterOptions.addIncluded("payment", new ArrayList<>(cards));
        }
    }

    private void includeStops() {
        final Set<String> stops = mFilterParam.getStopParam().getSelectedStops().keySet();
        if (!stops.isEmpty()) {
            mFilterOptions.addIncluded("stops", new ArrayList<>(stops));
        }
    }

    private void includeCompanies() {
        final Set<String> selectedCompanies = mFilterParam.getCompanyParam().getSelectedCompanies().keySet();
        if (!selectedCompanies.isEmpty()) {
            mFilterOptions.addIncluded("provider", new ArrayList<>(selectedCompanies));
        }
    }

    /**
     * Companies are expressed as an exclusion of the unselected ones under "provider", so a
     * company missing from the unselected map is not excluded.
     */
    private void excludeCompanies() {
        final Set<String> unSelectedCompanies = mFilterParam.getCompanyParam().getUnselectedCompanies().keySet();
        if (!unSelectedCompanies.isEmpty()) {
            mFilterOptions.addExcluded("provider", new ArrayList<>(unSelectedCompanies));
        }
    }

    /**
     * Partners, unlike companies, are expressed as an inclusion of the selected ones under
     * "broker".
     */
    private void includePartners() {
        final Set<String> selectedPartners = mFilterParam.getPartnerParam().getSelectedPartners().keySet();
        if (!selectedPartners.isEmpty()) {
            mFilterOptions.addIncluded("broker", new ArrayList<>(selectedPartners));
        }
    }

    private void excludePartners() {
        final Set<String> unSelectedPartners = mFilterParam.getPartnerParam().getUnselectedPartners().keySet();
        if (!unSelectedPartners.isEmpty()) {
            mFilterOptions.addExcluded("broker", new ArrayList<>(unSelectedPartners));
        }
    }

    private void includeAirports() {
        final FilterAirportParam airportParam = mFilterParam.getAirportParam();
        final Set<String> startAirports = airportParam.getSelectedStartAirportMap().keySet();
        final Set<String> endAirports = airportParam.getSelectedReturnAirportMap().keySet();

        if (!startAirports.isEmpty()) {
            mFilterOptions.addIncluded("airport-go-start", new ArrayList<>(startAirports));
            mFilterOptions.addIncluded("airport-return-end", new ArrayList<>(startAirports));
        }
        if (!endAirports.isEmpty()) {
            mFilterOptions.addIncluded("airport-go-end", new ArrayList<>(endAirports));
            mFilterOptions.addIncluded("airport-return-start", new ArrayList<>(endAirports));
        }
    }

    /**
     * Start and return exclusions are merged into one "airport" list, start keys first. Duplicates
     * are kept: start {A} and return {A, B} give [A, A, B].
     */
    private void excludeAirports() {
        final FilterAirportParam airportParam = mFilterParam.getAirportParam();
        final Set<String> startAirports = airportParam.getExcludedStartAirportMap().keySet();
        final Set<String> endAirports = airportParam.getExcludedReturnAirportMap().keySet();
        final List<String> concatAirport = new ArrayList<>();

        if (!startAirports.isEmpty()) {
            concatAirport.addAll(startAirports);
        }
        if (!endAirports.isEmpty()) {
            concatAirport.addAll(endAirports);
        }
        // The key is added only when at least one airport is excluded in either direction.
        if (!concatAirport.isEmpty()) {
            mFilterOptions.addExcluded("airport", concatAirport);
        }
    }

    /**
     * Each leg is bounded by a maximum only; for example a 150-minute go limit adds
     * RangeFilter(150) under "time-go". The two legs are checked independently, so either may be
     * absent.
     */
    private void addDurationRange() {
        final FilterDurationParam durationParam = mFilterParam.getDurationParam();
        if (durationParam.hasStartDuration()) {
            final int maxValueMinute = durationParam.getStartMaxDurationMinute();
            mFilterOptions.addRange("time-go", new RangeFilter(maxValueMinute));
        }
        if (durationParam.hasReturnDuration()) {
            final int maxValueMinute = durationParam.getReturnMaxDurationMinute();
            mFilterOptions.addRange("time-return", new RangeFilter(maxValueMinute));
        }
    }

    /**
     * Each leg passes its own pair of keys, so both legs share the same departure/arrival logic in
     * addBounds.
     */
    private void addHourBounds() {
        final FilterHourParam hourParam = mFilterParam.getHourParam();
        if (hourParam.hasStartRanges()) {
            final HourRangeFilter hourRanges = hourParam.getStartRanges();
            addBounds(hourRanges, "hour-go-start", "hour-go-end");
        }
        if (hourParam.hasReturnRanges()) {
            final HourRangeFilter hourRanges = hourParam.getReturnRanges();
            addBounds(hourRanges, "hour-return-start", "hour-return-end");
        }
    }

    /**
     * Departure bounds go under the first key and arrival bounds under the second; for the go leg
     * that is "hour-go-start" and "hour-go-end". The string bound lists are passed to BoundsFilter
     * as HourRangeFilter returns them.
     */
    private void addBounds(HourRangeFilter rangeFilter, String hourDepartureKey, String hourArrivalKey) {
        if (rangeFilter.hasDepartureRanges()) {
            final List<String> departureBounds = rangeFilter.getDepartureRangeBounds();
            mFilterOptions.addRangeBounds(hourDepartureKey, new BoundsFilter(departureBounds));
        }
        if (rangeFilter.hasArrivalRanges()) {
            final List<String> arrivalBounds = rangeFilter.getArrivalRangesBounds();
            mFilterOptions.addRangeBounds(hourArrivalKey, new BoundsFilter(arrivalBounds));
        }
    }
}
