/*
 * Passes the SoundPoolIf calls straight to an Android SoundPool. play applies the same volume to
 * both channels, with priority 0, no looping and rate 1.0. After release sets the pool to null,
 * every other method hits that null.
 */
package com.elrinix;

import android.media.SoundPool;

import java.io.FileDescriptor;

final class SoundPoolJava implements SoundPoolIf {

    private SoundPool pool;

    public SoundPoolJava(int maxStreams, int streamType, int quality) {
        pool = new SoundPool(maxStreams, streamType, quality);
    }

    @Override
    public int play(int soundId, float volume) {
        return pool.play(soundId, volume, volume, 0, 0, 1.0F);
    }

    @Override
    public int load(FileDescriptor afd, long startOffset, long size, int priority) {
        return pool.load(afd, startOffset, size, priority);
    }

    @Override
    public void release() {
        pool.release();
        pool = null;
    }

    @Override
    public void stop(int stream) {
        pool.stop(stream);
    }

    @Override
    public void pause(int stream) {
        pool.pause(stream);
    }

    @Override
    public void resume(int stream) {
        pool.resume(stream);
    }
}
