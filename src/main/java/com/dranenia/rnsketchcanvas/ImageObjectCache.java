/*
 * Bitmap cache keyed by string, shared process-wide through the static shared instance, and backed
 * by an LRUCache created with a size of 16.
 */
package com.dranenia.rnsketchcanvas;

import android.graphics.Bitmap;

public class ImageObjectCache {
    public static ImageObjectCache shared = new ImageObjectCache();
    public LRUCache<String, Bitmap> map = null;

    public ImageObjectCache(){
        this.map = new LRUCache<>(16);
    }

    public Boolean containsKey(String key){
        return this.map.containsKey(key);
    }

    public Bitmap get(String key) {
        return this.map.get(key);
    }

    public void put(String key, Bitmap image) {
        this.map.put(key, image);
    }
}
