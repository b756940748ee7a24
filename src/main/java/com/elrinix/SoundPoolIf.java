/*
 * load returns a sound id for play, and play returns a stream id for stop, pause and resume.
 */
package com.elrinix;

import java.io.FileDescriptor;

/**
 * Sound effect player behind Engine.soundPool.
 */
interface SoundPoolIf {
	int play(int soundId, float volume);
	int load(FileDescriptor fd, long startOffset, long size, int priority);
	void release();
	void stop(int stream);
	void pause(int stream);
	void resume(int stream);
}
