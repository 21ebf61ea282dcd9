/*
 * Holds several banner child views, each bound to one ad-network adapter, and loads them as a
 * waterfall in child order. When a child is added it is matched to the first adapter in
 * mAvailableAdapters that accepts it. loadBanners assigns each argument to a mapped child, then
 * tries children from index 0 and moves to the next one whenever a child has nothing to show. A
 * successful load closes the banner loaded before it and is stored in mLastLoadedView, so that
 * only that banner's clicks reach the caller. close, configuration changes and destroy are
 * forwarded to every mapped child's adapter.
 */
package com.gardenor.core.ads.mediation.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.gardenor.core.R;
import com.gardenor.core.ads.admob.adapters.EasyAdMobBannerAdapter;
import com.gardenor.core.ads.appnexus.adapters.EasyAppNexusBannerAdapter;
import com.gardenor.core.ads.interfaces.EasyBannerAdapter;
import com.gardenor.core.ads.interfaces.EasyBannerListener;
import com.gardenor.core.ads.smart.adapters.EasySmartBannerAdapter;
import com.gardenor.core.ads.views.EasyBannerContainer;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class EasyMediationBannerContainer extends EasyBannerContainer {
	private static final String TAG = "MediationBanner";

	/**
	 * Candidate adapters in insertion order; because matching stops at the first adapter that
	 * accepts a view, this order decides priority.
	 */
	protected Set<EasyBannerAdapter> mAvailableAdapters = new LinkedHashSet<>();
	/**
	 * Maps a child view to its adapter; children that no adapter accepts have no entry.
	 */
	protected Map<View, EasyBannerAdapter> mAdapters = new ArrayMap<>();
	/**
	 * The banner whose load last succeeded; used to close the previous banner and to filter click
	 * callbacks.
	 */
	protected View mLastLoadedView;

	public EasyMediationBannerContainer(Context context) {
		super(context);
		commonInit(context, null);
	}

	public EasyMediationBannerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		commonInit(context, attrs);
	}

	public EasyMediationBannerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		commonInit(context, attrs);
	}

	private void commonInit(Context context, AttributeSet attrs) {
		boolean handleSmart, handleAdMob, handleAppNexus;
		// Each styleable flag defaults to true, so without attributes or in edit mode all three
		// networks are registered.
		if (attrs != null && !isInEditMode()) {
			TypedArray css = context.obtainStyledAttributes(attrs, R.styleable.EasyMediationBannerContainer);
			handleSmart = css.getBoolean(R.styleable.EasyMediationBannerContainer_handlesSmart, true);
			handleAdMob = css.getBoolean(R.styleable.EasyMediationBannerContainer_handlesAdMob, true);
			handleAppNexus = css.getBoolean(R.styleable.EasyMediationBannerContainer_handlesAppNexus, true);
			css.recycle();
		}
		else {
			handleSmart = handleAdMob = handleAppNexus = true;
		}
		mAvailableAdapters = new LinkedHashSet<>(3);
		if (handleSmart) {
			mAvailableAdapters.add(new EasySmartBannerAdapter(context));
		}
		if (handleAdMob) {
			// AdMob uses a static shared instance, so every container with AdMob enabled uses the
			// same adapter object.
			mAvailableAdapters.add(EasyAdMobBannerAdapter.INSTANCE);
		}
		if (handleAppNexus) {
			mAvailableAdapters.add(new EasyAppNexusBannerAdapter());
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// For example, if both the Smart and the AdMob adapter accepted a child, Smart wins
		// because it was added first.
		for (EasyBannerAdapter adapter : mAvailableAdapters) {
			if (adapter.handlesBanner(child)) {
				mAdapters.put(child, adapter);
				break;
			}
		}
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		//super method is called before manual removal
		//so we can rely on it, because it will not be removed yet and will be retrieved by adapter calling
		mAdapters.remove(child);
	}

	/**
	 * Replaces the candidates and rebuilds the mapping for the current children, so calling this
	 * after children are added re-binds them.
	 */
	public void setAvailableAdapters(Collection<? extends EasyBannerAdapter> adapters) {
		mAvailableAdapters = new LinkedHashSet<>(adapters);
		mAdapters = new ArrayMap<>(getChildCount());
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			for (EasyBannerAdapter adapter : adapters) {
				if (adapter.handlesBanner(view)) {
					mAdapters.put(view, adapter);
					break;
				}
			}
		}
	}

	public EasyBannerAdapter getBannerAdapter(int index) {
		// Returns null for an out-of-range index or for a child with no adapter.
		return index >=0 && index < getChildCount() ? mAdapters.get(getChildAt(index)) : null;
	}

	@Override
	public void loadBanners(EasyBannerListener bannerListener, Object ... args) {
		// A null varargs array reaches the inner overload with a null map, which reports
		// onNoBannerToLoad without trying any child.
		if (args == null) {
			loadBanners(0, bannerListener, null);
			return;
		}

		Map<View, Object> bannerArgs = new ArrayMap<>(args.length);
		// Each argument goes to the first entry in the map's iteration order whose adapter accepts
		// it. Arguments that no adapter accepts are dropped, and a later argument picked for the
		// same child replaces the earlier one.
		for (Object arg : args) {
			for (Entry<View, EasyBannerAdapter> entry : mAdapters.entrySet()) {
				if (entry.getValue() != null && entry.getValue().handlesArgs(arg)) {
					bannerArgs.put(entry.getKey(), arg);
					break;
				}
			}
		}
		loadBanners(0, bannerListener, bannerArgs);
	}

	protected void loadBanners(final int index, final EasyBannerListener bannerListener, final Map<View, Object> bannerArgs) {
		// Recursion ends here once index passes the last child: every child was skipped or had no
		// ad.
		if (index >= getChildCount() || bannerArgs == null) {
			if (bannerListener != null) {
				bannerListener.onNoBannerToLoad();
			}
			return;
		}

		final View bannerView = getChildAt(index);
		Object adArgs = bannerArgs.get(bannerView);
		final EasyBannerAdapter bannerAdapter = mAdapters.get(bannerView);
		// A child with no adapter or no argument is skipped, and if it has an adapter it is closed
		// before moving on.
		if (bannerAdapter == null || adArgs == null) {
			if (bannerAdapter != null) {
				bannerAdapter.closeBanner(bannerView);
			}
			loadBanners(index + 1, bannerListener, bannerArgs);
			return;
		}

		bannerAdapter.loadBanner(bannerView, adArgs, new EasyBannerListener() {
			@Override
			public void onBannerLoaded(View bannerView) {
				// Only one banner stays loaded. For example, if child 1 was loaded earlier and
				// child 0 now succeeds, child 1 is closed.
				if (mLastLoadedView != null && mLastLoadedView != bannerView) {
					EasyBannerAdapter oBannerAdapter = mAdapters.get(mLastLoadedView);
					if (oBannerAdapter != null) {
						oBannerAdapter.closeBanner(mLastLoadedView);
					}
				}
				mLastLoadedView = bannerView;
				if (bannerListener != null) {
					bannerListener.onBannerLoaded(bannerView);
				}
			}

			@Override
			public void onBannerError(View bannerView, Throwable error) {
				Log.w(TAG, error);
				if (bannerListener != null) {
					bannerListener.onBannerError(bannerView, error);
				}
			}

			@Override
			public void onNoBannerToLoad() {
				// If the banner now empty is the one last shown, the waterfall stops and reports.
				// Otherwise this child is closed and the next index is tried.
				if (bannerView == mLastLoadedView) {
					if (bannerListener != null) {
						bannerListener.onNoBannerToLoad();
					}
				}
				else { // if another banner view has been loaded, we should close current banner
					bannerAdapter.closeBanner(bannerView);
					loadBanners(index + 1, bannerListener, bannerArgs);
				}

			}

			@Override
			public boolean handlesBannerClick(String url) {
				// Only the last loaded banner may claim or report clicks, so a stale banner's
				// click is ignored.
				return mLastLoadedView == bannerView && bannerListener != null && bannerListener.handlesBannerClick(url);
			}

			@Override
			public void openBannerLink(View bannerView, String linkUrl) {
				bannerListener.openBannerLink(bannerView, linkUrl);
			}

			@Override
			public void onBannerClicked(View bannerView) {
				if (mLastLoadedView == bannerView && bannerListener != null) {
					bannerListener.onBannerClicked(bannerView);
				}
			}
		});
	}

	@Override
	public void close() {
		// Iterates all mapped children, loaded or not.
		for (Entry<View, EasyBannerAdapter> entry : mAdapters.entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().closeBanner(entry.getKey());
			}
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		for (Entry<View, EasyBannerAdapter> entry : mAdapters.entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().onConfigurationChanged(entry.getKey(), newConfig);
			}
		}
	}

	@Override
	public void onDestroy() {
		for (Entry<View, EasyBannerAdapter> entry : mAdapters.entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().onDestroy(entry.getKey());
			}
		}
	}
}
