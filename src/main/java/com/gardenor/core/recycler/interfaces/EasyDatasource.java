/*
 * Supplies what the recycler adapters show and how they page: data containers, sections, an error
 * flag, first and next page loading, and settings for inserting extra items with calls to load
 * them.
 */
package com.gardenor.core.recycler.interfaces;

import android.support.annotation.IntRange;
import android.util.SparseArray;

import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;

import java.util.List;

public interface EasyDatasource
{
    @IntRange(from = 0)
    int getInsertOffset();

    @IntRange(from = 0)
    int getInsertFrequency();

    SparseArray<Section> getSections();
    boolean isInError();
    int getInsertType();
    int[] getInsertIndexes();
    int[] getInsertPositionModes();
    int getRealDataSize();
    int getInsertLoadThreshold();
    List<DataContainer> getContainers();

    void loadNextPage();

    void loadFirstPage(boolean isRefresh);

    void loadInsert(int currentSize);

    boolean hasNextPage();

    boolean shouldLoadInsert(int currentSize);
}
