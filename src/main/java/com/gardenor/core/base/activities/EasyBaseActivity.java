package com.gardenor.core.base.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gardenor.core.transition.delegates.EasyTransitionActivityDelegate;

/**
 * Base activity of the library. It applies the window transitions of its transition delegate
 * before the activity builds its content.
 */
public abstract class EasyBaseActivity extends AppCompatActivity {

    private EasyTransitionActivityDelegate mTransitionDelegate;

    /**
     * Created lazily; subclasses override it to supply their own transitions.
     */
    public synchronized EasyTransitionActivityDelegate getEasyTransitionDelegate() {
        if (mTransitionDelegate == null) {
            mTransitionDelegate = new EasyTransitionActivityDelegate();
        }
        return mTransitionDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window transitions must be set before super.onCreate, which may already install the
        // content.
        EasyTransitionActivityDelegate transitionDelegate = getEasyTransitionDelegate();
        if (transitionDelegate != null) {
            transitionDelegate.onCreate(this);
        }
        super.onCreate(savedInstanceState);
    }
}
