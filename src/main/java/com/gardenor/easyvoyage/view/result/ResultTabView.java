/*
 * Builds and updates the custom text-and-icon views shown in the result screen's tabs, one per
 * position: 0 for all results, then plane, train, bus and carpooling. generateTabs must run first
 * to attach a view to every existing tab. applyMetrics and the static colour methods then reach
 * those views through each tab's custom view, skipping tabs that have none. Each mode tab later
 * shows its best price, currency and travel time, or a fallback text when the mode has no results.
 */
package com.gardenor.easyvoyage.view.result;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.gardenor.easyvoyage.R;
import com.gardenor.evcore.model.era.Metrics;
import com.gardenor.evcore.model.era.MetricsMode;
import com.gardenor.evcore.model.era.MetricsModeInfo;
import com.gardenor.evcore.model.era.MetricsModeTime;
import com.gardenor.evcore.model.era.MetricsModeType;

import java.text.NumberFormat;

public class ResultTabView extends TextView {

    // Constants
    private static final String CURRENCY_EURO = "EUR";
    /**
     * The EUR code is displayed as this symbol, and any other currency code is shown unchanged.
     */
    private static final String SYMBOL_EURO = "€";
    /**
     * Together with end ellipsizing from init, longer text is cut to one line ending in an
     * ellipsis.
     */
    private static final int MAX_LINES = 1;

