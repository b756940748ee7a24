/*
 * Keeps a static list of live Music objects without duplicates and passes activity pause and
 * resume to each one in insertion order.
 */
package com.elrinix;

import java.util.ArrayList;

/** 
 * Music manager of the engine, you can't instantiate it. 
 */
public final class MusicsManager {
	// ===========================================
	// Fields
	// ===========================================
	protected static ArrayList<Music> musics =new ArrayList<Music>();


	// ===========================================
	// Constructors
	// ===========================================
	private MusicsManager() {
		// Static-only holder: construction always throws.
		throw new RuntimeException();
	}

	// ===========================================
	// Protected methods
	// ===========================================	
	protected static final void onQuit() {

	}


	/**
	 * A null music or one already listed is ignored, so repeated registration leaves a single
	 * entry.
	 */
	protected static void add(Music music) {
		if (musics!=null && music!=null && musics.contains(music)==false) {			
			musics.add(music);
		}	
	}
	
	protected static void remove(Music music) {
		if (musics!=null && music!=null && musics.contains(music)) {
			musics.remove(music);
		}	
	}

	/**
	 * Each music records whether it was playing, so onResume restarts only those.
	 */
	protected static void onPause() {
		if (musics!=null) {
			for (int i=0,n=musics.size();i<n;i++){
				musics.get(i).innerPause();
			}
		}
	}

	protected static void onResume() {
		if (musics!=null) {
			for (int i=0,n=musics.size();i<n;i++){
				musics.get(i).innerResume();
			}
		}
	}
}
