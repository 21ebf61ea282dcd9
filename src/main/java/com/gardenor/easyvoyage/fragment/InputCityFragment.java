/*
 * Lets the user choose the city for one leg of a search, start or return, from the current choice,
 * a history list, a location-based proximity list or text typed into the host toolbar. Both leg
 * params arrive through the bundle built in newInstance; onCreate extracts them, onCreateView
 * appends a hidden InputCityListingView, and onViewCreated wires toolbar, proximity, current
 * choice, history and text subscription in turn. The history layout and the listing view are shown
 * alternately through switchToSelection and switchToListing. A choice ends through
 * InputCityActivity.finishWithResult with the place and the leg's start flag, while location
 * permission results, settings dialogs and analytics tags are handled on the way.
 */
package com.gardenor.easyvoyage.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.EVToolbarActivity;
import com.gardenor.easyvoyage.activity.InputCityActivity;
import com.gardenor.easyvoyage.analytics.ga.GACustomDim;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.data.InputCityHistoricPref;
import com.gardenor.easyvoyage.model.HistoricPlace;
import com.gardenor.easyvoyage.model.InputCityParam;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.util.IntentUtil;
import com.gardenor.easyvoyage.util.LocationDelegate;
import com.gardenor.easyvoyage.util.PermissionUtil;
import com.gardenor.easyvoyage.view.listing.InputCityListingView;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import static android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;

public class InputCityFragment extends EVBaseFragment implements LocationDelegate.LocationUpdateListener {

    private static final String TAG = "InputCityFragment";
    private static final int TEXT_CHANGE_DEBOUNCE_MILLIS = 500; // Milliseconds
    /**
     * Length at which a completion request is sent; longer inputs are filtered inside the listing
     * view instead.
     */
    private static final int INPUT_SIZE_FOR_COMPLETION = 3;
    private static final int REQUEST_CODE_LOCATION = 1;
    /**
     * Compared in onRequestPermissionsResult with the time since the permission request; a denial
     * that comes back faster than this shows the dialog pointing to app settings.
     */
    private static final long minPopupDisplayTime = 500; // Milliseconds

    @BindView(R.id.fragment_input_city_check)
    TextView mCurrentCheckedView;
    @BindView(R.id.fragment_input_city_selection)
    LinearLayout mHistoricLayout;
    @BindView(R.id.fragment_input_city_proximity)
    TextView mProximityView;

    private Subscription mInputSubscription;
    private InputCityParam mInputCityParam;
    private InputCityParam mOtherCityParam;
    private View mClearImageView;
    private EditText mInputTextView;
    private InputCityListingView mListingView;
    private LocationDelegate mLocationDelegate;
    /**
     * Set by a location permission result and cleared by the next tagScreen call.
     */
    private boolean mPermissionPopupAppeared;
    /**
     * Time of the last location permission request, taken in isProximitySearchDoable when the
     * permission is missing.
     */
    private long mRequestPermissionTimeStamp;

