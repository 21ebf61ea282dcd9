/*
 * TextView that centers its content and preloads the network error string. Each of the three
 * constructors runs init, so inflated and code-made instances look the same.
 */
package com.gardenor.easyvoyage.view.base;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.gardenor.easyvoyage.R;

/**
 * Plain message shown by a listing in place of its content when loading failed.
 */
public class ErrorView extends AppCompatTextView {

    public ErrorView(Context context) {
        super(context);
        init();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass has applied the XML attributes, so this gravity and text override
     * any set in a layout.
     */
    private void init() {
        setGravity(Gravity.CENTER);
        setText(R.string.error_base_network);
    }
}
