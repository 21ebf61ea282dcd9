package com.gardenor.core.ads.immersive.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.gardenor.core.R;
import com.gardenor.core.ads.immersive.model.Skin;
import com.gardenor.core.ads.immersive.utils.EasyImmersiveManager;

/**
 * A panel of an immersive ad, shown as a page of EasyImmersiveActivity. Its layout may hold a
 * toolbar with the easy_toolbar id, which is styled with the ad's skin.
 */
public abstract class EasyImmersiveChildFragment extends Fragment {
    private static final String AD_ID = "adId";
    private static final String SKIN = "skin";
    private static final String POSITION = "position";

    /**
     * Elevation of the toolbar once the panel is scrolled, in dp.
     */
    private static final float SCROLLED_TOOLBAR_ELEVATION = 4f;

    protected int mAdId;
    protected Skin mSkin;
    protected int mPosition;
    protected Toolbar mToolbar;

    /**
     * Arguments of a panel fragment; subclasses add their own to the returned bundle.
     */
    public static Bundle getBundle(int adId, Skin skin, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(AD_ID, adId);
        bundle.putParcelable(SKIN, skin);
        bundle.putInt(POSITION, position);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mAdId = arguments.getInt(AD_ID);
        mSkin = arguments.getParcelable(SKIN);
        mPosition = arguments.getInt(POSITION);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = (Toolbar) view.findViewById(R.id.easy_toolbar);
        if (mToolbar != null) {
            styleToolbar();
        }
    }

    /**
     * The pager tells its pages whether they are the current one; only a resumed page reacts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onVisible(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisible(true);
        }
    }

    /**
     * Tags the panel as a screen of the immersive tracker when it becomes the current page.
     */
    protected void onVisible(boolean visible) {
        if (visible) {
            EasyImmersiveManager manager = EasyImmersiveManager.get(getContext());
            manager.ga().screen("Immersive").customDimens(manager.getChildCustomDims(mAdId, mPosition)).tag();
        }
    }

    /**
     * Called once the toolbar is found: a dark skin ("black") gets a white title, any other a
     * black one.
     */
    protected void styleToolbar() {
        mToolbar.setBackgroundColor(mSkin.getBackgroundColor());
        mToolbar.setTitleTextColor("black".equalsIgnoreCase(mSkin.getColor()) ? Color.WHITE : Color.BLACK);
    }

    /**
     * Lifts the toolbar above the content once the panel is scrolled.
     */
    public void onVerticalScrollChanged(int scrollY) {
        if (mToolbar != null) {
            float elevation = scrollY > 0 ? SCROLLED_TOOLBAR_ELEVATION * getResources().getDisplayMetrics().density : 0;
            ViewCompat.setElevation(mToolbar, elevation);
        }
    }
}
