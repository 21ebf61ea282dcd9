/*
 * Shows one city or airport suggestion in the city input list and returns it to the input screen
 * when tapped. bind sets the place text, using an airplane icon and a wider left padding for
 * airports and no icon for plain cities. It then attaches a click listener that logs a GA screen
 * for the typed search text and finishes InputCityActivity with the place. Padding values are read
 * once per holder from dimension resources.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.InputCityActivity;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.model.Place;
import com.gardenor.easyvoyage.view.viewholder.base.EVBaseViewHolder;

public class InputCityInputViewHolder extends EVBaseViewHolder
{


    @BindView(R.id.adapter_input_city_text)
    TextView mName;

    private int mCityPaddingLeft = 0;
    private int mAirportPaddingLeft = 0;
    private int mPaddingTopBot = 0;

    public InputCityInputViewHolder(View itemView)
    {
        super(itemView);
        initPadding();
    }

    public void bind(final Place place, final boolean isStart, final String rawSearchText)
    {
        bindName(place);
        bindOnClick(place, isStart, rawSearchText);
    }

    private void bindName(Place place)
    {
        mName.setText(place.getDescription());
        // A place counts as an airport when its airport name is neither null nor empty. Passing 0
        // for every drawable removes an icon left over from an earlier bind of this holder.
        if(TextUtils.isEmpty(place.getAirportName()))
        {
            mName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mName.setPadding(mCityPaddingLeft, mPaddingTopBot, 0, mPaddingTopBot);
        }
        else
        {
            mName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_city_airplane, 0, 0, 0);
            mName.setPadding(mAirportPaddingLeft, mPaddingTopBot, 0, mPaddingTopBot);
        }
    }

    private void bindOnClick(final Place place, final boolean isStart, final String rawSearchText)
    {
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // isStart picks both the GA screen name and which end of the trip
                // InputCityActivity fills with the place.
                tagScreenCompletion(isStart, rawSearchText);
                InputCityActivity.finishWithResult(getContext(), place, isStart);
            }
        });
    }

    //region -------- TaggingManager --------
    /**
     * On selectionne une cellule "City"
     */
    private void tagScreenCompletion(final boolean isStart, final String rawSearchText)
    {
        // The raw typed text becomes a custom dimension. The screen name is Select_From_Search
        // when isStart is true and Select_Return_Search otherwise.
        SparseArray<String> dimen = GACustomDimBuilder.makeUserInput(rawSearchText);
        if (isStart)
            ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("Select_From_Search").customDimens(dimen)).tag();
        else
            ((GAScreenTag.GAScreenBuilder) TagManager.ga().screen("Select_Return_Search").customDimens(dimen)).tag();
    }
    //endregion

    private void initPadding()
    {
        mAirportPaddingLeft = getDimen(R.dimen.city_input_item_airport_padding_left);
        mCityPaddingLeft = getDimen(R.dimen.city_input_item_city_padding_left);
        mPaddingTopBot = getDimen(R.dimen.city_input_item_padding_top_bot);
    }

    private int getDimen(@DimenRes int res)
    {
        Resources resources = getContext().getResources();
        // getDimensionPixelSize rounds the dimension to whole pixels, which is the unit setPadding
        // expects.
        return resources.getDimensionPixelSize(res);
    }

}
