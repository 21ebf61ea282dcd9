// Stand-in for Play services' com.google.android.gms.appindexing.AndroidAppUri: parses android-app://{package}[/{scheme}[/{host}[/{path}]]] URIs.
package com.google.android.gms.appindexing;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public final class AndroidAppUri {

    private final Uri mUri;

    private AndroidAppUri(Uri uri) {
        mUri = uri;
    }

    /**
     * Throws IllegalArgumentException when the scheme is not android-app or the package is empty.
     */
    public static AndroidAppUri newAndroidAppUri(Uri uri) {
        if (!"android-app".equals(uri.getScheme())) {
            throw new IllegalArgumentException("android-app scheme is required: " + uri);
        }
        if (TextUtils.isEmpty(uri.getAuthority())) {
            throw new IllegalArgumentException("Package name is empty: " + uri);
        }
        return new AndroidAppUri(uri);
    }

    public String getPackageName() {
        return mUri.getAuthority();
    }

    /**
     * The deep link carried after the package (first segment is its scheme, second its host), or
     * null when there is none. Query and fragment are kept.
     */
    public Uri getDeepLinkUri() {
        List<String> segments = mUri.getPathSegments();
        if (segments.isEmpty()) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder().scheme(segments.get(0));
        if (segments.size() > 1) {
            builder.authority(segments.get(1));
            for (int i = 2; i < segments.size(); i++) {
                builder.appendPath(segments.get(i));
            }
        }
        builder.encodedQuery(mUri.getEncodedQuery());
        builder.encodedFragment(mUri.getEncodedFragment());
        return builder.build();
    }
}
