/*
 * Adapter for Smart banner views. It sets the location, requests an ad through
 * EasySmartQueriesManager, and on each response switches to the banner's UI thread, sizes the view
 * height from the creative's aspect ratio and the target width, then reports to the
 * EasyBannerListener. The width is either a fixed value or SCREEN_WIDTH, which is resolved at each
 * use. A configuration change recomputes the height for the ad currently shown.
 */
package com.gardenor.core.ads.smart.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.exception.SASNoAdToDeliverException;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;
import com.gardenor.core.R;
import com.gardenor.core.ads.interfaces.EasyBannerAdapter;
import com.gardenor.core.ads.interfaces.EasyBannerListener;
import com.gardenor.core.ads.smart.interfaces.EasySASAdOpenListener;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.util.screen.ScreenUtil;
import com.gardenor.util.thread.ThreadUtil;
import com.gardenor.util.view.ViewUtil;

public class EasySmartBannerAdapter extends EasyBannerAdapter<SASBannerView, EasySmartArgs> {
	private static final String TAG = "SmartBannerAdapter";
	/**
	 * Width constant to set banner look ups to device screen width.
	 */
	public static final int SCREEN_WIDTH = -1;
	/**
	 * Marker for "no usable creative size"; callers test for ratio > 0 rather than comparing to
	 * this value.
	 */
	private static final int NO_RATIO = -1;

	private Context mAppContext;
	/**
	 * Read on each load and on each configuration change, so setBannerWidth affects later ones.
	 */
	private int mBannerWidth = SCREEN_WIDTH;

	public EasySmartBannerAdapter(@NonNull Context context) {
		this(context, SCREEN_WIDTH);
	}

	public EasySmartBannerAdapter(@NonNull Context context, int width) {
		super(SASBannerView.class, EasySmartArgs.class);
		// Only the application context is kept; it supplies resources and the screen width.
		this.mAppContext = context.getApplicationContext();
		this.mBannerWidth = width;
	}

	public void setBannerWidth(int width) {
		mBannerWidth = width;
	}

	/**
	 * Uses the dimensions for the current orientation, read from a resource boolean, and falls
	 * back to the other orientation when both values are zero. The ratio is computed only when
	 * width and height are both nonzero; for example, 320x50 gives 6.4.
	 */
	private double getCreativeRatio(SASAdElement adElement) {
		int width, height;
		double ratio = NO_RATIO;
		if (adElement != null) {
			//NB: banner displays only on width of screen so we compute its ratio by computing the more favorable ratio (appropriate to screen) and do it again with alternative ratio if none is available
			if (mAppContext.getResources().getBoolean(R.bool.easy_is_landscape)) {
				width = adElement.getLandscapeWidth();
				height = adElement.getLandscapeHeight();
				if (width == 0 && height == 0) {
					width = adElement.getPortraitWidth();
					height = adElement.getPortraitHeight();
				}
			}
			else {
				width = adElement.getPortraitWidth();
				height = adElement.getPortraitHeight();
				if (width == 0 && height == 0) {
					width = adElement.getLandscapeWidth();
					height = adElement.getLandscapeHeight();
				}
			}
			if (width != 0 && height != 0) {
				ratio = ((double) width) * 1.0 / (((double) height) * 1.0);
			}
		}
		return ratio;
	}

	private int computeBannerHeight(SASAdElement adElement, int width) {
		if (width == SCREEN_WIDTH) {
			width = ScreenUtil.getScreenWidth(mAppContext);
		}
		double ratio = getCreativeRatio(adElement);
		// The height is the width divided by the ratio, truncated. For example, 1080 / 6.4 =
		// 168.75, which becomes 168. With no ratio the height falls back to WRAP_CONTENT.
		return ratio > 0 ? (int) ((double) width / ratio) : ViewGroup.LayoutParams.WRAP_CONTENT; //we don't know (yet) view height so wrap content in this case
	}

