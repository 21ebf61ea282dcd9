/*
 * Filter screen where the user turns payment cards on or off. Filter, search and price parameters
 * come in through the arguments and are read in onCreate. onViewCreated copies the selected cards
 * into mCards and adds one switch per available payment. Switches only change that copy. Home
 * writes the copy back into mFilterParam and passes it to FilterActivity.finishWithResult. If the
 * list of payments is empty, a subtitle says so and no switch is built.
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
import com.gardenor.easyvoyage.model.FilterCardParam;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.PriceParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.filter.ItemSwitchView;
import com.gardenor.evcore.model.era.MetricsPayment;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FilterCardFragment extends EVBaseFragment {
    private FilterParam mFilterParam;
    private SearchParam mSearchParam;
    private PriceParam mPriceParam;
    /**
     * Working copy of the selected cards, keyed by payment code with the payment name as value; it
     * is replaced in initCardList.
     */
    private Map<String, String> mCards = new HashMap<>();

    @BindView(R.id.fragment_filter_card_layout)
    LinearLayout mLayout;
    @BindView(R.id.fragment_filter_card_subtitle)
    TextView mFragmentFilterCardSubtitle;

    public static FilterCardFragment newInstance(FilterParam filterParam, SearchParam searchParam, PriceParam priceParam) {
        FilterCardFragment filterCardFragment = new FilterCardFragment();

        // The parameters travel as fragment arguments, so they survive the fragment being
        // recreated and are read back in onCreate.
        new BundleManager().from(filterCardFragment)
                .attachFilterParam(filterParam)
                .attachSearchParam(searchParam)
                .attachPriceParam(priceParam)
                .into(filterCardFragment);

        return filterCardFragment;
    }

    @Override
    protected void tagScreen() {
        // Sends the "Filter_Card" screen tag with custom dimensions built from the search
        // parameters and the lowest price read in onCreate.
        super.tagScreen();

        ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("Filter_Card")
                .customDimens(GACustomDimBuilder.makeSearchResult(getContext(), mSearchParam, mPriceParam.getLowestPrice())))
                .tag();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_card;
    }

    /**
     * The home button saves the selected cards and finishes the activity.
     *
     * @param item : the selected item from the menu
     * @return true if the item was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if (item.getItemId() == android.R.id.home) {
            updateFilterParamAndFinish();
            result = true;
        } else
            result = super.onOptionsItemSelected(item);

        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so the fields are already set when later
        // lifecycle methods run.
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

        initCardList();
    }

    public void updateFilterParamAndFinish() {
        // The selection reaches the filter only on this path; leaving the screen any other way
        // drops the switch changes.
        mFilterParam.getCardParam().setSelectedCards(mCards);
        FilterActivity.finishWithResult(getContext(), mFilterParam);
    }

    private void initCardList() {

        FilterCardParam cardParam = mFilterParam.getCardParam();
        // A copy is taken so that toggling switches does not change the filter's own map until the
        // user presses Home.
        mCards = new HashMap<>(cardParam.getSelectedCards());
        // Each payment gets one switch, added in list order; an empty list shows the empty message
        // instead.
        if (!cardParam.getPayments().isEmpty()) {
            for (MetricsPayment payment : cardParam.getPayments()) {
                createItemSwitch(payment);
            }
        } else {
            mFragmentFilterCardSubtitle.setText(getString(R.string.filter_card_empty));
        }
    }

    private void createItemSwitch(final MetricsPayment payment) {
        ItemSwitchView itemSwitch = new ItemSwitchView(getContext());
        itemSwitch.setText(payment.getName());
        // The switch tag is the payment code, and the listener receives it as the key to update.
        itemSwitch.setTag(payment.getCode());
        // A switch starts checked when its code is already a key in mCards.
        itemSwitch.setChecked(this.isFeeSelected(payment.getCode()));
        itemSwitch.setOnCheckedListener(new ItemSwitchView.SwitchOnCheckedListener() {
            @Override
            public void onChecked(String tag, boolean isChecked) {
                updateSelectedCard(tag, payment.getName(), isChecked);
            }
        });
        mLayout.addView(itemSwitch);
    }

    /**
     * For example, with mCards holding code "A", turning A off removes it, and turning B on adds B
     * with its payment name.
     */
    private void updateSelectedCard(String code, String name, boolean isClicked) {
        if (isClicked) {
            mCards.put(code, name);
        } else {
            mCards.remove(code);
        }
    }

    /**
     * Scans the keys for one equal to code, returning true at the first match; an empty map or a
     * code that is not a key gives false.
     */
    private boolean isFeeSelected(String code) {
        Set<String> set = mCards.keySet();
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
        // The base method inflates the layout from getLayoutId and binds the fields before this
        // returns the root view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