    public static InputCityFragment newInstance(InputCityParam inputCityParam, InputCityParam otherCityParam) {
        InputCityFragment fragment = new InputCityFragment();
        // Both params are stored on the fragment so onCreate can read them back with the matching
        // extract calls.
        new BundleManager().from(fragment)
            .attachInputCityParam(inputCityParam)
            .attachOtherInputCityParam(otherCityParam)
            .into(fragment);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_city;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BundleManager bundle = new BundleManager().from(this);
        mInputCityParam = bundle.extractInputCityParam();
        mOtherCityParam = bundle.extractOtherInputCityParam();
        // Created here but only started by performOnClickProximity, and stopped by onNewLocation
        // or onDestroyView.
        mLocationDelegate = new LocationDelegate(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup fragmentView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Added after inflation as an extra child of the root, which must be a ViewGroup; it stays
        // hidden until switchToListing.
        addInputCityListingView(fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbarViews();
        initProximityView();
        initCurrentCheckedView();
        initHistoricSelected();
        initTextChangeSubscription();
    }

    @Override
    protected void tagScreen() {
        // Skips the screen tag once right after a permission result
        if (!mPermissionPopupAppeared) {
            tagCityScreen();
        }
        mPermissionPopupAppeared = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops text events reaching the listing view once the views are gone, and stops any
        // location updates still running.
        mInputSubscription.unsubscribe();
        mLocationDelegate.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_LOCATION) {
            mPermissionPopupAppeared = true;
            // Measured from the timestamp taken when the permission was missing: a result 200 ms
            // after the request gives false, one after 3000 ms gives true.
            boolean displayEnough = (System.currentTimeMillis() - mRequestPermissionTimeStamp) > minPopupDisplayTime;
            // An empty grantResults array counts as a denial.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (granted) {
                tagEventLocationActivated();
                // Checked again because location settings may still be off after the permission is
                // granted, in which case the settings dialog is shown instead of searching.
                if (isProximitySearchDoable()) {
                    performOnClickProximity();
                }
            } else if (!displayEnough) {
                new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                        .setTitle(R.string.explain_request_permission_location_title)
                        .setMessage(R.string.explain_request_permission_location_message_second_time)
                        .setCancelable(true)
                        .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IntentUtil.openAppSettings(getContext());
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        }
    }

    @OnClick(R.id.fragment_input_city_check)
    public void onClickCurrentCheckedCity() {
        // Returns the already selected place unchanged for this leg.
        InputCityActivity.finishWithResult(getContext(), mInputCityParam.getPlace(), mInputCityParam.isStart());
    }

    @OnClick(R.id.fragment_input_city_proximity)
    public void onClickProximity() {
        tagEventProximity();
        if (isProximitySearchDoable()) {
            performOnClickProximity();
        }
    }

    private boolean isProximitySearchDoable() {
        // A false result leaves the search to the permission callback; the timestamp taken here is
        // what onRequestPermissionsResult measures against.
        boolean haveLocationPermission = PermissionUtil.checkLocation(this, REQUEST_CODE_LOCATION);
        if (!haveLocationPermission) {
            mRequestPermissionTimeStamp = System.currentTimeMillis();
            return false;

        } else if (!LocationDelegate.isLocationSettingsOn(getContext())) {
            new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                .setTitle(R.string.error_location_settings_off_title)
                .setMessage(R.string.error_location_settings_off_message)
                .setCancelable(true)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getContext().startActivity(new Intent(ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
            return false;
        }
        return true;
    }

    @Override
    public void onNewLocation(Location location) {
        // Stopping on the first fix means each proximity search uses one location reading.
        mLocationDelegate.stop();
        mListingView.updateProximity(location);
        // The same location is also recorded as a session custom dimension.
        GACustomDimBuilder.updateSessionCustomDim(getContext(), GACustomDim.LAT_LONG, location);
    }

    private void performOnClickProximity() {
        mLocationDelegate.start();
        switchToListing();
    }

    private void tagCityScreen() {
        if (mInputCityParam.isStart()) {
            TagManager.ga().screen("Select_From").tag();
            TagManager.loca().tagScreen("Select_From_Summary");
        } else {
            TagManager.ga().screen("Select_Return").tag();
            TagManager.loca().tagScreen("Select_Return_Summary");
        }
    }

    private void tagEventProximity() {
        if (mInputCityParam.isStart()) {
            TagManager.ga().event(Category.UX, "Localisation").label("Select_From_activate_localisation").tag();
            TagManager.loca().event("Select_Users_Actions").attribute("From", "Location").tag();
        } else {
            TagManager.ga().event(Category.UX, "Localisation").label("Select_Return_activate_localisation").tag();
            TagManager.loca().event("Select_Users_Actions").attribute("Return", "Location").tag();
        }
    }

    private void tagEventLocationActivated() {
        TagManager.ga().event(Category.UX, "Localisation").label("Localisation_Activated").tag();
        if (mInputCityParam.isStart()) {
            TagManager.loca().event("Select_Users_Actions").attribute("From", "Location_Activated").tag();
        } else {
            TagManager.loca().event("Select_Users_Actions").attribute("Return", "Location_Activated").tag();
        }
    }

    private void initProximityView() {
        // If the other leg was chosen by proximity, proximity is not offered again for this leg.
        boolean hideProximityView = mOtherCityParam != null && mOtherCityParam.isFromProximity();
        if (hideProximityView) {
            mProximityView.setVisibility(View.GONE);
        }
    }

    private void addInputCityListingView(ViewGroup fragmentView) {
        mListingView = new InputCityListingView(getContext());
        mListingView.setVisibility(View.GONE);
        // The listing is configured and attached only when both legs are known, because it is
        // given the other leg's city code.
        if (mInputCityParam != null && mOtherCityParam != null) {
            mListingView.setStart(mInputCityParam.isStart());
            mListingView.setOtherSelectedIata(mOtherCityParam.getPlace().getCityIata());
            if (fragmentView != null)
                fragmentView.addView(mListingView);
        }
    }

    private void initToolbarViews() {
        // The search field and clear button belong to the host activity's toolbar, not to this
        // fragment's layout, so they are looked up through the activity.
        EVToolbarActivity activity = EVToolbarActivity.scanForActivity(getContext());
        if (activity != null) {
            Toolbar toolbar = activity.getEasyToolbar();
            mInputTextView = (EditText) toolbar.findViewById(R.id.toolbar_input_city_edit);
            mClearImageView = toolbar.findViewById(R.id.toolbar_input_city_delete);
           setClearTextOnClickListener();
        }
    }

    private void setClearTextOnClickListener() {
        mClearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field also sends a zero-length value through InputTextFilter, which
                // leads to switchToSelection as well.
                mInputTextView.setText("");
                switchToSelection();
            }
        });
    }

