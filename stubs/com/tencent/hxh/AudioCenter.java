// Replacement for the game's AudioCenter plug-in, on Android's SoundPool. samples: how many sounds may play at once;
// flag: the sound loops when play() starts it (music); x: the volume, 0 to 1. playSound() plays a sound once.
package com.tencent.hxh;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

public class AudioCenter {
    private final SoundPool pool;
    private final SparseBooleanArray loops = new SparseBooleanArray();
    private final SparseIntArray streams = new SparseIntArray();

    public AudioCenter(int samples, Context context) {
        pool = new SoundPool.Builder().setMaxStreams(samples).build();
    }

    public int loadSound(String name, boolean flag) {
        int id = pool.load(name, 1);
        loops.put(id, flag);
        return id;
    }

    public void play(int id, float x) {
        if (loops.indexOfKey(id) >= 0) {
            streams.put(id, pool.play(id, x, x, 1, loops.get(id) ? -1 : 0, 1f));
        }
    }

    public void playSound(int id, float x) {
        if (loops.indexOfKey(id) >= 0) {
            pool.play(id, x, x, 1, 0, 1f);
        }
    }

    public void unloadSound(int id) {
        pool.stop(streams.get(id));
        loops.delete(id);
        pool.unload(id);
    }
}
