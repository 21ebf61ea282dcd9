package com.gardenor.evcore.model.error;

/**
 * Throwable indicating that an api error occur but no error was found in response.
 */
public class NullApiResultError extends Throwable {
}
