/*
 * Shows three rows for choosing a traveler class (economic, business, first) and reports the
 * choice to the hosting activity. newInstance stores an InputClassParam in the fragment arguments
 * through BundleManager, onCreate reads it back, and onViewCreated puts the check icon on the
 * matching row. A click moves the check icon to the tapped row, sends a new InputClassParam
 * holding only that class to the host through ClassListener, and records analytics events. The
 * host context is taken as the listener in onAttach and released in onDetach, so clicks are
 * expected only while the fragment is attached.
 */
package com.gardenor.easyvoyage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.model.InputClassParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.util.CastUtil;
import com.gardenor.easyvoyage.view.search.ItemSearchView;
import com.gardenor.evcore.model.era.TravelerClass;

public class InputClassFragment extends EVBaseFragment {


    @BindView(R.id.fragment_input_class_economic) ItemSearchView mEconomicText;
    @BindView(R.id.fragment_input_class_business) ItemSearchView mBusinessText;
    @BindView(R.id.fragment_input_class_first) ItemSearchView mFirstText;


    /**
     * May be null when no param was attached; initCategoryFromParam then leaves every row
     * unchecked.
     */
    private InputClassParam mClassParam;
    /**
     * Set in onAttach and cleared in onDetach; sendCategoryToActivity calls it without a null
     * check, so it relies on the fragment being attached.
     */
    private ClassListener mClassListener;

    public static InputClassFragment newInstance(InputClassParam inputClassParam) {
        InputClassFragment fragment = new InputClassFragment();
        new BundleManager()
                .from(fragment)
                .attachInputClassParam(inputClassParam)
                .into(fragment);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_class;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mClassListener = CastUtil.cast(context, ClassListener.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the value is ready before onViewCreated uses it to mark the initial
        // row.
        mClassParam = new BundleManager().from(this).extractInputClassParam();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views are bound, since it sets icons on the ItemSearchView fields.
        initCategoryFromParam();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mClassListener = null;
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();
        TagManager.ga()
                .screen("Select_Category")
                .tag();

        TagManager.loca()
                .tagScreen("Select_Category_Summary");
    }

    @OnClick(R.id.fragment_input_class_economic)
    public void onClickEconomicCategory() {
        addSelectedIcon(mEconomicText);
        sendCategoryToActivity(TravelerClass.ECONOMIC);

        // The row's display label becomes the Category attribute value in the second analytics
        // event.
        tagEventSelect("\u00c9conomique");
    }

    @OnClick(R.id.fragment_input_class_business)
    public void onClickBusinessCategory() {
        addSelectedIcon(mBusinessText);
        sendCategoryToActivity(TravelerClass.BUSINESS);

        tagEventSelect("Affaire");
    }

    @OnClick(R.id.fragment_input_class_first)
    public void onClickFirstCategory() {
        addSelectedIcon(mFirstText);
        sendCategoryToActivity(TravelerClass.FIRST);

        tagEventSelect("Premi\u00e8re");
    }



    /**
     * Sends the same Google Analytics event for every class; only the second analytics event
     * carries the chosen class, as its Category attribute.
     */
    private void tagEventSelect(String category) {
        TagManager.ga()
                .event(Category.UX, "Select")
                .label("Select_Category")
                .tag();

        TagManager.loca()
                .event("Select_Users_Actions")
                .attribute("Category", category)
                .tag();
    }

    /**
     * *********************************************************
     * PRIVATE
     * ********************************************************
     */

    private void initCategoryFromParam() {
        if (mClassParam != null) {
            // 1: economic, 2: first, 3: business
            switch (mClassParam.getTravelerClass()) {
                case TravelerClass.ECONOMIC:
                    addSelectedIcon(mEconomicText);
                    break;
                case TravelerClass.FIRST:
                    addSelectedIcon(mFirstText);
                    break;
                case TravelerClass.BUSINESS:
                    addSelectedIcon(mBusinessText);
                    break;
            }
        }
    }

    private void sendCategoryToActivity(int travelerClass) {
        // A fresh param is built instead of editing mClassParam, so the host receives only the new
        // traveler class.
        InputClassParam classParam = new InputClassParam();
        classParam.setTravelerClass(travelerClass);
        mClassListener.onClickValidate(classParam);
    }

    /***********************************************************
     * SELECTION MANAGEMENT
     ***********************************************************/

    private void addSelectedIcon(ItemSearchView text) {
        removeAllSelectedIcon();
        text.setIconId(R.drawable.ic_check);
    }

    private void removeAllSelectedIcon() {
        removeSelectedIcon(mEconomicText);
        removeSelectedIcon(mBusinessText);
        removeSelectedIcon(mFirstText);
    }

    private void removeSelectedIcon(ItemSearchView text) {
        // Passes 0, which is not a drawable id, where the check icon id would otherwise go.
        text.setIconId(0);
    }

    /***********************************************************
     * LISTENER
     ***********************************************************/

    public interface ClassListener {
        void onClickValidate(InputClassParam classParam);
    }
}
