package com.gardenor.util.collection.weak;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A collection that holds its elements weakly, in insertion order: an element nobody else
 * references is dropped. Iteration runs over a snapshot of the live elements, so the collection
 * may be changed while iterating.
 */
public class WeakCollection<E> extends AbstractCollection<E> {

    private final List<WeakReference<E>> mReferences = new ArrayList<>();

    public WeakCollection() {
    }

    @Override
    public boolean add(E element) {
        return mReferences.add(new WeakReference<>(element));
    }

    /**
     * Removes the first element equal to the given one.
     */
    @Override
    public boolean remove(Object object) {
        Iterator<WeakReference<E>> iterator = mReferences.iterator();
        while (iterator.hasNext()) {
            E element = iterator.next().get();
            if (element != null && element.equals(object)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    @Override
    public Iterator<E> iterator() {
        final Iterator<E> snapshot = liveElements().iterator();
        return new Iterator<E>() {
            private E mLast;

            @Override
            public boolean hasNext() {
                return snapshot.hasNext();
            }

            @Override
            public E next() {
                mLast = snapshot.next();
                return mLast;
            }

            @Override
            public void remove() {
                WeakCollection.this.remove(mLast);
            }
        };
    }

    @Override
    public int size() {
        return liveElements().size();
    }

    /**
     * Drops the cleared references and returns the elements still alive.
     */
    private List<E> liveElements() {
        List<E> elements = new ArrayList<>();
        Iterator<WeakReference<E>> iterator = mReferences.iterator();
        while (iterator.hasNext()) {
            E element = iterator.next().get();
            if (element == null) {
                iterator.remove();
            } else {
                elements.add(element);
            }
        }
        return elements;
    }
}
