// Stand-in for the program's tracking library com.gardenor.analytics.ga.Category: GA event categories.
package com.gardenor.analytics.ga;

public final class Category {
    public static final String UX = "UX";
    public static final String SETTINGS = "Settings";
    public static final String CRM = "CRM";

    private Category() {
    }
}
