/*
 * A static cache from each k to its Layer, filled on demand by get and usable only between
 * initialize and terminate or clear. While it is uninitialized, get and getAt return null and
 * getSize returns 0. LayerCanvas.free removes its own entry, so a later get builds a fresh layer.
 */
package com.elrinix;

import android.util.SparseArray;

public final class LayerManager {
    private static SparseArray<Layer> array;

    protected static final void initialize() {
        array = new SparseArray<>();
    }
    
    protected static final void terminate() {
        if (array != null) {
            array.clear();
            array = null;
            System.gc();
        }
    }

    public static final Layer get(int k) {
        if (array == null)
            return null;
            
        Layer layer = array.get(k);
        
        if (layer == null) {
            // On a miss the renderer creates the layer and it is cached, so repeated gets for one
            // k share one instance.
            layer = Layer.createFromK(k);
            array.put(k, layer);
        }
        
        return layer;
    }

    public static final void free(int k) {
        if (array != null) {
            Layer img = array.get(k);
            if (img != null) {
                array.remove(k);
                System.gc();
            }
        }
    }

    public static final int getSize() {
        return (array != null ? array.size() : 0);
    }

    public static final Layer getAt(int index) {
        // index runs from 0 to getSize()-1 in ascending key order; it is not k itself.
        return (array == null ? null : array.valueAt(index));
    }
    
    public static final void clear() {
        if (array != null)
            array.clear();
        array = null;
    }
}
