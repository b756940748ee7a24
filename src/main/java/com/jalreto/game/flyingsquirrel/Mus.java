/*
 * Plays the game's music tracks by index, loading them on a background thread started by preLoad.
 * Until loading ends, pause and resume calls are queued as pending actions with a short lifetime,
 * and the loader replays them. After loading they act on the loaded tracks directly. The volatile
 * loaded flag switches between the two paths, and isPlaying reports false until it is set.
 */
package com.jalreto.game.flyingsquirrel;

import com.elrinix.Music;

import java.util.Stack;

final public class Mus {
    /**
     * Entry i is the key passed to Music.createFromK for track i; the MUS_* constants index both
     * this array and LOOP.
     */
    private static final int[] MUS = { 
        2, 1, 4, 3
    };
    /**
     * Only track 0, the menu track, loops; resume applies this flag again after each resume.
     */
    private static final boolean LOOP[] = { 
        true, false, false, false
    };

    public static final int MUS_MENU = 0;
    public static final int MUS_GAME1 = 1;
    public static final int MUS_GAME3 = 3;
    public static final int MUS_GAME2 = 2;
    
    
    private static Music[] musics;
    private static volatile boolean loaded = false;
    
    private static class PendingAction {
        public PendingAction(int id, boolean resume) {
            this.id = id;
            this.resume = resume;
            // A queued action expires 500 ms after it is created, and the loader skips expired
            // ones.
            this.ttl = System.currentTimeMillis()+500;
        }
        int id;
        boolean resume;
        long ttl;
    }
    
    private static Stack<PendingAction> stack;

    /**
     * Must run before pause or resume, because both lock on the stack created here while loading
     * is still in progress.
     */
    public static final void preLoad() {
        stack = new Stack<PendingAction>();
        new Thread() {
            @Override
            public void run() {
                load();  
            };
        }.start();
    }

    private static final void load() {
        loaded = false;
        musics = new Music[MUS.length];
        for (int i=0;i<MUS.length;i++) {
            musics[i] = Music.createFromK(MUS[i]);
            musics[i].setLooping(LOOP[i]);
        }
        // Queued requests are replayed oldest first, so the last one decides. Only those whose ttl
        // has not passed yet are applied; older ones are dropped.
        synchronized(stack) {
            while (stack.size()>0) {
                PendingAction pending = stack.remove(0);
                if (pending.ttl>=System.currentTimeMillis()) {
                    if (pending.resume) {
                        musics[pending.id].resume();
                        musics[pending.id].setLooping(LOOP[pending.id]);
                    } else {
                        musics[pending.id].pause();
                    }
                }
            }
        }
        loaded = true;
    }

    public static final void pause(int id) {
        if (loaded) {
            musics[id].pause();
        } else {
            synchronized (stack) {
                stack.push(new PendingAction(id, false));
            }
        }
    }

    public static final void resume(int id) {
        if (loaded) {
            musics[id].resume();
            musics[id].setLooping(LOOP[id]);
        } else {
            synchronized (stack) {
                stack.push(new PendingAction(id, true));
            }
        }
    }

    public static final boolean isPlaying(int id) {
        return loaded ? musics[id].isPlaying() : false;
    }
}
