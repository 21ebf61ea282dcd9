/*
 * Opens an immersive ad in a pager, one page per panel. getIntent packs the ad as a Parcelable and
 * the fragment creator's class as a Serializable. onCreate reads both back, builds the creator by
 * reflection, and finishes at once if the ad, its panel list or the creator is missing. Each
 * page's fragment comes from the creator, given the whole ad and the panel at that position.
 */
package com.gardenor.core.ads.immersive.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.gardenor.core.R;
import com.gardenor.core.ads.immersive.model.EasyImmersiveAd;
import com.gardenor.core.ads.immersive.utils.EasyImmersiveFragmentCreator;

/**
 * Shows the panels of an immersive ad as pages, each built by the app's fragment creator.
 */
public class EasyImmersiveActivity extends AppCompatActivity {
    private static final String TAG = "EasyImmersiveActivity";

    private static final String EXTRA_AD = "com.gardenor.core.EXTRA_IMMERSIVE_AD";
    private static final String EXTRA_CREATOR = "com.gardenor.core.EXTRA_IMMERSIVE_CREATOR";

    private EasyImmersiveAd mAd;
    private EasyImmersiveFragmentCreator mFragmentCreator;

    /**
     * The creator goes in as a class, not an instance, so the activity builds its own; the class
     * needs an accessible no-argument constructor for newInstance to work.
     */
    public static Intent getIntent(Context context, EasyImmersiveAd ad, Class<? extends EasyImmersiveFragmentCreator> creatorClass) {
        Intent intent = new Intent(context, EasyImmersiveActivity.class);
        intent.putExtra(EXTRA_AD, ad);
        intent.putExtra(EXTRA_CREATOR, creatorClass);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAd = getIntent().getParcelableExtra(EXTRA_AD);
        // The ad is null when the click url matched no running campaign: there is nothing to show.
        mFragmentCreator = createFragmentCreator();
        // This check comes before setContentView, so an activity with nothing to show finishes
        // without inflating its layout; getItem and getCount rely on a non-null panel list.
        if (mAd == null || mAd.getPanels() == null || mFragmentCreator == null) {
            finish();
            return;
        }

        setContentView(R.layout.easy_activity_immersive);
        ViewPager pager = (ViewPager) findViewById(R.id.easy_immersive_pager);
        // FragmentStatePagerAdapter destroys the fragments of pages out of reach and keeps only
        // their saved state, so getItem can be called again for a panel already shown.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentCreator.createFragment(mAd, mAd.getPanels().get(position));
            }

            @Override
            public int getCount() {
                return mAd.getPanels().size();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private EasyImmersiveFragmentCreator createFragmentCreator() {
        // A missing extra gives a null class and so no creator.
        Class<? extends EasyImmersiveFragmentCreator> creatorClass =
                (Class<? extends EasyImmersiveFragmentCreator>) getIntent().getSerializableExtra(EXTRA_CREATOR);
        EasyImmersiveFragmentCreator creator = null;
        if (creatorClass != null) {
            try {
                creator = creatorClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                Log.w(TAG, "Unable to create the fragment creator", e);
            }
        }
        return creator;
    }
}
