/*
 * Stores a collection of model objects as a set of Gson JSON strings under one key in a named
 * preferences file. Subclasses supply the file name, element class, ordering, size limit and
 * duplicate test. Reads go through getSet, convertFromJson and an optional sort; writes go through
 * convertToJson and setSet and always replace the whole set.
 */
package com.gardenor.easyvoyage.data;

import android.content.Context;

import com.google.gson.Gson;
import com.gardenor.easyvoyage.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseSetPref<T> {

    private static final String KEY_SET = "key_set";

    public abstract boolean hasLimit();
    public abstract int getMaxSize();
    public abstract String getPrefFileName();
    public abstract Class<T> getClazz();
    public abstract Comparator<T> getComparator();
    public abstract boolean isPersisted(Context context, T elementToTest);

    /**
     * Nothing is added when isPersisted reports the element as stored. Otherwise the current list
     * is trimmed by resizeList first: with a limit of 5 and 5 stored, one element is dropped and
     * the new one brings the count back to 5. Identical JSON strings merge in the set.
     */
    public void add(Context context, T element) {
        if (!isPersisted(context, element)) {
            Gson gson = new Gson();
            String elementJson = gson.toJson(element);
            List<T> elements = getList(context);
            Collection<T> resizedList = resizeList(elements);
            Set<String> newSet = new HashSet<>();
            newSet.addAll(convertToJson(resizedList));
            newSet.add(elementJson);
            setSet(context, newSet);
        }
    }

    public List<T> getList(Context context) {
        Set<String> currentSet = getSet(context);
        List<T> tList = convertFromJson(currentSet);
        if (getComparator() != null) {
            Collections.sort(tList, getComparator());
        }
        return tList;
    }

    protected void setSet(Context context, Set<String> searches) {
        PreferenceUtil.editor(context, getPrefFileName()).putStringSet(KEY_SET, searches).apply();
    }

    private Set<String> getSet(Context context) {
        // A missing key yields an empty set, so a fresh file reads as an empty list.
        return PreferenceUtil.with(context, getPrefFileName()).getStringSet(KEY_SET, new HashSet<String>());
    }

    protected Set<String> convertToJson(Collection<T> tSet) {
        Set<String> jsonElements = new HashSet<>();
        Gson gson = new Gson();
        for (T tObject : tSet) {
            jsonElements.add(gson.toJson(tObject));
        }
        return jsonElements;
    }

    private List<T> convertFromJson(Set<String> currentSet) {
        List<T> tList = new ArrayList<>();
        Gson gson = new Gson();
        for (String element : currentSet) {
            T tObject = gson.fromJson(element, getClazz());
            tList.add(tObject);
        }
        return tList;
    }

    /**
     * Trims only when the count equals getMaxSize exactly, and then removes a single element. That
     * element is the last after sorting by getComparator, or the last in set iteration order when
     * there is no comparator.
     */
    protected List<T> resizeList(List<T> elements) {
        if (hasLimit() && elements.size() == getMaxSize()) {
            if (getComparator() != null) {
                Collections.sort(elements, getComparator());
            }
            elements.remove(elements.size() - 1);
        }
        return elements;
    }
}
