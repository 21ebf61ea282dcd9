/*
 * Shows a filter section for one place: a title built from the place's city name, and one switch
 * per airport of that place, each labelled with the airport's code and name. setPlace loads the
 * caller's current selection into a private map of airport code to display label, then rebuilds
 * the title and the switch list from it. Toggling a switch adds or removes that airport's entry
 * and then hands the whole map to the registered OnAirportChangedListener.
 */
package com.gardenor.easyvoyage.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.util.Spannables;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;
import com.gardenor.evcore.model.completion.MevAirport;

import java.util.HashMap;
import java.util.Map;

public class AirportFilterView extends EVLinearLayout {

    @BindView(R.id.view_filter_airport_title)
    TextView mTitleView;
    @BindView(R.id.view_filter_airport_list)
    LinearLayout mListLayout;

    /**
     * Maps airport code to the label shown on its switch. The instance is final and is the one
     * passed to the listener, so the listener sees later toggles in the same map object.
     */
    private final Map<String, String> mSelectedAirportMap = new HashMap<>();
    private OnAirportChangedListener mAirportListener;

    /**
     * Called after every switch toggle with the full current selection, not just the changed
     * entry.
     */
    public interface OnAirportChangedListener {
        void onSelectedAirportChanged(Map<String, String> selectedAirportMap);
    }

    public AirportFilterView(final Context context) {
        super(context);
    }

    public AirportFilterView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AirportFilterView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_filter_airport;
    }

    @Override
    public void initLayoutParams() {
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnAirportChangedListener(final OnAirportChangedListener listener) {
        mAirportListener = listener;
    }

    /**
     * Copies the given selection rather than keeping the caller's map, so toggles here do not
     * write into it. A null map would fail in putAll.
     */
    public void setPlace(final Place place, final Map<String, String> selectedAirportMap) {
        mSelectedAirportMap.clear();
        mSelectedAirportMap.putAll(selectedAirportMap);
        setTitle(place);
        // Must follow the map refill, since each new switch reads its checked state from
        // mSelectedAirportMap.
        setAirports(place);
    }

    private void setTitle(final Place place) {
        final String name = place.getCityName();
        final String title = getResources().getString(R.string.filter_airport_view_title, name);
        mTitleView.setText(Spannables.applyTitleValueColor(getContext(), title));
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_airport, 0, 0, 0);
    }

    private void setAirports(final Place place) {
        // Clears switches from a previous place so calling setPlace again does not stack lists.
        mListLayout.removeAllViews();
        for (final MevAirport airport : place.getAirports()) {
            createAirportSwitch(airport);
        }
    }

    private void createAirportSwitch(final MevAirport airport) {
        final ItemSwitchView view = new ItemSwitchView(getContext());

        final String airportName = getAirportName(airport);
        view.setText(airportName);
        // The airport code goes in the tag, and the code is also the key used for the checked
        // state and in updateSelectedAirport.
        view.setTag(airport.getCode());
        view.setChecked(isAirportSelected(airport.getCode()));
        view.setOnCheckedListener(new ItemSwitchView.SwitchOnCheckedListener() {
            @Override
            public void onChecked(String code, boolean isChecked) {
                // The map entry is updated before the listener runs, so the listener always gets
                // the post-toggle selection.
                updateSelectedAirport(code, airportName, isChecked);
                notifySelectedAirportChanged();
            }
        });

        mListLayout.addView(view);
    }

    private String getAirportName(final MevAirport airport) {
        return getContext().getString(R.string.filter_airport_view_name,
                airport.getCode(),
                airport.getName());
    }

    /**
     * Returns true only when code equals a key already in the selection; an airport absent from
     * the map starts unchecked.
     */
    private boolean isAirportSelected(final String code) {
        for (final String key : mSelectedAirportMap.keySet()) {
            if (key.equals(code)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Unchecking a code that is not in the map leaves the map unchanged.
     */
    private void updateSelectedAirport(final String code, final String name, final boolean isChecked) {
        if (isChecked) {
            mSelectedAirportMap.put(code, name);
        } else {
            mSelectedAirportMap.remove(code);
        }
    }

    private void notifySelectedAirportChanged() {
        if (mAirportListener != null) {
            mAirportListener.onSelectedAirportChanged(mSelectedAirportMap);
        }
    }
}
