/*
 * Holds a loaded sound id and the id of the stream it last started, and plays it through the
 * engine's shared sound pool. A stream value of 0 means no stream is active.
 */
package com.elrinix;

/**
 * Sound object.
 */
public final class Sound {

    protected int handle;
    protected int stream;

    protected Sound() {
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Play this sound.
     */
    public void play() {
        // Any stream this sound already has is stopped first, so one Sound plays at most one
        // stream at a time; a handle of 0 means nothing is loaded and nothing plays.
        if (Engine.soundPool != null) {
            if (Engine.sfxEnabled) {
                if (stream != 0) {
                    Engine.soundPool.stop(stream);
                    stream = 0;
                }
                if (handle != 0) {
                    stream = Engine.soundPool.play(handle, Engine.sfxVolume);
                }
            }
        }
    }

    /**
     * Pause this sound.
     */
    public void pause() {
        // Does nothing while effects are disabled or no stream has been started.
        if (Engine.soundPool != null) {
            if (Engine.sfxEnabled) {
                if (stream != 0) {
                    Engine.soundPool.pause(stream);
                }
            }
        }
    }

    /**
     * Resume this sound.
     */
    public void resume() {
        if (Engine.soundPool != null) {
            if (Engine.sfxEnabled) {
                if (stream != 0) {
                    Engine.soundPool.resume(stream);
                }
            }
        }
    }

    /**
     * Stop this sound.
     */
    public void stop() {
        if (Engine.soundPool != null) {
            // Unlike play, pause and resume, stop ignores sfxEnabled, so a sound can still be
            // stopped after effects are turned off.
            if (stream != 0) {
                Engine.soundPool.stop(stream);
                stream = 0;
            }
        }
    }
}
