/*
 * Filter screen where the user turns providers, shown as companies, on or off. Filter, search and
 * price parameters come in through the arguments and are read in onCreate. onViewCreated copies
 * the selected companies into mCompanies and adds one switch per provider. Switches only change
 * that copy. Home writes the copy back into mFilterParam and passes it to
 * FilterActivity.finishWithResult. If the provider list is empty, a subtitle says so instead.
 */
package com.gardenor.easyvoyage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.FilterActivity;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.model.FilterCompanyParam;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.filter.ItemSwitchView;
import com.gardenor.evcore.model.era.MetricsProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FilterCompanyFragment extends EVBaseFragment {
    private FilterParam mFilterParam;
    /**
     * Working copy of the selection, keyed by provider code with the provider name as value;
     * initCompanyList replaces it with a copy of the filter's map.
     */
    private Map<String, String> mCompanies = new HashMap<>();
    private SearchParam mSearchParam;
    private PriceParam mPriceParam;

    @BindView(R.id.fragment_filter_company_layout)
    LinearLayout mLayout;
    @BindView(R.id.fragment_filter_company_subtitle)
    TextView mFragmentFilterCompanySubtitle;

    public static FilterCompanyFragment newInstance(FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
        FilterCompanyFragment filterCompanyFragment = new FilterCompanyFragment();

        // The parameters are stored as fragment arguments, which onCreate reads back even after
        // the fragment has been recreated.
        new BundleManager().from(filterCompanyFragment)
                .attachFilterParam(filterParam)
                .attachSearchParam(searchParam)
                .attachPriceParam(priceParam)
                .into(filterCompanyFragment);

        return filterCompanyFragment;
    }

    @Override
    protected void tagScreen() {
        // Sends the "Filter_Companies" screen tag with custom dimensions from the search
        // parameters and the lowest price read in onCreate.
        super.tagScreen();
        ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("Filter_Companies")
                .customDimens(GACustomDimBuilder.makeSearchResult(getContext(), mSearchParam, mPriceParam.getLowestPrice())))
                .tag();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_company;
    }

    /**
     * The home button saves the selected companies and finishes the activity.
     *
     * @param item : the selected item from the menu
     * @return true if the item was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // Only the Home item is handled here; other items fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            updateFilterParamAndFinish();
            result = true;
        } else
            result = super.onOptionsItemSelected(item);

        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so the fields are ready for every later
        // lifecycle method.
        BundleManager bundleManager = new BundleManager().from(this);
        mFilterParam = bundleManager.extractFilterParam();
        mSearchParam = bundleManager.extractSearchParam();
        mPriceParam = bundleManager.extractPriceParam();
        super.onCreate(savedInstanceState);

        /**
         * Activate the options menu.
         */
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initCompanyList();
    }

    public void updateFilterParamAndFinish() {
        // The filter gets the selection only here; leaving without Home discards the switch
        // changes.
        mFilterParam.getCompanyParam().setSelectedCompanies(mCompanies);
        FilterActivity.finishWithResult(getContext(), mFilterParam);
    }

    private void initCompanyList() {

        FilterCompanyParam companyParam = mFilterParam.getCompanyParam();
        // A copy is taken, so toggling switches leaves the filter's own map unchanged until Home
        // is pressed.
        mCompanies = new HashMap<>(companyParam.getSelectedCompanies());
        // One switch is added per provider, in list order; with no providers only the empty
        // message is shown.
        if (!companyParam.getCompanies().isEmpty()) {
            for (MetricsProvider company : companyParam.getCompanies()) {
                createItemSwitch(company);
            }
        } else {
            mFragmentFilterCompanySubtitle.setText(getString(R.string.filter_company_empty));
        }
    }

    private void createItemSwitch(final MetricsProvider company) {
        ItemSwitchView itemSwitch = new ItemSwitchView(getContext());
        itemSwitch.setText(company.getName());
        // The provider code becomes the switch tag, which the listener later receives as the map
        // key.
        itemSwitch.setTag(company.getCode());
        // A switch starts checked when its code is already a key in mCompanies.
        itemSwitch.setChecked(this.isCompanySelected(company.getCode()));
        itemSwitch.setOnCheckedListener(new ItemSwitchView.SwitchOnCheckedListener() {
            @Override
            public void onChecked(String tag, boolean isChecked) {
                updateSelectedCompany(tag, company.getName(), isChecked);
            }
        });
        mLayout.addView(itemSwitch);
    }

    /**
     * For example, with mCompanies holding code "A", turning A off removes it, and turning B on
     * adds B with the provider's name.
     */
    private void updateSelectedCompany(String key, String value, boolean isClicked) {
        if (isClicked) {
            mCompanies.put(key, value);
        } else {
            mCompanies.remove(key);
        }
    }

    /**
     * Scans the keys for one equal to code and stops at the first match; an empty map or an
     * unknown code gives false.
     */
    private boolean isCompanySelected(String code) {
        Set<String> set = mCompanies.keySet();
        boolean res = false;
        for (String tag : set) {
            if (tag.equals(code)) {
                res = true;
                break;
            }
        }
        return res;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base method inflates the layout from getLayoutId and binds the fields before the
        // root view is returned.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
