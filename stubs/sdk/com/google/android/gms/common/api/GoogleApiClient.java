// Stand-in for Play services' com.google.android.gms.common.api.GoogleApiClient: Google Play services are absent here, so a connect attempt never succeeds.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private static final String TAG = "GoogleApiClient";

    private final List<Api> mApis;

    private GoogleApiClient(List<Api> apis) {
        mApis = apis;
    }

    public void connect() {
        Log.d(TAG, "Google Play services missing, cannot connect " + apiNames());
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    private List<String> apiNames() {
        List<String> names = new ArrayList<>();
        for (Api api : mApis) {
            names.add(api.getName());
        }
        return names;
    }

    public static final class Builder {

        private final List<Api> mApis = new ArrayList<>();

        /**
         * The context is ignored in this stub, unlike Play services' builder, which keeps it to
         * reach Google Play services.
         */
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            mApis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(new ArrayList<>(mApis));
        }
    }
}
