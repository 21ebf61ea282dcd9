/*
 * Shows a native ad in a list row and opens its click URL when the row or its offer button is
 * tapped. The constructor binds the views with ButterKnife, and bind stores the ad and fills its
 * texts, image and call-to-action. The click handler uses the stored ad to send a GA event, count
 * the click and open the browser.
 */
package com.gardenor.easyvoyage.view.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.ads.model.SmartAd;
import com.gardenor.easyvoyage.glide.GlideLoader;
import com.gardenor.easyvoyage.util.IntentUtil;
import com.gardenor.easyvoyage.view.viewholder.base.EVBaseViewHolder;

public class NativeAdSmartViewHolder extends EVBaseViewHolder
{
    public static final int TYPE_FLIGHT = 0x1;
    public static final int TYPE_APP = 0x2;

    private SmartAd ad;

    @BindView(R.id.adapter_native_offer)
    Button mAdapterNativeOffer;
    @BindView(R.id.iv_native_chevron)
    ImageView mIvNativeChevron;
    @BindView(R.id.iv_native_image)
    ImageView mIvNativeImage;
    @BindView(R.id.tv_native_brand)
    TextView mTvNativeBrand;
    @BindView(R.id.tv_native_description)
    TextView mTvNativeDescription;
    @BindView(R.id.tv_native_sub_description)
    TextView mTvNativeSubDescription;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;

    public NativeAdSmartViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(@NonNull SmartAd ad)
    {
        // Kept for the click handler, which ignores taps until an ad has been bound.
        this.ad = ad;

        mTvNativeDescription.setText(ad.getDescription());
        mTvNativeBrand.setText(ad.getArticleTitle());
        mTvNativeSubDescription.setText(ad.getSponsorMention());

        mAdapterNativeOffer.setText(ad.getCallToAction());

        // Glide loads the image asynchronously into the image view.
        GlideLoader.loadUrl(getContext(), ad.getImage()).into(mIvNativeImage);

        // le pixel de type "print" est chargé à chaque bind de la vue.
        ad.pixelPrint();
    }

    /**
     * Both the offer button and the whole root layout lead here, so a tap anywhere on the row
     * counts as an ad click. The handler sends the GA event first, then hits the ad's click
     * counter, then opens the browser.
     */
    @OnClick({R.id.adapter_native_offer, R.id.ll_root})
    public void onClickNativeOffer()
    {
        if (ad != null)
        {
            tagOnNativeClick();
            ad.hitUrlCounter();
            IntentUtil.openBrowser(getContext(), ad.getClickUrl());
        }
    }

      //region -------- TaggingManager --------
    /**
     * {@link com.gardenor.analytics.ga.Category#CRM}<br/>
     */
    private void tagOnNativeClick()
    {
        TagManager.ga()
                .event(Category.CRM, "Clic_Pub")
                .label("Clic_Pub")
                .tag();
    }
    //endregion
}
