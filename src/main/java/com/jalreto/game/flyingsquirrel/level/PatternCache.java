package com.jalreto.game.flyingsquirrel.level;

import com.elrinix.Engine;

import java.util.ArrayList;

public final class PatternCache {

	private static ArrayList<LevelData> data;

	/**
	 * Debut le chargement des pattern dans un thread séparé. Permet de debloquer le thread appelant.
	 */
	public static final void preLoad() {
		// The caller does not wait; a call to get() made while this load runs waits for its list.
		new Thread() {
			@Override
			public void run() {
				PatternCache.get();
			}
		}.start();
	}

	/**
	 * Charge tous les patterns dans un ArrayList de LevelData.
	 * 
	 * @return Une liste des pattern disponibles.
	 */
	public static final synchronized ArrayList<LevelData> get() {
		if (data == null) {
			try (LevelInputStreamNoZip lis = new LevelInputStreamNoZip(Engine.getPack().get(0).getStream(), 546518)) {
				ArrayList<LevelData> temp = new ArrayList<LevelData>();
				// Records are read until readLevel returns null. data is assigned only after a
				// complete read, so a failure leaves it null and the next call retries.
				for (;;) {
					LevelData ld = lis.readLevel();
					if (ld == null)
						break;
					temp.add(ld);
				}
				lis.close();
				data = temp;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return data;
	}

}
