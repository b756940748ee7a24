/*
 * Loads sounds on first request and caches them by pack index in a SparseArray created lazily.
 * Each sound is read from the item's range inside its pack asset file and loaded into the engine's
 * sound pool.
 */
package com.elrinix;

import android.content.res.AssetFileDescriptor;
import android.util.SparseArray;

/**
 * Sound pool manager. Storage of loaded sounds (Sound object).
 */
public final class SoundManager {

    private static SparseArray<Sound> array;
    private static int total = 0;

    static {
        array = null;
    }

    public static final Sound get(int k) {
        Sound s;
        // A negative index returns null without touching the cache.
        if (k < 0) {
            return null;
        }
        if (array == null) {
            array = new SparseArray<Sound>();
        }
        s = array.get(k);
        if (s == null) {
            Item it = Engine.pack.get(k);
            // An index with no pack item returns null and nothing is cached, so a later call tries
            // again.
            if (it != null) {
                try {
                    s = new Sound();
                    AssetFileDescriptor fd = Engine.application.getAssets().openFd(it.pack.getAsset());
                    // The sound starts at the asset's start offset plus the item's offset and is
                    // item.size bytes long; for example an asset at offset 1000 holding an item at
                    // 200 is read from byte 1200.
                    s.handle = Engine.soundPool.load(fd.getFileDescriptor(), fd.getStartOffset() + it.offset, it.size, 1);
                    fd.close();
                    array.put(k, s);
                    total++;
                } catch (Exception e) {
                    // Any failure while opening or loading is rethrown as a RuntimeException that
                    // names the index.
                    throw new RuntimeException("Can't load sound " + k);
                }
            }
        }
        return s;
    }
}
