/*
 * Lists a fixed set of other applications, each with a string resource for its name, a drawable
 * resource for its icon, and its Android package name. Entries are read only through the three
 * getters. Declaration order is the enum's natural order, so any list built from values() follows
 * it.
 */
package com.gardenor.easyvoyage.model;

import com.gardenor.easyvoyage.R;

public enum AppsEnum {
    G_750(R.string.settings_app_750_g,R.drawable.app_icon_750_g,"com.enki.Enki750g"),
    ALLO_CINE(R.string.settings_app_allocine,R.drawable.app_icon_allocine,"com.allocine.androidapp"),
    ALLO_CINE_HOME(R.string.settings_app_allocine_home,R.drawable.app_icon_allocine_home,"com.allocine.home"),
    CONSENSUS(R.string.settings_app_consensus,R.drawable.app_icon_consensus,"com.scimob.consensus"),
    PURE_PEOPLE(R.string.settings_app_pure_people,R.drawable.app_icon_pure_people,"com.c4mprod.purepeople"),
    PURE_MEDIA(R.string.settings_app_pure_media,R.drawable.app_icon_pure_media,"com.gardenor.puremedia"),
    PURE_BREAK(R.string.settings_app_pure_break,R.drawable.app_icon_pure_break,"com.gardenor.purebreak"),
    PURE_TREND(R.string.settings_app_pure_trend,R.drawable.app_icon_pure_trend,"com.gardenor.puretrend"),
    TERRAFEMINA(R.string.settings_app_terrafemina,R.drawable.app_icon_terrafemina,"com.gardenor.terrafemina"),
    KEZAKO_REBUS(R.string.settings_app_kezako_rebus,R.drawable.app_icon_kezako_rebus,"com.scimob.kezako.rebus"),
    KEZAKO_MYSTERY(R.string.settings_app_kezako_mystery,R.drawable.app_icon_kezako_mystere,"com.scimob.kezako.mystery"),
    MATH_ACADEMY(R.string.settings_app_math_academy,R.drawable.app_icon_math_academy,"com.scimob.mathacademy"),
    WORD_ACADEMY(R.string.settings_app_word_academy,R.drawable.app_icon_word_academy,"com.scimob.wordacademy"),
    PERCENT_94(R.string.settings_app_94_percent,R.drawable.app_icon_94_percent,"com.scimob.ninetyfour.percent"),
    DEGREES_94(R.string.settings_app_94_degrees,R.drawable.app_icon_94_degrees,"com.ninetyfour.degrees.app"),
    SECONDS_94(R.string.settings_app_94_seconds,R.drawable.app_icon_94_seconds,"com.ninetyfour.seconds.app");

    /**
     * Holds a string resource id, not text; a Context is needed to resolve it before showing it.
     */
    private int mName;
    private int mIconId;
    /**
     * A plain package name string, not a resource id like the two int fields.
     */
    private String mPackageName;

    AppsEnum(int nameId, int iconId,String packageName) {
        mName = nameId;
        mIconId = iconId;
        mPackageName = packageName;
    }

    /**
     * Returns the resource id, not the resolved name.
     */
    public int getName() {
        return mName;
    }

    public int getIconId() {
        return mIconId;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
