/*
 * Builds a filter screen with one on/off switch per partner and records which partners the user
 * keeps selected. onCreate reads the filter, search and price parameters attached by newInstance.
 * onViewCreated copies the stored selection into mPartners and adds one switch per partner to
 * mLayout. Each switch edits only that copy, keyed by partner id. The copy is written back into
 * the FilterParam's partner parameter only when the Up button triggers updateFilterParamAndFinish.
 */
package com.gardenor.easyvoyage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gardenor.analytics.TagManager;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.FilterActivity;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.FilterPartnerParam;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.filter.ItemSwitchView;
import com.gardenor.evcore.model.era.Partner;

import java.util.HashMap;
import java.util.Map;

public class FilterPartnerFragment extends EVBaseFragment {

    @BindView(R.id.fragment_filter_partner_layout) LinearLayout mLayout;
    private FilterParam mFilterParam;
    private SearchParam mSearchParam;
    private PriceParam mPriceParam;
    /**
     * Working selection, mapping partner id as text to partner name; it is replaced by a copy of
     * the stored selection when the view is built.
     */
    private Map<String, String> mPartners = new HashMap<>();

    @Override
    protected void tagScreen() {
        super.tagScreen();
        // Reports the Filter_Seller screen view; it reads mSearchParam and mPriceParam, so it
        // needs onCreate to have run.
        TagManager.ga().screen("Filter_Seller")
                .customDimens(GACustomDimBuilder.makeSearchResult(getContext(), mSearchParam, mPriceParam.getLowestPrice()))
                .tag();
    }

    public static FilterPartnerFragment newInstance(FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
        FilterPartnerFragment fragment = new FilterPartnerFragment();
        new BundleManager().from(fragment)
                .attachFilterParam(filterParam)
                .attachSearchParam(searchParam)
                .attachPriceParam(priceParam)
                .into(fragment);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_partner;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            updateFilterParamAndFinish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        BundleManager bundleManager = new BundleManager().from(this);
        mFilterParam = bundleManager.extractFilterParam();
        mSearchParam = bundleManager.extractSearchParam();
        mPriceParam = bundleManager.extractPriceParam();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPartnerList();
    }

    public void updateFilterParamAndFinish() {
        // Writes the working selection back first; leaving through Up is the only path shown that
        // saves switch changes.
        mFilterParam.getPartnerParam().setSelectedPartners(mPartners);
        FilterActivity.finishWithResult(getContext(), mFilterParam);
    }

    private void initPartnerList() {
        FilterPartnerParam partnerList = mFilterParam.getPartnerParam();

        // A copy, so toggling switches does not touch the FilterParam until the user leaves
        // through Up.
        mPartners = new HashMap<>(partnerList.getSelectedPartners());

        for (final Partner partner : partnerList.getPartners()) {
            createItemSwitch(partner);
        }
    }

    private void createItemSwitch(final Partner partner) {
        ItemSwitchView switchView = new ItemSwitchView(getContext());
        // The id becomes both the switch tag and the map key: a partner with id 42 gets tag "42",
        // and switching it on stores "42" mapped to its name.
        final String partnerId = String.valueOf(partner.getId());
        switchView.setText(partner.getName());
        switchView.setTag(partnerId);
        switchView.setChecked(isPartnerSelected(partnerId));
        switchView.setOnCheckedListener(new ItemSwitchView.SwitchOnCheckedListener() {
            @Override
            public void onChecked(String tag, boolean switchOn) {
                updateSelectedPartner(tag, partner.getName(), switchOn);
            }
        });

        mLayout.addView(switchView);
    }

    private void updateSelectedPartner(final String partnerId, final String partnerName, final boolean switchOn) {
        if (switchOn) {
            // Turning on an already selected partner just replaces the same entry, and removing an
            // absent id does nothing, so the map holds each partner at most once.
            mPartners.put(partnerId, partnerName);
        } else {
            mPartners.remove(partnerId);
        }
    }

    private boolean isPartnerSelected(final String partnerId) {
        // Linear scan of the keys, giving the same answer as containsKey on the map.
        for (String partner : mPartners.keySet()) {
            if (partner.equals(partnerId)) return true;
        }
        return false;
    }

}
