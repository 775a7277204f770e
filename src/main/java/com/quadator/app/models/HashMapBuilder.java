/*
 * Fluent builder that collects values under string keys; add returns the builder so calls chain.
 */
package com.quadator.app.models;

import java.util.HashMap;

public class HashMapBuilder {
    public HashMap<String, Object> hashMap = new HashMap<String, Object>();

    public HashMapBuilder add(String key, Object value) {
        hashMap.put(key, value);
        return this;
    }

    public HashMap<String, Object> build() {
        // Returns the same map the builder keeps filling, so later add calls still change it.
        return hashMap;
    }
}
