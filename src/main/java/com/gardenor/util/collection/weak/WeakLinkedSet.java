package com.gardenor.util.collection.weak;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * A set that holds its elements weakly and iterates them in insertion order. An element nobody
 * else references is dropped.
 */
public class WeakLinkedSet<E> extends AbstractSet<E> {

    private final WeakCollection<E> mElements = new WeakCollection<>();

    public WeakLinkedSet() {
    }

    @Override
    public boolean add(E element) {
        if (mElements.contains(element)) {
            return false;
        }
        return mElements.add(element);
    }

    @Override
    public boolean remove(Object object) {
        return mElements.remove(object);
    }

    @Override
    public Iterator<E> iterator() {
        return mElements.iterator();
    }

    @Override
    public int size() {
        return mElements.size();
    }
}
