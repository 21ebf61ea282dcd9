/*
 * Shows the page at the URL passed in the fragment arguments in a WebView under a toolbar tinted
 * with the skin's background colour. The WebView client refreshes a back menu item as pages start
 * and finish, and marks the fragment loaded once the requested URL itself finishes. Becoming
 * visible reloads the page until that has happened. Tapping the toolbar menu walks back through
 * WebView history, and each scroll of the WebView passes its vertical offset to the parent's
 * scroll handling.
 */
package com.gardenor.core.ads.immersive.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardenor.core.R;
import com.gardenor.core.ads.immersive.model.Skin;
import com.gardenor.core.ads.immersive.widgets.EasyScrollAwareWebView;

public class EasyImmersiveWebViewFragment extends EasyImmersiveChildFragment implements EasyScrollAwareWebView.OnScrollListener {
    /**
     * Argument key under which newInstance stores the page URL and the other methods read it back.
     */
    private static final String URL = "uri";

    private EasyScrollAwareWebView mWebview;
    private boolean mLoaded;
    private MenuItem mBackMenuItem;

    /**
     * Starts from the parent's argument bundle and adds the URL, so the WebView can be rebuilt
     * from the arguments alone.
     */
    public static EasyImmersiveWebViewFragment newInstance(int adId, Skin skin, int position, String url) {
        Bundle bundle = getBundle(adId, skin, position);
        bundle.putString(URL, url);

        EasyImmersiveWebViewFragment fragment = new EasyImmersiveWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.easy_fragment_immersive_webview, container, false);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.easy_toolbar);
        toolbar.setBackgroundColor(mSkin.getBackgroundColor());

        // Final so the anonymous WebViewClient can compare each finished page against the
        // requested one.
        final String toLoad = getArguments().getString(URL);

        mWebview = (EasyScrollAwareWebView) rootView.findViewById(R.id.easy_webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                updateBackMenuItem();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only an exact match counts, so a start page that redirects elsewhere leaves
                // mLoaded false and onVisible reloads it each time the fragment shows.
                if (TextUtils.equals(url, toLoad)) {
                    mLoaded = true;
                }
                updateBackMenuItem();
            }
        });
        mWebview.setOnScrollListener(this);
        mWebview.loadUrl(toLoad);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mToolbar != null) {
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean handled = false;
                    // Any menu item click is treated as back; false is returned when there is no
                    // history, so the click is not consumed.
                    if (mWebview != null && mWebview.canGoBack()) {
                        mWebview.goBack();
                        handled = true;
                    }
                    return handled;
                }
            });
        }
    }

    @Override
    protected void onVisible(boolean visible) {
        super.onVisible(visible);

        // Retries until the requested URL has finished loading at least once.
        if (visible && !mLoaded) {
            mWebview.loadUrl(getArguments().getString(URL));
        }
    }

    @Override
    protected void styleToolbar() {
        super.styleToolbar();

        mToolbar.inflateMenu(R.menu.easy_immersive);
        Menu menu = mToolbar.getMenu();
        mBackMenuItem = menu.findItem(R.id.easy_webview_back);
        // A "black" skin, in any letter case, gets the white arrow; any other colour gets the
        // black one.
        mBackMenuItem.setIcon("black".equalsIgnoreCase(mSkin.getColor()) ? R.drawable.ic_arrow_back_white_24dp : R.drawable.ic_arrow_back_black_24dp);

        // Both this method and the WebView callbacks call updateBackMenuItem, which skips while
        // either the item or the WebView is still null.
        updateBackMenuItem();
    }

    private void updateBackMenuItem() {
        if (mBackMenuItem != null && mWebview != null) {
            // Hidden on the start page even if history exists, and hidden whenever the WebView
            // cannot go back.
            mBackMenuItem.setVisible(!TextUtils.equals(mWebview.getOriginalUrl(), getArguments().getString(URL)) && mWebview.canGoBack());
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only the new vertical offset t is passed on; horizontal and old offsets are dropped.
        onVerticalScrollChanged(t);
    }

}
