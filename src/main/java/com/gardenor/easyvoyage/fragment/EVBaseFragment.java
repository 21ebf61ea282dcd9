/*
 * Base fragment that inflates the layout from getLayoutId, binds its fields and releases them in
 * onDestroyView. It also decides when the empty hooks run. onResume tags the screen and requests
 * ads each time, and runs update and updateInPager only on resumes after the first. When the
 * fragment is shown inside a pager, setUserVisibleHint and onResume run requestAdsInPager and
 * tagScreenInPager. They do this only when the fragment returned by getReferenceFragment counts as
 * visible.
 */
package com.gardenor.easyvoyage.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardenor.core.base.fragments.EasyBaseFragment;

public abstract class EVBaseFragment extends EasyBaseFragment {

    /**
     * Stays true until the end of the first onResume, so update and updateInPager are skipped on
     * that first pass.
     */
    private boolean isComingFromCreation = true;
    protected boolean isVisibleInPager;
    protected boolean onSaveInstanceStateHasBeenCalled = false;

    private Unbinder unbinder;

    @LayoutRes
    protected abstract int getLayoutId();

    public EVBaseFragment() {
        this.isVisibleInPager = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // The unbinder kept here must exist before onDestroyView runs, because that method calls
        // it without a null check.
        this.unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        tagScreen();
        requestAds();

        // For example, the first resume runs tagScreen and requestAds only, and a resume after
        // returning from another screen also runs update and updateInPager.
        if (!isComingFromCreation) {
            update();
        }
        EVBaseFragment referenceFragment = getReferenceFragment();
        // isVisibleInPager is set only by setUserVisibleHint, so a fragment never placed in a
        // pager skips the in-pager hooks here.
        if (isVisibleInPager && referenceFragment != null && referenceFragment.isVisibleToUser()) {
            manageFragmentBecomeVisible();
        }
        if (!isComingFromCreation) {
            updateInPager();
        }
        isComingFromCreation = false;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // True only when the view is rebuilt from saved state; setUserVisibleHint uses this to
        // skip one visibility call and then resets it.
        onSaveInstanceStateHasBeenCalled = savedInstanceState != null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void updateInPager() {

    }

    public void tagScreenInPager() {

    }

    public void requestAdsInPager() {

    }

    public void requestAds() {

    }

    protected void tagScreen() {

    }

    protected void update() {

    }

    /**
     * Subclasses can return another fragment whose visibility gates the in-pager hooks; by default
     * the fragment gates itself.
     */
    protected EVBaseFragment getReferenceFragment() {
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleInPager = isVisibleToUser;
        if (isAdded() && isVisibleToUser) {
            EVBaseFragment referenceFragment = getReferenceFragment();
            if (referenceFragment == this) {
                manageFragmentBecomeVisible();
            } else {
                // When the reference is another fragment, a visibility change that follows a state
                // restore does not repeat the ad request and tag.
                if (!onSaveInstanceStateHasBeenCalled) {
                    manageFragmentBecomeVisible();
                }
            }
            onSaveInstanceStateHasBeenCalled = false;
            updateInPager();
        }
    }

    private void manageFragmentBecomeVisible() {
        requestAdsInPager();
        tagScreenInPager();
    }

    protected boolean isVisibleToUser() {
        return isVisibleInPager;
    }
}
