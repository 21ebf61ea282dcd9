/*
 * Directions that the two-argument addSort appends after a colon, giving entries like "price:asc".
 */
package com.gardenor.evcore.model.era.filter;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings({ "unused", "WeakerAccess" })
@StringDef({ SortType.ASC, SortType.DESC })
@Retention(RetentionPolicy.SOURCE) public @interface SortType {
	String ASC = "asc";
	String DESC = "desc";
}
