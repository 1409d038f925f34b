/*
 * A reusable two-value holder whose equality and hash follow its current contents, so one instance
 * can be set again and used as a lookup key without making a new pair.
 */
package com.rd.animation.utils;

/** Two values that can be set again, usable as a map key by value. */
public class MutablePair<T> {
    private T first;
    private T second;

    public void set(T first, T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MutablePair)) {
            return false;
        }
        MutablePair<?> other = (MutablePair<?>) o;
        return equal(other.first, first) && equal(other.second, second);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // The XOR of the two hashes, with 0 for null; (a, b) and (b, a) get the same hash.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }
}
