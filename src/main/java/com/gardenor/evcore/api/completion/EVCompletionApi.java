/*
 * Retrofit interface for completion files: getFlight("abc") requests MEV/fr_FR/abc.json relative
 * to the completion base URL.
 */
package com.gardenor.evcore.api.completion;

import com.gardenor.evcore.BuildConfig;
import com.gardenor.evcore.model.completion.container.ApiResultMev;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface EVCompletionApi {
    String FILE_NAME = BuildConfig.API_ERA_LANG + "/{name}.json";

    @GET("MEV/" + FILE_NAME)
    Observable<ApiResultMev> getFlight(@Path("name") String fileName);
}