    // Public
    private static ResultTabView create(Context context, int position) {
        // Every tab starts in the unselected colours, and generateTabs then recolours the first
        // one.
        ResultTabView resultTabView = new ResultTabView(context);
        resultTabView.setTitle(getTitleByPosition(position));
        resultTabView.setIcon(getIconByPosition(position));
        // The dimension is read in pixels and applied with the pixel unit, so it is not scaled a
        // second time.
        resultTabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.result_tab_text_size));
        resultTabView.setMaxLines(MAX_LINES);
        resultTabView.applyUnselectedColor();
        return resultTabView;
    }

    public static void generateTabs(Context context, TabLayout tabLayout) {
        // Position i fixes the tab's title, icon and later its metrics. The tab order must
        // therefore match 0 all, 1 plane, 2 train, 3 bus, 4 carpooling.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                ResultTabView resultTabView = ResultTabView.create(context, i);
                tab.setCustomView(resultTabView);

                if (i == 0) {
                    resultTabView.applySelectedColor();
                }
            }
        }
    }

    /**
     * Nothing changes when metrics or its currency is null, so tabs keep their earlier text. The
     * cast requires every custom view to have been set by generateTabs.
     */
    public static void applyMetrics(TabLayout tabLayout, Metrics metrics) {
        if (tabLayout == null) return;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                ResultTabView resultTabView = (ResultTabView) tab.getCustomView();
                if (resultTabView != null) {
                    if (metrics != null && metrics.getCurrency() != null) {
                        resultTabView.applyMetrics(i, metrics, metrics.getCurrency());
                    }
                }
            }
        }
    }

    public static void applySelectedColor(TabLayout.Tab tab) {
        ResultTabView resultTabView = (ResultTabView) tab.getCustomView();
        if (resultTabView != null) {
            resultTabView.applySelectedColor();
        }
    }

    public static void applyUnselectedColor(TabLayout.Tab tab) {
        ResultTabView resultTabView = (ResultTabView) tab.getCustomView();
        if (resultTabView != null) {
            resultTabView.applyUnselectedColor();
        }
    }

    // Constructors
    public ResultTabView(Context context) {
        super(context);
        init();
    }

    public ResultTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ResultTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Private
    private static int getTitleByPosition(int position) {
        // Only position 0 gets a real title. Every other tab starts with the none text until
        // applyMetrics fills it.
        if (position == 0) {
            return R.string.result_tab_all;
        }
        return R.string.result_tab_none;
    }

    /**
     * Positions beyond 4 fall back to the all-results icon.
     */
    private static int getIconByPosition(int position) {
        switch (position) {
            case 0:
                return R.drawable.ic_tab_all;
            case 1:
                return R.drawable.ic_tab_plane;
            case 2:
                return R.drawable.ic_tab_train;
            case 3:
                return R.drawable.ic_tab_bus;
            case 4:
                return R.drawable.ic_tab_covoit;
            default:
                return R.drawable.ic_tab_all;
        }
    }

    private void init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    // Public


    public void setTitle(@StringRes int titleId) {
        setText(titleId);
    }

    public void setIcon(@DrawableRes int iconId) {
        // The icon goes in the top slot, which setIconColorId reads back as index 1 of
        // getCompoundDrawables (left, top, right, bottom).
        setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
    }

    public void applySelectedColor() {
        setTextColorId(R.color.result_tab_selected);
        setIconColorId(R.color.result_tab_selected);
    }

    public void applyUnselectedColor() {
        setTextColorId(R.color.result_tab_unselected);
        setIconColorId(R.color.result_tab_unselected);
    }

    /**
     * Replaces the tab text, including for position 0, which gets the all-results string again.
     */
    public void applyMetrics(int position, Metrics metrics, String currency){
        String text = getTextByPosition(position, metrics, currency);
        setText(text);
    }

    // Private
    private void setTextColorId(@ColorRes int colorId) {
        int color = ContextCompat.getColor(getContext(), colorId);
        setTextColor(color);
    }

    private void setIconColorId(@ColorRes int colorId) {
        // Without a top icon there is nothing to tint, so only the text colour changes.
        Drawable iconDrawable = getCompoundDrawables()[1];
        if(iconDrawable != null) {
            int color = ContextCompat.getColor(getContext(), colorId);
            // MULTIPLY keeps the icon's shape and shading while scaling its colours by the tint.
            iconDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    private String getTextByPosition(int position, Metrics metrics, String currency) {
        // Position 0 never shows metrics, whatever is passed in.
        if(position == 0){
            return getContext().getString(R.string.result_tab_all);
        } else if(metrics == null){
            return getTextTabNone();
        }

        MetricsMode metricsMode = metrics.getMetricsMode();
        if (metricsMode == null) {
            return getTextTabNone();
        }

        switch (position) {
            case 1:
                return getTextFromMetric(metricsMode.getTypePlane(), currency);
            case 2:
                return getTextFromMetric(metricsMode.getTypeTrain(), currency);
            case 3:
                return getTextFromMetric(metricsMode.getTypeBus(), currency);
            case 4:
                return getTextFromMetric(metricsMode.getTypeCarpooling(), currency);
            default:
                return getTextTabNone();
        }
    }

    private String getTextFromMetric(MetricsModeType metricModeType, String currency){
        // A mode with zero results shows the none text instead of a price.
        if(metricModeType.getTotal() == 0){
            return getTextTabNone();
        }

        MetricsModeInfo metricInfoBest = metricModeType.getBestInfo();
        // The template receives price, currency symbol and travel time in that order, for example
        // 1,235, € and the time for 135 minutes.
        return getContext().getString(R.string.result_tab_metric, getPrice(metricInfoBest), getCurrency(currency), getFormattedTime(metricInfoBest));
    }

    private String getPrice(MetricsModeInfo metricsModeInfo){
        // The default-locale integer format adds grouping and rounds away any fraction; for
        // example 1234.6 prints as 1,235 in an English locale.
        NumberFormat numberFormat = NumberFormat.getIntegerInstance();
        return numberFormat.format(metricsModeInfo.getPrice());
    }

    private String getCurrency(String currency) {
        if(CURRENCY_EURO.equals(currency)){
            return SYMBOL_EURO;
        } else {
            return currency;
        }
    }

    private String getFormattedTime(MetricsModeInfo metricsModeInfo) {
        MetricsModeTime timeInfo = metricsModeInfo.getTime();

        // getGo is split as minutes, so 135 gives 2 hours and 15 minutes.
        int hours = timeInfo.getGo() / 60;
        int minutes = timeInfo.getGo() % 60;

        String formattedMinutes = String.valueOf(minutes);
        // Single-digit minutes get a leading zero, so 125 minutes yields 2 and 05.
        if (formattedMinutes.length() != 2) {
            formattedMinutes = "0" + String.valueOf(minutes);
        }

        // The flight step duration string is reused, so tab times share that hours-and-minutes
        // format.
        return getContext().getString(R.string.view_flight_item_step_duration,
                String.valueOf(hours),
                formattedMinutes);
    }

    private String getTextTabNone() {
        return getContext().getString(R.string.result_tab_none);
    }
}
