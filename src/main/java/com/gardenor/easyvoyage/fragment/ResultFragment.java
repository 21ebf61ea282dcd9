/*
 * Shows one tab of search results in a FlightListingView and reports that screen to several
 * analytics services. newInstance packs the filter, search, transport type and metrics into the
 * fragment through BundleManager. onCreate reads them back, onCreateView builds the listing view
 * from the currency and transport type, and onActivityCreated fills it. applyFilterParam refreshes
 * the same view later, and setMetrics swaps the metrics that later refreshes and tags read.
 * Tagging runs from tagScreenInPager behind a static flag, and prices taken from the metrics use
 * -1 to mean no best price is known.
 */
package com.gardenor.easyvoyage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.analytics.adara.AdaraHelper;
import com.gardenor.easyvoyage.analytics.ga.GACustomDimBuilder;
import com.gardenor.easyvoyage.analytics.ga.GACustomMetric;
import com.gardenor.easyvoyage.analytics.ga.GACustomMetricPref;
import com.gardenor.easyvoyage.analytics.krux.KruxHelper;
import com.gardenor.easyvoyage.model.FilterParam;
import com.gardenor.easyvoyage.model.SearchParam;
import com.gardenor.easyvoyage.model.TransportTypeParam;
import com.gardenor.easyvoyage.util.BundleManager;
import com.gardenor.easyvoyage.view.listing.FlightListingView;
import com.gardenor.evcore.model.era.Metrics;
import com.gardenor.evcore.model.era.MetricsMode;

/**
 * - Contient la liste des résultats qu'ils soit en avions/train/bus/covoit
 * - Charge sa propre vue (FlightListingView)
 */
public class ResultFragment extends EVBaseFragment {

  /**
   * Static, so setShouldTag turns screen tagging on or off for every ResultFragment at once, not
   * just one instance.
   */
  public static boolean shouldTag = true;
  private FlightListingView mFlightListingView;
  private FilterParam mFilterParam;
  private SearchParam mSearchParam;
  private TransportTypeParam mTransportTypeParam;
  private Metrics mMetrics;

  /**
   * The parameters go through BundleManager into the fragment rather than into its fields, and
   * onCreate extracts them back from it.
   */
  public static ResultFragment newInstance(FilterParam filterParam, SearchParam searchParam, TransportTypeParam transportTypeParam, Metrics metrics) {
    ResultFragment fragment = new ResultFragment();
    new BundleManager()
            .from(fragment)
            .attachFilterParam(filterParam)
            .attachSearchParam(searchParam)
            .attachTransportTypeParam(transportTypeParam)
            .attachMetrics(metrics)
            .into(fragment);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_result;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BundleManager bundleManager = new BundleManager().from(this);
    this.mFilterParam = bundleManager.extractFilterParam();
    this.mSearchParam = bundleManager.extractSearchParam();
    this.mTransportTypeParam = bundleManager.extractTransportTypeParam();
    this.mMetrics = bundleManager.extractMetrics();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The cast assumes the base class inflates a layout whose root is a ViewGroup; the listing
    // view is appended to that root in code.
    ViewGroup viewGroup = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
    addFlightListingView(viewGroup);
    return viewGroup;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // This runs after onCreateView, so mFlightListingView exists. The price passed is the lowest
    // across all transport types, whatever this tab's own transport type is.
    mFlightListingView.updateList(mFilterParam, mSearchParam, getBestPriceOfAll(mMetrics.getMetricsMode()));
  }

  @Override
  public void tagScreenInPager() {
    super.tagScreenInPager();
    if (shouldTag) {
      tagScreenResultPage();
      tagScreenFiltered();
    }
  }

  @Override
  protected boolean isVisibleToUser() {
    // Both conditions must hold: this tab is the visible one in its pager and the user-visible
    // hint is set.
    return isVisibleInPager && getUserVisibleHint();
  }

  /**
   * Requires onCreateView to have run, since it refreshes mFlightListingView directly.
   */
  public void applyFilterParam(FilterParam filterParam) {
    mFilterParam = filterParam;
    mFlightListingView.updateList(mFilterParam, mSearchParam, getBestPriceOfAll(mMetrics.getMetricsMode()));
  }

  /**
   * Read from the listing view, not from the metrics, so it reflects the list as last updated.
   */
  public String getLowestPrice() {
    return mFlightListingView.getLowestPrice();
  }

  private void addFlightListingView(ViewGroup viewGroup) {
    // Needs mMetrics and mTransportTypeParam, so it must run after onCreate has extracted them.
    mFlightListingView = new FlightListingView(getContext(), mMetrics.getCurrency());
    mFlightListingView.setTransportType(mTransportTypeParam.getTransportType());
    viewGroup.addView(mFlightListingView);
  }

  private void tagScreenResultPage() {
    // A switch on a null String throws NullPointerException; any unlisted transport type is tagged
    // as the all-transports page.
    switch (mTransportTypeParam.getTransportType()) {
      case "AVION":
        tagPageTabSpecific("Results_Plane", "Results_Display_Plane");
        break;
      case "TRAIN":
        tagPageTabSpecific("Results_Train", "Results_Display_Train");
        break;
      case "BUS":
        tagPageTabSpecific("Results_Bus", "Results_Display_Bus");
        break;
      case "COVOIT":
        tagPageTabSpecific("Results_Car", "Results_Display_Car");
        break;
      default:
        tagPageTabAll();
        break;
    }
  }

