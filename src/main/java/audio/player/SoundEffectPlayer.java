/*
 * Loads a fixed set of short sounds into a SoundPool on a background thread and plays them by
 * numbers that follow the load order. Every playSound call returns silently until the thread
 * publishes the pool and sets loaded, and also whenever the sound setting stored in SharedPrefs is
 * off. The loader thread, getInstance and release all lock on the class, so a pool that finishes
 * loading after release is discarded instead of published. The context given first to getInstance
 * is also what the sound setting is read through.
 */
package audio.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import app.util.SharedPrefs;

import app.util.Logger;

import com.selraro.idiom.app.R;

/**
 * 音效播放
 */
public class SoundEffectPlayer {

    /**
     * Static and volatile so that other threads see the loader thread's publish; release clears
     * it.
     */
    public static volatile boolean loaded;

    public static SoundEffectPlayer instance;
    public volatile SoundPool soundPool;
    public static Context appContext;

    private boolean released;


    public SoundEffectPlayer(final Context context) {
        new Thread() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();
                // Up to 5 streams can sound at once on the music stream. The pool is filled in a
                // local variable and published only at the end, under the class lock.
                SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
                // The order of these load calls fixes the numbers the play methods pass: common is
                // 1, right 2, congratulate 3, error 4, and so on up to judge_success at 17.
                soundPool.load(context, R.raw.common, 1);
                soundPool.load(context, R.raw.right, 1);
                soundPool.load(context, R.raw.congratulate, 1);
                soundPool.load(context, R.raw.error, 1);

                soundPool.load(context, R.raw.choose, 1);
                soundPool.load(context, R.raw.click, 1);
                soundPool.load(context, R.raw.wow, 1);
                soundPool.load(context, R.raw.close, 1);

                soundPool.load(context, R.raw.getprize, 1);
                soundPool.load(context, R.raw.houseup, 1);
                soundPool.load(context, R.raw.roleup, 1);
                soundPool.load(context, R.raw.getman, 1);
                soundPool.load(context, R.raw.redrainclick, 1);

                soundPool.load(context, R.raw.judge_start, 1);
                soundPool.load(context, R.raw.judge_correct, 1);
                soundPool.load(context, R.raw.judge_error, 1);
                soundPool.load(context, R.raw.judge_success, 1);

                // If release ran during loading, the new pool is released instead of published.
                synchronized (SoundEffectPlayer.class) {
                    if (!released) {
                        SoundEffectPlayer.this.soundPool = soundPool;
                        // SoundPool.load works asynchronously, so a sound may still be decoding
                        // when loaded first turns true.
                        loaded = true;
                    } else {
                        soundPool.release();
                    }
                }
                Logger.debug(getClass().getSimpleName(), "soundPool.load take time:" + (System.currentTimeMillis() - t));
            }
        }.start();
    }

    /**
     * 按加载顺序的编号播放音效
     */
    public void playSound(int number, float volume) {
        if (!loaded) {
            return;
        }

        Logger.debug("tag", "number " + number + " enable=" + isSoundEnabled() + " inited:" + loaded);
        if (!isSoundEnabled()) {
            return;
        }

        // Plays at the same volume on both channels, with priority 0, no loop and normal rate.
        soundPool.play(number, volume, volume, 0, 0, 1);
    }

    /**
     * 按加载顺序的编号以最大音量播放音效
     */
    public void playSound(int number) {
        if (!loaded) {
            return;
        }

        Logger.debug("tag", "number " + number + " enable=" + isSoundEnabled() + " inited:" + loaded);
        if (!isSoundEnabled()) {
            return;
        }

        soundPool.play(number, 1, 1, 0, 0, 1);
    }


    public void setSoundEnabled(boolean isSoundEnabled) {
        if (appContext == null) {
            return;
        }
        // Stored under the key isEnableLocal; the call does nothing while no context is held, as
        // after release.
        SharedPrefs.putValue(appContext, "isEnableLocal", isSoundEnabled);
    }

    public boolean isSoundEnabled() {
        if (appContext == null) {
            return false;
        }

        // Defaults to on when nothing was stored, and reads as off when there is no context.
        return (Boolean) SharedPrefs.getValue(appContext, "isEnableLocal", true);
    }

    public void playCommon() {
        playSound(1, 0.8F);
    }

    /**
     * The first context given is kept; later ones are ignored until release clears it.
     */
    public static synchronized SoundEffectPlayer getInstance(Context context) {
        if (appContext == null) {
            appContext = context;
        }

        if (instance == null) {
            instance = new SoundEffectPlayer(context);
        }

        return instance;
    }


    public void playRight() {
        playSound(2, 0.75F);
    }


    public void playError() {
        playSound(4, 0.95F);
    }

    public void playChoose() {
        playSound(5, 0.8F);
    }

    public void playClick() {
        playSound(6, 0.5F);
    }

    public void playWow() {
        playSound(7, 0.3F);
    }

    public void playClose() {
        playSound(8, 0.75F);
    }

    public void playGetPrize() {
        playSound(9, 0.7F);
    }

    public void playHouseUp() {
        playSound(10, 0.9F);
    }

    public void playRoleUp() {
        playSound(11, 0.6F);
    }

    public void playGetMan() {
        playSound(12, 0.6F);
    }

    public void playJudgeStart() {
        playSound(14, 1f);
    }

    public void playJudgeCorrect() {
        playSound(15, 1f);
    }

    public void playJudgeError() {
        playSound(16, 1f);
    }

    public void playJudgeSuccess() {
        playSound(17, 1f);
    }

    public void playCongratulate() {
        playSound(3, 0.45F);
    }

    public void playLanmeFenClick() {
        playSound(13, 1.0F);
    }

    /**
     * Clears the instance and the loaded flag too, so the next getInstance builds and loads a new
     * pool.
     */
    public void release() {
        synchronized (SoundEffectPlayer.class) {
            released = true;
            appContext = null;
            instance = null;
            loaded = false;
            if (soundPool != null) {
                soundPool.release();
            }
            soundPool = null;
        }
    }
}
