/*
 * Shows a flight description given as HTML in a single text view. Tapping that text opens a web
 * view on the engagements page and logs an analytics click. The click handler is wired by the
 * companion binding class through the @OnClick annotation.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.WebViewActivity;
import com.gardenor.easyvoyage.analytics.ga.HelperGA;
import com.gardenor.easyvoyage.model.FlightDescription;
import com.gardenor.easyvoyage.view.viewholder.base.EVBaseViewHolder;

public class FlightDescriptionViewHolder extends EVBaseViewHolder {

    @BindView(R.id.adapter_flight_description)
    TextView mTextView;

    public FlightDescriptionViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(FlightDescription description) {
        // Html.fromHtml turns the markup into styled text, so tags are rendered rather than shown
        // literally.
        mTextView.setText(Html.fromHtml(description.getText()));
    }

    @OnClick(R.id.adapter_flight_description)
    public void onClickNosEngagements() {
        // The page URL and the web view title both come from string resources.
        String url = getString(R.string.url_engagement);
        WebViewActivity.openMe(getContext(), url, getString(R.string.settings_nos_engagements));
        HelperGA.Settings.tagClickEngageResults();
    }

}