    private void initCurrentCheckedView() {
        String description = mInputCityParam.getPlace().getDescription();
        // A null or empty description hides the current-choice row.
        if (TextUtils.isEmpty(description)) {
            mCurrentCheckedView.setVisibility(View.GONE);
        } else {
            mCurrentCheckedView.setText(description);
            mCurrentCheckedView.setVisibility(View.VISIBLE);
        }
    }

    private void initHistoricSelected() {
        List<HistoricPlace> list = InputCityHistoricPref.getPlaces(getContext());
        for (HistoricPlace historicPlace : list) {
            // History entries for the city already chosen on the other leg are left out.
            boolean isDifferent = isPlaceDifferentFromOtherSelectedPlace(historicPlace.getPlace());
            if (isDifferent) {
                TextView view = buildHistoricTextView(historicPlace.getPlace());
                mHistoricLayout.addView(view);
            }
        }
    }

    private boolean isPlaceDifferentFromOtherSelectedPlace(Place place) {
        // Requires mOtherCityParam, its place and this place's city code to be non-null.
        return !place.getCityIata().equals(mOtherCityParam.getPlace().getCityIata());
    }

    private TextView buildHistoricTextView(final Place place) {
        // Inflated without a parent; initHistoricSelected adds it to mHistoricLayout.
        TextView view = (TextView) View.inflate(getContext(), R.layout.view_historic_place_item, null);
        view.setText(place.getDescription());
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_city_historic, 0, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagEventClicHistoric();
                // The final place is captured so each row returns its own place when clicked.
                InputCityActivity.finishWithResult(getContext(), place, mInputCityParam.isStart());
            }
        });
        return view;
    }

    private void tagEventClicHistoric() {
        if (mInputCityParam.isStart()) {
            TagManager.ga().event(Category.UX, "Select").label("Select_From_Historic").tag();
            TagManager.loca().event("Select_Users_Actions").attribute("From", "Historic").tag();
        } else {
            TagManager.ga().event(Category.UX, "Select").label("Select_Return_Historic").tag();
            TagManager.loca().event("Select_Users_Actions").attribute("Return", "Historic").tag();
        }
    }

    private void switchToSelection() {
        mHistoricLayout.setVisibility(View.VISIBLE);
        mListingView.setVisibility(View.GONE);
    }

    private void switchToListing() {
        mHistoricLayout.setVisibility(View.GONE);
        mListingView.setVisibility(View.VISIBLE);
    }

    private void initTextChangeSubscription() {
        // Every text change passes through InputTextFilter, which updates the views each time, and
        // only values whose length equals INPUT_SIZE_FOR_COMPLETION reach InputTextRequest.
        mInputSubscription = RxTextView.textChanges(mInputTextView)
            .filter(new InputTextFilter())
            .subscribe(new InputTextRequest());
    }

    private class InputTextFilter implements Func1<CharSequence, Boolean> {

        @Override
        public Boolean call(CharSequence input) {
            // Trace: typing "Par" shows the listing and sends a request, "Pari" keeps the listing
            // and filters locally without a request, and deleting back to "Pa" returns to
            // selection; a request repeats only when the length comes back to exactly 3.
            int size = input.length();
            updateVisibility(size);
            filterResultByInput(size, input.toString());
            // The view updates above run before this decision, so they happen even for values that
            // are not passed on.
            return (size == INPUT_SIZE_FOR_COMPLETION);
        }

        private void updateVisibility(int size) {
            if (size > INPUT_SIZE_FOR_COMPLETION - 1) {
                switchToListing();
            } else {
                switchToSelection();
            }
        }

        private void filterResultByInput(int size, String input) {
            if (size > INPUT_SIZE_FOR_COMPLETION) {
                mListingView.filterCompletionList(input);
            }
        }
    }

    private class InputTextRequest implements Action1<CharSequence> {

        @Override
        public void call(CharSequence searchText) {
            Log.d(TAG, "Sequence sent to api for city search : " + searchText);
            // updateCompletion is given the three-character text, and the debug log records each
            // value passed.
            mListingView.updateCompletion(searchText.toString());
        }
    }
}
