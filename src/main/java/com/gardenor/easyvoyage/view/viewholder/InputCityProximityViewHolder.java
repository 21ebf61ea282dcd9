/*
 * Shows a nearby city with its distance in the city input list and returns it as a place when
 * tapped, unless it matches the city already chosen for the other end of the trip. The click
 * listener compares the city code with otherSelectedIata. On a match it shows a warning snackbar;
 * otherwise it finishes InputCityActivity with a Place built from the city and a formatted
 * description.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.InputCityActivity;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.view.viewholder.base.EVBaseViewHolder;
import com.gardenor.evcore.model.era.GeoCity;

import java.text.DecimalFormat;

public class InputCityProximityViewHolder extends EVBaseViewHolder
{


    @BindView(R.id.adapter_input_city_proximity_name)
    TextView mName;

    @BindView(R.id.adapter_input_city_proximity_distance)
    TextView mDistance;

    public InputCityProximityViewHolder(View itemView)
    {
        super(itemView);
    }

    public void bind(final GeoCity city, final boolean isStart, final String otherSelectedIata)
    {
        bindName(city);
        bindDistance(city);
        bindOnClick(city, isStart, otherSelectedIata);
    }

    private void bindName(GeoCity city)
    {
        mName.setText(city.getName());
    }

    private void bindDistance(GeoCity city)
    {
        String format = getContext().getString(R.string.city_input_item_proximity_distance,
                getDistanceInKm(city));
        mDistance.setText(format);
    }

    private void bindOnClick(final GeoCity city, final boolean isStart, final String otherSelectedIata)
    {
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A null otherSelectedIata never matches, so the city is returned. On a match
                // nothing is returned and the list stays open.
                if (city.getCode().equals(otherSelectedIata))
                {
                    Snackbar snackbar = Snackbar.make(itemView, R.string.city_input_proximity_warning_same_iata, Snackbar.LENGTH_SHORT);
                    snackbar.getView().setBackgroundResource(R.color.colorPrimary);
                    snackbar.show();
                }
                else
                {
                    Place place = new Place(city, getDescription(city));
                    // Unlike the typed-suggestion path, this one passes an extra true flag to
                    // finishWithResult.
                    InputCityActivity.finishWithResult(getContext(), place, isStart, true);
                }
            }
        });
    }

    private String getDistanceInKm(GeoCity city)
    {
        // Divides the integer distance by 1000 as a float and keeps two decimals with at least one
        // integer digit, so 1534 gives "1.53" and 500 gives "0.50". The decimal separator follows
        // the default locale.
        DecimalFormat df = new DecimalFormat("#0.00");
        int distance = city.getDistance();
        return df.format(distance / 1000f);
    }

    private String getDescription(GeoCity city)
    {
        return getContext().getString(R.string.city_input_item_proximity_description,
                city.getName(),
                city.getCountry(),
                city.getCode());
    }
}
