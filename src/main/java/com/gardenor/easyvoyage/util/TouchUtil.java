package com.gardenor.easyvoyage.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class TouchUtil {
    private static final int HIT_AREA = 100;

    /**
     * Increase hit area by expanding bounds of hit Rect in order to make it easier to click
     * on small target
     *
     * @param parent view on which the work is posted
     * @param child  view that is target to fire action click; the TouchDelegate is attached to its parent
     */
    public static void increaseClickArea(View parent, View child) {
        // Posted so it runs after layout; before that the hit rect would be empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                final Rect bounds = new Rect();
                // Enables the child as a side effect, even if it was disabled.
                child.setEnabled(true);
                child.getHitRect(bounds);

                // Grows 100 px on each side, 200 px wider and taller in total.
                bounds.left -= HIT_AREA;
                bounds.right += HIT_AREA;
                bounds.top -= HIT_AREA;
                bounds.bottom += HIT_AREA;

                final TouchDelegate touchDelegate = new TouchDelegate(bounds, child);

                // The hit rect is in the direct parent's coordinates, so the delegate goes there,
                // not on parent; it replaces any earlier delegate.
                if (View.class.isInstance(child.getParent())) {
                    ((View) child.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
