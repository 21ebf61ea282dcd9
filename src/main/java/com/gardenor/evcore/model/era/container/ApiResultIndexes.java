/*
 * Response container for one step of a search, carrying the search id, the next result index,
 * per-partner process and ended lists, and a list of integer indexes. It uses the same keys as
 * ApiResultSearchResult for the fields the two share, but holds indexes instead of flight,
 * airport, company and partner lists. Missing lists stay null and a missing "nextResult" leaves 0,
 * so callers must handle both.
 */
package com.gardenor.evcore.model.era.container;

import com.google.gson.annotations.SerializedName;
import com.gardenor.evcore.model.era.InfoEnded;
import com.gardenor.evcore.model.era.InfoProcess;

import java.util.List;

public class ApiResultIndexes extends ApiResult {

    @SerializedName("rechercheId")
    private String mSearchId;
    @SerializedName("nextResult")
    private int mResultNextIndex;
    @SerializedName("processInfos")
    private List<InfoProcess> mProcessList;
    @SerializedName("ended")
    private List<InfoEnded> mEndedList;
    @SerializedName("indexes")
    private List<Integer> mIndexes;

    public String getSearchId() {
        return mSearchId;
    }

    public void setSearchId(String searchId) {
        mSearchId = searchId;
    }

    public int getResultNextIndex() {
        return mResultNextIndex;
    }

    public void setResultNextIndex(int resultNextIndex) {
        mResultNextIndex = resultNextIndex;
    }

    public List<InfoProcess> getProcessList() {
        return mProcessList;
    }

    public void setProcessList(List<InfoProcess> processList) {
        mProcessList = processList;
    }

    public List<InfoEnded> getEndedList() {
        return mEndedList;
    }

    public void setEndedList(List<InfoEnded> endedList) {
        mEndedList = endedList;
    }

    public List<Integer> getIndexes() {
        return mIndexes;
    }

    public void setIndexes(List<Integer> indexes) {
        mIndexes = indexes;
    }
}
