/*
 * Backs a result pager with one page per transport type, or with a single page when built through
 * createOnlyOne. getItem builds each page fragment from the stored filter, search and metrics
 * values plus a transport code taken from the page position. instantiateItem and destroyItem keep
 * a registry of the fragments that are currently live. applyFilterParam and setMetrics store the
 * new value for pages created later and push it into every registered page straight away.
 */
package com.gardenor.easyvoyage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.gardenor.easyvoyage.fragment.ResultFragment;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.model.TransportTypeParam;
import com.gardenor.evcore.model.era.Metrics;

public class ResultPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count in full mode; it covers positions 0 to 4, which getTransportType maps to one code
     * each.
     */
    private static final int TAB_COUNT_ALL_TRANSPORTS = 5;
    /**
     * Holds only live pages, keyed by position: entries are added in instantiateItem and removed
     * in destroyItem, so pages that were destroyed never receive updates.
     */
    private SparseArray<ResultFragment> mRegisteredFragments = new SparseArray<>();
    /**
     * Not final, because applyFilterParam replaces it and getItem must build later pages with the
     * latest filter.
     */
    private FilterParam mFilterParam;
    private final SearchParam mSearchParam;
    /**
     * When true, getCount returns 1, so only position 0 exists and its transport code is "ALL".
     */
    private boolean mHasOnlyOneTypeOffer;
    private Metrics mMetrics;

    private ResultPagerAdapter(FragmentManager fm, FilterParam filterParam, SearchParam searchParam, boolean hasOnlyOneTypeOffer, Metrics metrics) {
        super(fm);
        mFilterParam = filterParam;
        mSearchParam = searchParam;
        mHasOnlyOneTypeOffer = hasOnlyOneTypeOffer;
        mMetrics = metrics;
    }

    public static ResultPagerAdapter createAllTransportTypes(FragmentManager fm, FilterParam filterParam, SearchParam searchParam, Metrics metrics) {
        return new ResultPagerAdapter(fm, filterParam, searchParam, false, metrics);
    }

    public static ResultPagerAdapter createOnlyOne(FragmentManager fm, FilterParam filterParam, SearchParam searchParam, Metrics metrics) {
        return new ResultPagerAdapter(fm, filterParam, searchParam, true, metrics);
    }

    /**
     * Returns null for a position whose page is not live at the moment.
     */
    public ResultFragment getRegisteredFragment(int position) {
        return mRegisteredFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may give back a restored fragment instead of calling getItem, so the
        // registry is filled here, where both cases pass through.
        ResultFragment fragment = (ResultFragment) super.instantiateItem(container, position);
        mRegisteredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass call so that no later update reaches a fragment that is
        // being destroyed.
        mRegisteredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // The transport code comes from the position alone; for example, position 2 gives "TRAIN".
        TransportTypeParam transportParam = new TransportTypeParam(getTransportType(position));
        return ResultFragment.newInstance(mFilterParam, mSearchParam, transportParam, mMetrics);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return mHasOnlyOneTypeOffer ? 1 : TAB_COUNT_ALL_TRANSPORTS;
    }


    /**
     * Stores the filter first so that pages created later through getItem also use it, then
     * updates each page that is live.
     */
    public void applyFilterParam(FilterParam filterParam) {
        mFilterParam = filterParam;
        for (int i = 0; i < mRegisteredFragments.size(); i++) {
            ResultFragment fragment = mRegisteredFragments.valueAt(i);
            fragment.applyFilterParam(filterParam);
        }
    }

    /**
     * Maps a page position to a transport code and is the inverse of getPositionForType for the
     * five codes. Any other position, such as 7 or -1, falls back to "ALL".
     */
    public static String getTransportType(int position) {
        String transportType;

        switch (position) {
            case 0:
                transportType = "ALL";
                break;

            case 1:
                transportType = "AVION";
                break;

            case 2:
                transportType = "TRAIN";
                break;

            case 3:
                transportType = "BUS";
                break;

            case 4:
                transportType = "COVOIT";
                break;
            default:
                transportType = "ALL";

        }
        return transportType;
    }


    /**
     * Maps a transport code back to its page position: "BUS" gives 3, and "ALL" or any unknown
     * code gives 0. The type must not be null, since a switch on a null String throws a
     * NullPointerException.
     */
    public int getPositionForType(String type) {
        int i;

        switch (type) {
            case "AVION":
                i = 1;
                break;

            case "TRAIN":
                i = 2;
                break;

            case "BUS":
                i = 3;
                break;

            case "COVOIT":
                i = 4;
                break;

            case "ALL":
            default:
                i = 0;
                break;
        }
        return i;
    }

    /**
     * Like applyFilterParam: keeps the metrics for pages built later and sets them on every live
     * page.
     */
    public void setMetrics(Metrics metrics) {
        mMetrics = metrics;
        for (int i = 0; i < mRegisteredFragments.size(); i++) {
            mRegisteredFragments.valueAt(i).setMetrics(metrics);
        }
    }
}
