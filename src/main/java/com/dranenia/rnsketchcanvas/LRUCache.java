package com.dranenia.rnsketchcanvas;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most capacity entries; adding one more drops the least recently used.
 */
public class LRUCache<K, V> extends LinkedHashMap<K, V> {
    public final int capacity;

    public LRUCache(int capacity) {
        super(capacity, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}
