/*
 * Keeps up to five past searches in the search_historic_pref preferences file, sorted by
 * HistoricSearch.SEARCH_DATE_COMPARATOR. Reading through getSearches also prunes searches whose
 * start date is no longer in the future and writes the pruned set back. Because isPersisted reads
 * through getSearches, every add prunes storage before BaseSetPref counts the entries against the
 * limit.
 */
package com.gardenor.easyvoyage.data;

import android.content.Context;

import com.gardenor.easyvoyage.model.HistoricSearch;
import com.gardenor.easyvoyage.util.DateUtil;
import com.gardenor.evcore.model.era.CriteriaEv;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchHistoricPref extends BaseSetPref<HistoricSearch> {

    private static final String FILE_SEARCH_NAME = "search_historic_pref";
    private static final int MAX_SIZE = 5;

    private SearchHistoricPref() {}

    public static void addToHistoric(Context context, HistoricSearch search) {
        new SearchHistoricPref().add(context, search);
    }

    public static List<HistoricSearch> getSearches(Context context) {
        return new SearchHistoricPref().getUpToDateSearches(context);
    }

    @Override
    public boolean hasLimit() {
        return true;
    }

    @Override
    public int getMaxSize() {
        return MAX_SIZE;
    }

    @Override
    public String getPrefFileName() {
        return FILE_SEARCH_NAME;
    }

    @Override
    public Class<HistoricSearch> getClazz() {
        return HistoricSearch.class;
    }

    @Override
    public Comparator<HistoricSearch> getComparator() {
        return HistoricSearch.SEARCH_DATE_COMPARATOR;
    }

    @Override
    public boolean isPersisted(Context context, HistoricSearch search) {
        // Compares full getKey values. Because it calls getSearches rather than getList, this
        // check also rewrites the stored set.
        List<HistoricSearch> searches = getSearches(context);
        for (HistoricSearch searchPersisted : searches) {
            CriteriaEv criteria = searchPersisted.getCriteria();
            if (criteria.getKey().equals(search.getCriteria().getKey())) {
                return true;
            }
        }
        return false;
    }

    private List<HistoricSearch> getUpToDateSearches(Context context) {
        List<HistoricSearch> searches = getList(context);
        // Survivors are collected in a HashSet, so searches equal under HistoricSearch's equals
        // collapse. The sort afterwards restores the comparator order that the set loses.
        Set<HistoricSearch> upToDateSearches = removeOutDatedSearches(searches);
        setSet(context, convertToJson(upToDateSearches));
        List<HistoricSearch> historicSearches = new ArrayList<>(upToDateSearches);
        if (getComparator() != null) {
            Collections.sort(historicSearches, getComparator());
        }
        return historicSearches;
    }

    private Set<HistoricSearch> removeOutDatedSearches(List<HistoricSearch> searches) {
        Set<HistoricSearch> newSearches = new HashSet<>();
        for (HistoricSearch search : searches) {
            String date = search.getCriteria().getStartDate();
            // Start dates are parsed as dd/MM/yyyy. An unparseable date gives null and the search
            // is dropped, as is any search whose parsed date is not after the current time.
            Calendar calendar = DateUtil.parseDate("dd/MM/yyyy", date);
            if (calendar != null && calendar.after(Calendar.getInstance())) {
                newSearches.add(search);
            }
        }
        return newSearches;
    }
}
