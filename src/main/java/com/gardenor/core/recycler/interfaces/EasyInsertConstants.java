/*
 * Shared int codes for inserted items. Repeat modes and position modes reuse the value 0, so a
 * code only has meaning inside its own group.
 */
package com.gardenor.core.recycler.interfaces;

public interface EasyInsertConstants
{
    int NATIVE_LOAD_THRESHOLD = 3;

    int REPEATING = 0;
    int SINGLE = 1;

    int ABSOLUTE = 0;
    int AFTER = 1;
    int NONE = 2;
}
