/*
 * Row of bullet images that mirrors a ViewPager, with one ImageView per adapter page; the bullet
 * of the current page is set activated so that its drawable can show a selected state.
 * setViewPager attaches the strip as a page-change listener and subscribes it to the adapter's
 * data changes. Each change rebuilds the bullet count step by step and reapplies the selection.
 * Nothing here notices the pager's adapter being replaced, so the owner must call onAdapterChanged
 * then. The bullet list matches the child views index for index.
 */
package com.gardenor.core.carousel;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenor.core.R;

import java.util.ArrayList;
import java.util.List;

public class EasyPagerStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Same order as the child views. Null until the first build.
     */
    protected List<ImageView> mBullets;
    @DrawableRes
    protected int mPagerDrawableId;
    protected PagerAdapter mAdapter;
    protected ViewPager mViewPager;
    protected int mDrawableSpace;

    /**
     * Both notifications rebuild from the adapter's current count and reapply the selection.
     */
    protected DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshAll();
        }

        @Override
        public void onInvalidated() {
            refreshAll();
        }
    };

    public EasyPagerStrip(Context context) {
        super(context);
        commonInit(context, null, 0);
    }

    public EasyPagerStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context, attrs, 0);
    }

    public EasyPagerStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit(context, attrs, defStyleAttr);
    }

    protected void commonInit(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without attrs, or in edit mode, mPagerDrawableId and mDrawableSpace stay 0, so bullets
        // get no spacing.
        if (!isInEditMode() && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EasyPagerStrip, defStyleAttr, 0);
            mPagerDrawableId = array.getResourceId(R.styleable.EasyPagerStrip_pageDrawable, R.drawable.easy_carousel_bullet);
            mDrawableSpace = array.getDimensionPixelOffset(R.styleable.EasyPagerStrip_pageDrawableSpace,
                    context.getResources().getDimensionPixelOffset(R.dimen.easy_carousel_bullet_space));
            array.recycle();
        }
    }

    /**
     * Only the last bullet lacks a right margin, so space appears between bullets but not after
     * the final one.
     */
    protected ImageView createBullet(boolean last) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(mPagerDrawableId);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        if (!last) {
            params.rightMargin = mDrawableSpace;
        }
        imageView.setLayoutParams(params);
        return imageView;
    }

    protected int getNbBullets() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /**
     * Example: with 5 bullets and a new count of 3, it removes indexes 4 and 3, then clears bullet
     * 2's margin. With 3 bullets and a new count of 5, it restores bullet 2's margin and appends 3
     * and 4, and 4 gets no margin. Equal counts change nothing.
     */
    protected void createBullets() {
        int nbBullets = getNbBullets();
        int nbExistingBullets = mBullets == null ? 0 : mBullets.size();
        if (nbBullets != nbExistingBullets) {
            if (mBullets == null) {
                mBullets = new ArrayList<ImageView>(nbBullets);
            }
            if (nbExistingBullets > nbBullets) {
                // Removes from the end so that list indexes stay valid. removeViewAt assumes the
                // bullets are this layout's only children, at the same indexes.
                for (int i = nbExistingBullets - 1; i >= nbBullets; i--) {
                    this.removeViewAt(i);
                    mBullets.remove(i);
                }
                if (nbBullets > 0) {
                    ImageView lastBullet = mBullets.get(nbBullets - 1);
                    LayoutParams params = (LayoutParams) lastBullet.getLayoutParams();
                    params.rightMargin = 0;
                    lastBullet.setLayoutParams(params);
                }
            } else {
                if (nbExistingBullets > 0) {
                    ImageView oldLastBullet = mBullets.get(nbExistingBullets - 1);
                    LayoutParams params = (LayoutParams) oldLastBullet.getLayoutParams();
                    params.rightMargin = mDrawableSpace;
                    oldLastBullet.setLayoutParams(params);
                }
                for (int i = nbExistingBullets; i < nbBullets; i++) {
                    ImageView bullet = createBullet(i == nbBullets - 1);
                    mBullets.add(bullet);
                    this.addView(bullet);
                }
            }
        }
    }

    protected void updateStrips(int selected) {
        if (mBullets != null) {
            for (int i = 0; i < mBullets.size(); i++) {
                // Activates only the matching index. An out-of-range selection such as -1 leaves
                // every bullet deactivated.
                mBullets.get(i).setActivated(i == selected);
            }
        }
    }

    /**
     * Reads mViewPager, so onAdapterChanged and any data refresh require setViewPager to have run
     * first.
     */
    protected void refreshAll() {
        createBullets();
        updateStrips(mViewPager.getCurrentItem());
    }

    public void onAdapterChanged() {
        // Unregisters from the old adapter first so that its later changes stop refreshing this
        // strip.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = mViewPager.getAdapter();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        refreshAll();
    }

    public void setViewPager(@NonNull ViewPager viewPager) {
        if (mViewPager != null) {
            // Detaches from the previous pager so that it no longer drives the selection.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // Bullets are built for the new adapter before page-change events are received.
        onAdapterChanged();
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Do nothing
    }

    @Override
    public void onPageSelected(int position) {
        updateStrips(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing
    }
}
