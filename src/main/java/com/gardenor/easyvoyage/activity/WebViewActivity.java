/*
 * Displays one URL in an in-app WebView under a toolbar. openMe packs the URL and the title as
 * intent extras. getContentFragment passes the URL on to WebViewFragment through its argument
 * bundle, and createToolbarParams reads the title back from the same intent. The fragment builds a
 * new WebView in code each time its view is created and loads the URL there.
 */
package com.gardenor.easyvoyage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Shows a web page inside the app, with its title in the toolbar.
 */
public class WebViewActivity extends EVToolbarActivity {

    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";

    /**
     * Neither url nor title is checked here; both go into the intent as given.
     */
    public static void openMe(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return WebViewFragment.newInstance(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getIntent().getStringExtra(EXTRA_TITLE);
        return params;
    }

    /**
     * Holds the WebView. Links followed in the page stay in this WebView.
     */
    public static class WebViewFragment extends Fragment {

        static WebViewFragment newInstance(String url) {
            WebViewFragment fragment = new WebViewFragment();
            Bundle args = new Bundle();
            // The fragment reuses the activity's key for its own argument bundle. Fragment
            // arguments survive re-creation, unlike fields set after construction.
            args.putString(EXTRA_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // No layout is inflated: the WebView itself is the fragment's root view.
            WebView webView = new WebView(getContext());
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(getArguments().getString(EXTRA_URL));
            return webView;
        }
    }
}
