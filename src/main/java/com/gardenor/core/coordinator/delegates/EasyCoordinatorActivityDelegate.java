package com.gardenor.core.coordinator.delegates;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.gardenor.core.R;
import com.gardenor.core.coordinator.interfaces.IEasyCoordinatorActivity;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;

/**
 * Builds the screen of an IEasyCoordinatorActivity: a coordinator layout with an app bar holding
 * the toolbar, and a content frame below the bar that holds the content fragment.
 */
public class EasyCoordinatorActivityDelegate {

    private AppCompatActivity mActivity;
    private IEasyCoordinatorActivity mCoordinatorActivity;

    private EasyCoordinatorLayout mCoordinatorLayout;
    private Toolbar mToolbar;
    private Fragment mContentFragment;

    /**
     * Called from the activity's constructor, before it has a context, so the activity is only
     * kept here.
     */
    public <A extends AppCompatActivity & IEasyCoordinatorActivity> void init(A activity) {
        mActivity = activity;
        mCoordinatorActivity = activity;
    }

    /**
     * Must run after the activity's super.onCreate, so a recreated activity already has its
     * restored fragments.
     */
    public void onCreate(Bundle savedInstanceState) {
        int layoutId = mCoordinatorActivity.getLayoutId();
        mActivity.setContentView(layoutId != 0 ? layoutId : R.layout.easy_activity_coordinator);
        mCoordinatorLayout = (EasyCoordinatorLayout) mActivity.findViewById(R.id.easy_coordinator);
        mToolbar = (Toolbar) mActivity.findViewById(R.id.easy_toolbar);

        EasyToolbarParams params = mCoordinatorActivity.createToolbarParams();
        if (params != null) {
            if (params.toolbarCustomView != null) {
                // An empty title, not null, so the action bar does not put the activity label
                // next to the custom view.
                mToolbar.setTitle("");
                mToolbar.addView(params.toolbarCustomView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (params.title != null) {
                mToolbar.setTitle(params.title);
            }
        }

        // On recreation the fragment manager has restored the content fragment, so it is found
        // rather than added a second time.
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        mContentFragment = fragmentManager.findFragmentById(R.id.easy_content);
        if (mContentFragment == null) {
            mContentFragment = mCoordinatorActivity.getContentFragment();
            if (mContentFragment != null) {
                fragmentManager.beginTransaction()
                        .add(R.id.easy_content, mContentFragment)
                        .commit();
            }
        }
    }

    public Toolbar getEasyToolbar() {
        return mToolbar;
    }

    public EasyCoordinatorLayout getEasyCoordinatorLayout() {
        return mCoordinatorLayout;
    }

    public Fragment getCreatedContentFragment() {
        return mContentFragment;
    }

    public void setToolbarTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }
}
