/*
 * Runs a flexibility row made of a switch and three option buttons. Turning the switch on reveals
 * the options, and turning it off hides them. Tapping an option first paints all three unselected
 * and then paints the tapped one selected, so at most one is highlighted. That highlight is the
 * only record of the choice and survives hiding and showing the options. Listeners are wired once
 * in the constructor rather than per bind. Every switch change and option tap is also sent as
 * analytics events.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.view.filter.ItemSwitchView;
import com.gardenor.easyvoyage.view.viewholder.base.EVBaseViewHolder;

public class FlightFlexibilityViewHolder extends EVBaseViewHolder {

    @BindView(R.id.adapter_flight_flexibility_switch)
    ItemSwitchView mSwitchView;
    @BindView(R.id.adapter_flight_flexibility_options)
    LinearLayout mOptionLayout;
    @BindView(R.id.adapter_flight_flexibility_option_week)
    TextView mOptionWeek;
    @BindView(R.id.adapter_flight_flexibility_option_month)
    TextView mOptionMonth;
    @BindView(R.id.adapter_flight_flexibility_option_year)
    TextView mOptionYear;

    public FlightFlexibilityViewHolder(View itemView) {
        super(itemView);
        // All listeners are attached here, once per holder. The holder takes no data to rebind, so
        // recycling leaves the earlier switch and selection state in place.
        init();
    }

    private void init() {
        mSwitchView.setText(R.string.result_flexibility_title);
        addSwitchOnClickListener();
        addOptionWeekOnClickListener();
        addOptionMonthOnClickListener();
        addOptionYearOnClickListener();
    }

    private void addSwitchOnClickListener() {
        mSwitchView.setOnCheckedListener(new ItemSwitchView.SwitchOnCheckedListener() {
            @Override
            public void onChecked(String text, boolean isChecked) {
                // Only the option row's visibility changes. Any earlier selection highlight is
                // kept while hidden.
                int status = isChecked ? View.VISIBLE : View.GONE;
                mOptionLayout.setVisibility(status);
                // Turning on sends a GA event, a loca event with "Yes" and a loca screen tag.
                // Turning off sends only the loca event with "No".
                if (isChecked) {
                    TagManager.ga().event(Category.UX, "Result")
                            .label("Flexibility").tag();
                    tagLocaOpenFlexibility("Yes");
                    TagManager.loca().tagScreen("Flexibility");
                } else {
                    tagLocaOpenFlexibility("No");
                }
            }
        });
    }

    private void addOptionWeekOnClickListener() {
        mOptionWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three are reset before one is marked, so the previously chosen option loses
                // its highlight.
                applyDefaultBackgroundToAll();
                applySelectedBackground(mOptionWeek);
                // The GA label and the loca attribute carry the same figure for this option, in
                // two different forms.
                tagGaSelectFlexibility("Flexibility_enabled_8");
                tagLocaSelectFlexibility("8");
            }
        });
    }

    private void addOptionMonthOnClickListener() {
        mOptionMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyDefaultBackgroundToAll();
                applySelectedBackground(mOptionMonth);
                tagGaSelectFlexibility("Flexibility_enabled_30");
                tagLocaSelectFlexibility("30");
            }
        });
    }

    private void addOptionYearOnClickListener() {
        mOptionYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyDefaultBackgroundToAll();
                applySelectedBackground(mOptionYear);
                tagGaSelectFlexibility("Flexibility_enabled_365");
                tagLocaSelectFlexibility("365");
            }
        });
    }

    private void applySelectedBackground(TextView textView) {
        textView.setBackgroundResource(R.drawable.shape_option_selected);
    }

    /**
     * Repaints all three options rather than tracking which one was selected, so no extra state is
     * needed.
     */
    private void applyDefaultBackgroundToAll() {
        mOptionWeek.setBackgroundResource(R.drawable.shape_option_unselected);
        mOptionMonth.setBackgroundResource(R.drawable.shape_option_unselected);
        mOptionYear.setBackgroundResource(R.drawable.shape_option_unselected);
    }

    /*----------------------------------------------------------------------------------------------
      TAG MANAGER
    ----------------------------------------------------------------------------------------------*/

    private void tagLocaOpenFlexibility(String label){
        // Records whether the options were opened, as the Flexibility attribute of a
        // Results_User_Actions event.
        TagManager.loca().event("Results_User_Actions")
                .attribute("Flexibility", label)
                .tag();
    }

    private void tagGaSelectFlexibility(String label){
        // Uses the same UX category and "Result" action as the switch-open event, so only the
        // label tells them apart.
        TagManager.ga().event(Category.UX, "Result").label(label).tag();
    }

    private void tagLocaSelectFlexibility(String label){
        // Records which option was chosen, as the Enabled attribute of a Flexibility_User_Actions
        // event.
        TagManager.loca().event("Flexibility_User_Actions")
                .attribute("Enabled", label)
                .tag();
    }
}
