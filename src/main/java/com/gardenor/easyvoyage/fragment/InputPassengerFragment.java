/*
 * Lets the user set adult, child and baby seat counts and hands the totals to the host activity.
 * newInstance stores an InputPassengerParam in the arguments, onCreate reads it, and onViewCreated
 * sets limits on each SeatPassengerView before loading any stored counts. Only the adult counter
 * reports changes to this fragment, which then caps babies at the current adult count. Validating
 * records analytics and passes a freshly built param to the PassengerListener, which is the host
 * context cast in onAttach and released in onDetach.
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
import com.gardenor.easyvoyage.model.InputPassengerParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.util.CastUtil;
import com.gardenor.easyvoyage.view.passenger.SeatPassengerView;

public class InputPassengerFragment extends EVBaseFragment implements SeatPassengerView.SeatOnValueChangedListener {

    /**
     * The adult counter cannot go below one; the child and baby counters get no minimum here.
     */
    private static final int MIN_ADULT_SEATS = 1;
    /**
     * Applied to the adult and child counters separately, so it limits each counter and not the
     * total.
     */
    private static final int MAX_SEATS = 9;

    @BindView(R.id.fragment_input_passenger_seat_adult) SeatPassengerView mAdultSeats;
    @BindView(R.id.fragment_input_passenger_seat_kid) SeatPassengerView mKidSeats;
    @BindView(R.id.fragment_input_passenger_seat_baby) SeatPassengerView mBabySeats;

    private PassengerListener mPassengerListener;
    /**
     * May be null when no param was attached; the counters then keep their own starting values.
     */
    private InputPassengerParam mPassengerParam;

    public static InputPassengerFragment newInstance(InputPassengerParam passengerParam) {
        InputPassengerFragment fragment = new InputPassengerFragment();
        new BundleManager()
                .from(fragment)
                .attachPassengerParam(passengerParam)
                .into(fragment);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_passenger;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPassengerListener = CastUtil.cast(context, PassengerListener.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPassengerParam = new BundleManager().from(this).extractPassengerParam();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPassengerValues();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPassengerListener = null;
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();
        TagManager.ga()
                .screen("Select_Passengers")
                .tag();

        TagManager.loca()
                .tagScreen("Select_Passengers_Summary");
    }

    /**
     * Called only by the adult counter, the only one with this listener; newValue is ignored
     * because the adult value is read back directly.
     */
    @Override
    public void onSeatValueChanged(int newValue) {
        setMaxValueForBabies();
    }

    @OnClick(R.id.fragment_input_passenger_validate)
    public void onClickValidate() {
        tagClickValidate();
        // Sends a new param built from the current counters instead of mPassengerParam, so the
        // host gets what is on screen.
        mPassengerListener.onClickValidate(buildPassengerParam());
    }

    /***********************************************************
     * PRIVATE
     ***********************************************************/

    private void tagClickValidate() {
        TagManager.ga()
                .event(Category.UX, "Select")
                .label("Select_Passengers")
                .tag();

        // The attribute is the sum as text; for example 2 adults, 1 child and 1 baby give "4".
        TagManager.loca()
                .event("Select_Users_Actions")
                .attribute("Passengers", String.valueOf(getTotalPassenger()))
                .tag();
    }

    private int getTotalPassenger() {
        return mAdultSeats.getValue() + mKidSeats.getValue() + mBabySeats.getValue();
    }

    private void initPassengerValues() {
        // Limits are set before stored values are loaded so the stored counts are applied against
        // them.
        mAdultSeats.setMinValue(MIN_ADULT_SEATS);
        mAdultSeats.setMaxValue(MAX_SEATS);
        mAdultSeats.setOnValueChangedListener(this);
        mAdultSeats.setMaxValueMessageId(R.string.passenger_help_max_adult);


        mKidSeats.setMaxValue(MAX_SEATS);
        mKidSeats.setMaxValueMessageId(R.string.passenger_help_max_kid);

        // The baby counter gets only its message here; its maximum comes from setMaxValueForBabies
        // at the end.
        mBabySeats.setMaxValueMessageId(R.string.passenger_help_max_baby);

        if (mPassengerParam != null) {
            mAdultSeats.setValue(mPassengerParam.getAdultSeats());
            mKidSeats.setValue(mPassengerParam.getKidSeats());
            mBabySeats.setValue(mPassengerParam.getBabySeats());
        }

        // Runs after the stored values are loaded so the baby cap follows the restored adult
        // count; for example 3 adults give a baby maximum of 3.
        setMaxValueForBabies();
    }

    // At most one baby per adult
    private void setMaxValueForBabies() {
        mBabySeats.setMaxValue(mAdultSeats.getValue());
    }

    /**
     * A new object each time, so the host never shares state with this fragment's views.
     */
    private InputPassengerParam buildPassengerParam() {
        InputPassengerParam passengerParam = new InputPassengerParam();
        passengerParam.setAdultSeats(mAdultSeats.getValue());
        passengerParam.setKidSeats(mKidSeats.getValue());
        passengerParam.setBabySeats(mBabySeats.getValue());
        return passengerParam;
    }

    /***********************************************************
     * ACTIVITY
     ***********************************************************/

    public interface PassengerListener {
        void onClickValidate(InputPassengerParam passengerParam);
    }
}
