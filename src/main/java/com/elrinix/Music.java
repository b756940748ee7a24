/*
 * Wraps one MediaPlayer per track: each factory builds a Music, points its player at a pack slice,
 * a raw resource or an asset, applies stream, volume and looping, then prepares it. Every Music
 * registers with MusicsManager when constructed, so activity pause and resume reach it through
 * innerPause and innerResume. isPrepared records whether the player needs another prepare before
 * start; stop clears it and play prepares again. A failed setup unregisters the object, releases
 * its player and rethrows unchecked.
 */
package com.elrinix;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public final class Music {
	/**
	 * True while the player is prepared; play calls prepare only when this is false.
	 */
	protected boolean isPrepared;
	protected boolean looping;
	/**
	 * Set by innerPause only when the track was playing, so innerResume restarts just the tracks
	 * that pause stopped.
	 */
	protected boolean innerPaused;
	protected float volume;

	protected MediaPlayer mediaPlayer;

	private Music() {		
		looping = Engine.parameters.getMusicLooping();
		volume = Engine.parameters.getMusicVolume();
		mediaPlayer = new MediaPlayer();     
		isPrepared=false;
		// register reference
		MusicsManager.add(this);
	}

	@Override
	protected void finalize() throws Throwable {

		// remove reference
		MusicsManager.remove(this);

		if (mediaPlayer!=null) {
			// ignore player state errors
			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer=null;
				isPrepared=false;
			}
			catch (Exception e) {
			}
						
			super.finalize();
		}
	}

	// for activity de/paused		
	protected void innerPause() {
		// A track that is not playing at this point gets false, so innerResume leaves it stopped.
		if (isPlaying()) {
			innerPaused = true;
			pause();       
		} else {
			innerPaused = false;
		}
	}
	protected void innerResume() {
		if (innerPaused) {
			resume();
		} 
	}

	public float getVolume() {
		return volume;
	}

	/**
	 * The value is stored even without a player, and play reapplies it before every start.
	 */
	public void setVolume(float volume) {
		if (this.volume != volume) {
			this.volume = volume;
			if (mediaPlayer!=null) {
				mediaPlayer.setVolume(this.volume, this.volume);
			}
		}
	}

	public boolean isLooping() {
		return looping;
	}

	public void setLooping(boolean looping) {
		if (this.looping != looping) {
			this.looping = looping;
			if (mediaPlayer!=null) {
				mediaPlayer.setLooping(this.looping);
			}
		}
	}
	
	public boolean isPlaying() {
		return mediaPlayer==null ? false : mediaPlayer.isPlaying();
	}

	public void restart() {
		if (mediaPlayer!=null) {
			mediaPlayer.seekTo(0);
		}
	}


	/**
	 * A stopped player cannot start again without a new prepare, so isPrepared is cleared.
	 */
	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			isPrepared=false;
		}
	}

	/**
	 * Player state errors are swallowed, so pausing in an unexpected state does nothing.
	 */
	public void pause() {
		if (mediaPlayer != null) {
			// ignore player state errors
			try {       
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
			}
			catch (Exception e) {
			}
		}
	}

	public void resume() {
		if (Engine.musicEnabled && mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	public void play() {
		if (Engine.musicEnabled && mediaPlayer != null) {
			try {
				// A playing track is stopped first, which forces a fresh prepare below; any
				// exception in this sequence is swallowed and the track is left unstarted.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					isPrepared=false;      
				}
				mediaPlayer.setVolume(volume, volume);
				mediaPlayer.setLooping(looping);
				if (isPrepared==false) {
					mediaPlayer.prepare(); 
					isPrepared=true;
				}
				mediaPlayer.start();      
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * k indexes Engine.pack; the item gives the slice of the pack's asset file to play.
	 */
	public static final Music createFromK(int k) {
		// init
		final Music music = new Music();
		try {
			final Item item = Engine.pack.get(k);
			AssetFileDescriptor afd = item.getAssetFileDescriptor();
			try {
				// The item's offset is relative to the descriptor's start: with start offset 1000,
				// item.offset 200 and item.size 50, playback reads bytes 1200 to 1249.
				music.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset() + item.offset, item.size);
			} finally {
				afd.close();
			}
			music.mediaPlayer.setAudioStreamType(Engine.parameters.getMusicStream());
			music.mediaPlayer.setVolume(music.volume, music.volume);
			music.mediaPlayer.setLooping(music.looping);
			music.mediaPlayer.prepare(); 
			music.isPrepared=true;
			return music;
		} catch (Exception e) {
			// Any setup failure surfaces as an unchecked exception; the half-built music is dropped.
			MusicsManager.remove(music);
			music.mediaPlayer.release();
			throw new RuntimeException(e);
		}
	}
	
	public static final Music createFromRes(int resID) {
		// init
		final Music music = new Music();
		try {
			AssetFileDescriptor afd = Engine.application.getResources().openRawResourceFd(resID);
			try {
				music.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
			music.mediaPlayer.setAudioStreamType(Engine.parameters.getMusicStream());
			music.mediaPlayer.setVolume(music.volume, music.volume);
			music.mediaPlayer.setLooping(music.looping);
			music.mediaPlayer.prepare(); 
			music.isPrepared=true;
			return music;
		} catch (Exception e) {
			MusicsManager.remove(music);
			music.mediaPlayer.release();
			throw new RuntimeException(e);
		}
	}

	public static final Music createFromAssets(String asset) {
		// init
		final Music music = new Music();
		try {
			AssetFileDescriptor afd = Engine.application.getAssets().openFd(asset);
			try {
				music.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
			music.mediaPlayer.setAudioStreamType(Engine.parameters.getMusicStream());
			music.mediaPlayer.setVolume(music.volume, music.volume);
			music.mediaPlayer.setLooping(music.looping);
			music.mediaPlayer.prepare(); 
			music.isPrepared=true;
			return music;
		} catch (Exception e) {
			MusicsManager.remove(music);
			music.mediaPlayer.release();
			throw new RuntimeException(e);
		}
	}
}
