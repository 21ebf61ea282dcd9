/*
 * Lists recent searches read from SearchHistoricPref, one ItemSearchHistoricView per entry, in the
 * order the preference returns them. The view starts hidden and becomes visible only when at least
 * one search was added, so an empty history takes no space. update rebuilds from scratch: removing
 * the old rows and hiding first stops rows from doubling and keeps the view hidden if the history
 * has since emptied. Tapping a row logs analytics events and opens the result screen with that
 * row's search parameters.
 */
package com.gardenor.easyvoyage.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.easyvoyage.R;
import com.gardenor.easyvoyage.activity.EVBaseActivity;
import com.gardenor.easyvoyage.activity.ResultActivity;
import com.gardenor.easyvoyage.data.SearchHistoricPref;
import com.gardenor.easyvoyage.model.HistoricSearch;
import com.gardenor.easyvoyage.view.base.EVLinearLayout;

import java.util.List;

public class SearchHistoricView extends EVLinearLayout {

    @BindView(R.id.view_historic_container)
    LinearLayout mContainer;

    public SearchHistoricView(Context context) {
        super(context);
    }

    public SearchHistoricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchHistoricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_historic_search;
    }

    @Override
    public void initLayoutParams() {
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(View.GONE);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
    }

    @Override
    public void initView() {
        super.initView();

        addSearchHistory();
    }

    /**
     * Rebuild the search history list
     */
    public void update() {
        mContainer.removeAllViews();
        setVisibility(View.GONE);
        addSearchHistory();
    }

    /**
     * Add searches in history
     */
    private void addSearchHistory() {
        List<HistoricSearch> searches = SearchHistoricPref.getSearches(getContext());
        // getSearches must return a list and not null, since isEmpty is called on it directly;
        // duplicate entries each get their own row.
        if (!searches.isEmpty()) {
            for (HistoricSearch search : searches) {
                addSearch(search);
            }

            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Add an historic into recent searches
     *
     * @param search An historic instance to add to recent searches
     */
    private void addSearch(final HistoricSearch search) {
        ItemSearchHistoricView searchView = new ItemSearchHistoricView(getContext());
        searchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tag analytics
                TagManager.ga().event(Category.UX, "HP").label("HomePage_Historic").tag();
                TagManager.loca().event("Select_Users_Actions").attribute("Home", "Historic").tag();

                EVBaseActivity activity = EVBaseActivity.scanForActivity(getContext());
                ResultActivity.openMe(activity, search.getSearchParam());
            }

        });
        // The click listener and the search data are both set before the row is added to the
        // container, so the row is complete when it appears.
        searchView.setHistoricSearch(search);

        mContainer.addView(searchView);
    }

}
