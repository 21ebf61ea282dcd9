/*
 * Fills the summary block of one flight result with the transport icon, the price with its
 * currency symbol, the partner name and one or two carrier logos. applyFlight runs these steps in
 * a fixed sequence, each reading the Flight directly. The first logo comes from the provider image
 * URL when the flight has a provider, otherwise from the company code of the first segment of the
 * first step. The second logo is hidden for a single-step flight or when the first two steps start
 * with the same company code. It is loaded only when those codes differ and Glide can load.
 */
package com.gardenor.easyvoyage.view.result;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.glide.GlideLoader;
import com.gardenor.easyvoyage.model.Currency;
import com.gardenor.easyvoyage.model.SearchResult;
import com.gardenor.easyvoyage.view.base.EVRelativeLayout;
import com.gardenor.evcore.model.era.Company;
import com.gardenor.evcore.model.era.Flight;
import com.gardenor.evcore.model.era.Partner;
import com.gardenor.evcore.model.era.Segment;
import com.gardenor.evcore.model.era.Step;

import java.util.List;
import java.util.Set;

public class ItemFlightInfoView extends EVRelativeLayout {

    @BindView(R.id.view_flight_item_info_type) ImageView mTypeView;
    @BindView(R.id.view_flight_item_info_price) TextView mPriceView;
    @BindView(R.id.view_flight_item_info_partner) TextView mPartnerView;

    @BindView(R.id.view_flight_item_info_company_start) ImageView mCompanyStartView;
    @BindView(R.id.view_flight_item_info_company_return) ImageView mCompanyReturnView;

    public ItemFlightInfoView(Context context) {
        super(context);
    }

    public ItemFlightInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemFlightInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_flight_item_info;
    }

    @Override
    public void initLayoutParams() {
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        setPadding();
    }

    public void applyFlight(
            @NonNull Flight flight, @NonNull Set<Partner> partners,
            @NonNull Set<Company> companies, Currency currency
    ) {
        setTransportIcon(flight);
        setPrice(flight, currency);
        setPartner(flight, partners);
        setStartCompany(flight);
        setReturnCompany(flight, companies);
    }

    private void setTransportIcon(Flight flight) {
        String type = flight.getTransportType();
        int iconResource = getTransportIcon(type);
        mTypeView.setImageResource(iconResource);
    }

    private int getTransportIcon(String type) {
        int iconResource = 0;
        // type must not be null, since a switch on a null String throws NullPointerException; any
        // unrecognised type keeps 0 as the resource passed to setImageResource.
        switch (type) {
            case "AVION": iconResource = R.drawable.ic_transport_plane; break;
            case "BUS": iconResource = R.drawable.ic_transport_bus; break;
            case "TRAIN": iconResource = R.drawable.ic_transport_train; break;
            case "COVOIT": iconResource = R.drawable.ic_transport_covoit; break;
        }
        return iconResource;
    }

    private void setPrice(Flight flight, Currency currency) {
        // Price and symbol are joined by one space, for example 120 and "$" read "120 $".
        String price = flight.getPriceCbTTC() + " " + currency.getCurrencySymbol();
        mPriceView.setText(price);
    }

    private void setPartner(Flight flight, Set<Partner> partners) {
        String partnerName = SearchResult.getPartnerName(partners, flight.getPartnerId());
        String title = getResources().getString(R.string.view_flight_item_info_partner, partnerName);
        mPartnerView.setText(title);
    }

    private void setStartCompany(Flight flight) {
        if (GlideLoader.canLoad(getContext())) {
            // Only the presence of a provider is checked here; the URL itself comes from
            // getImageProvider.
            if (flight.getProvider() != null) {
                loadCompanyFromProvider(flight);
            } else {
                loadCompanyFromCompanyCode(flight);
            }
        }
    }

    private void loadCompanyFromProvider(Flight flight) {
        String url = flight.getImageProvider();
        GlideLoader.loadUrl(getContext(), url)
                .into(mCompanyStartView);
    }

    private void loadCompanyFromCompanyCode(Flight flight) {
        // Needs at least one step holding at least one segment, or get(0) throws.
        Step step = flight.getNonNullSteps().get(0);
        Segment segment = step.getNonNullSegments().get(0);
        GlideLoader.loadCompany(
                getContext(),
                segment.getCompanyCode(),
                mCompanyStartView
        );
    }

    private void loadReturnCompanyFromCompanyCode(Flight flight) {
        // A single-step flight hides the return logo instead of loading one.
        if (flight.getNonNullSteps().size() > 1) {
            Step returnStep = flight.getNonNullSteps().get(1);
            Segment returnSegment = returnStep.getNonNullSegments().get(0);
            GlideLoader.loadCompany(
                    getContext(),
                    returnSegment.getCompanyCode(),
                    mCompanyReturnView
            );
        } else {
            mCompanyReturnView.setVisibility(GONE);
        }
    }

    private void setReturnCompany(Flight flight, Set<Company> companies) {
        List<Step> steps = flight.getNonNullSteps();
        // More than one step is treated as outbound plus return, and only the first two steps are
        // compared.
        boolean isRoundTrip = steps.size() > 1;
        if (isRoundTrip) {
            String startCompanyCode = getCompanyCode(steps.get(0));
            String returnCompanyCode = getCompanyCode(steps.get(1));
            // Matching codes hide the second logo because it would repeat the first; the start
            // code must be non-null for equals to be called.
            boolean isSameCompany = startCompanyCode.equals(returnCompanyCode);
            if (isSameCompany) {
                mCompanyReturnView.setVisibility(GONE);
            } else if (GlideLoader.canLoad(getContext())) {
                mCompanyReturnView.setVisibility(VISIBLE);
                loadReturnCompanyFromCompanyCode(flight);
            }
        } else {
            mCompanyReturnView.setVisibility(GONE);
        }
    }

    private String getCompanyCode(Step step) {
        Segment startSegment = step.getNonNullSegments().get(0);
        return startSegment.getCompanyCode();
    }

    private void setPadding() {
        Resources resources = getContext().getResources();
        int paddingTopId = R.dimen.view_flight_item_padding_top_bot;
        int paddingLeftId = R.dimen.view_flight_item_padding_left;
        int paddingRightId = R.dimen.view_flight_item_padding_right;
        int paddingTop = resources.getDimensionPixelSize(paddingTopId);
        int paddingLeft = resources.getDimensionPixelSize(paddingLeftId);
        int paddingRight = resources.getDimensionPixelSize(paddingRightId);
        // Left and right use separate dimensions, while top and bottom share one.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingTop);
    }

}