	@Override
	public void loadBanner(@NonNull final SASBannerView bannerView, @NonNull final EasySmartArgs bannerArgs, final EasyBannerListener listener) {
		// Only EasySASBannerView supports the open listener, so plain SASBannerView clicks are not
		// routed to the listener.
		if (bannerView instanceof EasySASBannerView) {
			((EasySASBannerView) bannerView).setOnOpenListener(new EasySASAdOpenListener() {
				@Override
				public boolean handlesUrl(String url) {
					return listener != null && listener.handlesBannerClick(url);
				}

				@Override
				public void openUrl(String url) {
					if (listener != null) {
						listener.openBannerLink(bannerView, url);
					}
				}

				@Override
				public void onOpened(String url) {
					if (listener != null) {
						listener.onBannerClicked(bannerView);
					}
				}
			});
		}

		bannerView.setLocation(bannerArgs.getLocation());
		EasySmartQueriesManager.get().loadAd(bannerView, bannerArgs, new SASAdView.AdResponseHandler() {
			@Override
			public void adLoadingCompleted(final SASAdElement sasAdElement) {
				bannerView.executeOnUIThread(new Runnable() {
					@Override
					public void run() {
						try {
							// Resolved at callback time, so the height follows the current screen
							// width.
							int width = mBannerWidth == SCREEN_WIDTH ? ScreenUtil.getScreenWidth(mAppContext) : mBannerWidth;
							int bannerHeight = computeBannerHeight(sasAdElement, width);

							ViewUtil.setHeight(bannerView, bannerHeight);
							bannerView.setVisibility(View.VISIBLE);
							if (listener != null) {
								listener.onBannerLoaded(bannerView);
							}
						}
						catch (Exception e) {
							// Any exception while sizing or notifying is treated as a failed load:
							// the view is hidden and onNoBannerToLoad follows.
							adLoadingFailed(e);
						}
					}
				});
			}

			@Override
			public void adLoadingFailed(final Exception e) {
				bannerView.executeOnUIThread(new Runnable() {
					@Override
					public void run() {
						bannerView.setVisibility(View.GONE);
						if (listener != null) {
							// Having no ad to deliver is not reported as an error; other failures
							// send onBannerError and then onNoBannerToLoad. With a null listener
							// the failure only hides the view.
							if (!SASNoAdToDeliverException.class.isInstance(e)) {
								listener.onBannerError(bannerView, e);
							}
							listener.onNoBannerToLoad();
						}
					}
				});
			}
		});
	}

	/**
	 * Clean up banner: closes it
	 *
	 * @param banner the banner view to close.
	 */
	@Override
	public void closeBanner(SASBannerView banner) {
		try {
			// A failed reset is logged rather than rethrown, so super.closeBanner still runs.
			banner.reset();
		}
		catch (Exception e) {
			Log.w(TAG, "Unable to close properly banner view", e);
		}
		super.closeBanner(banner);
	}

	@Override
	public void onConfigurationChanged(final SASBannerView bannerView, Configuration newConfig) {
		// With no current ad there is nothing to size. The height is computed on the calling
		// thread and applied on the main thread.
		if (bannerView.getCurrentAdElement() != null) {
			int width = mBannerWidth == SCREEN_WIDTH ? ScreenUtil.getScreenWidth(mAppContext) : mBannerWidth;
			final int bannerHeight = computeBannerHeight(bannerView.getCurrentAdElement(), width);

			ThreadUtil.postInMainThread(new Runnable() {
				@Override
				public void run() {
					ViewUtil.setHeight(bannerView, bannerHeight);
				}
			});
		}
	}

	@Override
	public void onDestroy(SASBannerView bannerView) {
		try {
			// A failure here is logged and swallowed, so the container's destroy loop keeps going
			// to the remaining banners.
			bannerView.onDestroy();
		}
		catch (Exception e) {
			Log.w(TAG, "Unable to destroy banner view", e);
		}
	}
}
