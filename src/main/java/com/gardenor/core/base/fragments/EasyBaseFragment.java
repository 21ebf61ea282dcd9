package com.gardenor.core.base.fragments;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the library; subclasses use the standard support Fragment lifecycle.
 */
public abstract class EasyBaseFragment extends Fragment {
}