  /**
   * Returns the best price for this tab's transport type, or -1 when the metrics mode or that
   * type's best info is missing. An unlisted type falls back to the lowest price across all types.
   */
  private float getBestPriceOf() {
    MetricsMode metricsMode = mMetrics.getMetricsMode();
    float bestPrice = -1;
    if (metricsMode == null) {
      return bestPrice;
    }
    switch (mTransportTypeParam.getTransportType()) {
      case "AVION":
        if (metricsMode.getTypePlane() != null && metricsMode.getTypePlane().getBestInfo() != null) {
          bestPrice = metricsMode.getTypePlane().getBestInfo().getPrice();
        }
        break;
      case "TRAIN":
        if (metricsMode.getTypeTrain() != null && metricsMode.getTypeTrain().getBestInfo() != null) {
          bestPrice = metricsMode.getTypeTrain().getBestInfo().getPrice();
        }
        break;
      case "BUS":
        if (metricsMode.getTypeBus() != null && metricsMode.getTypeBus().getBestInfo() != null) {
          bestPrice = metricsMode.getTypeBus().getBestInfo().getPrice();
        }
        break;
      case "COVOIT":
        if (metricsMode.getTypeCarpooling() != null && metricsMode.getTypeCarpooling().getBestInfo() != null) {
          bestPrice = metricsMode.getTypeCarpooling().getBestInfo().getPrice();
        }
        break;
      default:
        bestPrice = getBestPriceOfAll(mMetrics.getMetricsMode());
        break;
    }
    return bestPrice;
  }

  public void setMetrics(Metrics metrics) {
    mMetrics = metrics;
  }

  // Prix le plus bas parmi tous les transports, -1 si aucun
  private float getBestPriceOfAll(MetricsMode metricsMode) {
    float bestPrice = -1;
    if (metricsMode != null) {
      // Plane seeds the minimum, and each later type replaces it when nothing is set yet or its
      // price is cheaper. Example: plane 120, train 80, carpooling absent and bus 95 give 120,
      // then 80, and the result stays 80.
      if (metricsMode.getTypePlane() != null && metricsMode.getTypePlane().getBestInfo() != null) {
        bestPrice = metricsMode.getTypePlane().getBestInfo().getPrice();
      }
      if (metricsMode.getTypeTrain() != null && metricsMode.getTypeTrain().getBestInfo() != null) {
        if (bestPrice == -1 || bestPrice > metricsMode.getTypeTrain().getBestInfo().getPrice()) {
          bestPrice = metricsMode.getTypeTrain().getBestInfo().getPrice();
        }
      }
      if (metricsMode.getTypeCarpooling() != null && metricsMode.getTypeCarpooling().getBestInfo() != null) {
        if (bestPrice == -1 || bestPrice > metricsMode.getTypeCarpooling().getBestInfo().getPrice()) {
          bestPrice = metricsMode.getTypeCarpooling().getBestInfo().getPrice();
        }
      }
      if (metricsMode.getTypeBus() != null && metricsMode.getTypeBus().getBestInfo() != null) {
        if (bestPrice == -1 || bestPrice > metricsMode.getTypeBus().getBestInfo().getPrice()) {
          bestPrice = metricsMode.getTypeBus().getBestInfo().getPrice();
        }
      }
    }
    return bestPrice;
  }

  /**
   * The overall list is tagged with the searches metric. It also sends a Krux results tag that the
   * specific tabs do not send, and an Adara hit under ALL.
   */
  private void tagPageTabAll() {
    // Page Vue liste globale
    tagPageTab("Results", true, getBestPriceOf());
    KruxHelper.tagPageResultsAll(mSearchParam);
    TagManager.loca().tagScreen("Results_Display");
    AdaraHelper.init().addSearchParams(mSearchParam, "ALL", 1).hit();
  }

  private void tagPageTabSpecific(final String gaLabel, final String locaLabel) {
    // Page Vue liste d'un transport
    // On joue aussi l'impression pour le transport en question
    tagPageTab(gaLabel, false, getBestPriceOf());
    TagManager.loca().tagScreen(locaLabel);
    AdaraHelper.init().addSearchParams(mSearchParam, mTransportTypeParam.getTransportType(), 1).hit();
  }

  private void tagPageTab(final String label, boolean hasMetric, float bestPrice) {
    // The price dimension is empty for -1 and otherwise rounded to a whole number: 79.6 becomes
    // "80".
    SparseArray<String> dim = GACustomDimBuilder.makeSearchResult(getContext(), mSearchParam, (bestPrice == -1f) ? "" : String.valueOf(Math.round(bestPrice)));
    GAScreenTag.GAScreenBuilder screenBuilder = (GAScreenTag.GAScreenBuilder) TagManager.ga().screen(label)
        .customDimens(dim);
    // Only the overall results page carries the search count metric.
    if (hasMetric) {
      screenBuilder.metrics(GACustomMetric.SEARCHES, Float.valueOf(GACustomMetricPref.getSearchCount(getContext())));
    }
    screenBuilder.tag();
  }

  private void tagScreenFiltered() {
    // Nothing is sent when no filter is active. Here the price dimension comes from the listing
    // view's lowest price rather than from the metrics.
    if (mFilterParam.hasAtLeastOneFilterActive()) {
      SparseArray<String> dims = new GACustomDimBuilder()
          .buildSearchResult(getContext(), mSearchParam, getLowestPrice())
          .build15(mFilterParam.getActivatedTags())
          .build();
      // Page Vue liste avec filtre actif sur la recherche
      ((GAScreenTag.GAScreenBuilder) TagManager.ga()
          .screen("Results_Filtered")
          .customDimens(dims))
          .tag();
      TagManager.loca().tagScreen("Results_Filtered");
    }
  }

  public static void setShouldTag(boolean shouldTag) {
    ResultFragment.shouldTag = shouldTag;
  }
}
