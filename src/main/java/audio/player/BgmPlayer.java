/*
 * Keeps one process-wide MediaPlayer that plays background music from raw resources. getInstance
 * must receive an Application first, because the constructor reads appContext to prepare the track
 * at index 0. startBgm and startBgmForGame pick track 0 or 1 through playTrack, which either
 * resumes the prepared track or resets and reloads the player. Completion reloads and restarts the
 * current track, so it loops, and an error releases the player and prepares a new one. stopBgm
 * clears the singleton, so the next getInstance builds a fresh player.
 */
package audio.player;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import app.util.Logger;

import com.selraro.idiom.app.R;

import java.io.IOException;

/**
 * 背景音乐播放
 */
public class BgmPlayer {

    public static final String TAG = "a";

    public static BgmPlayer instance;
    public MediaPlayer mediaPlayer;
    public static Context appContext;

    /**
     * A fixed level applied by playTrack on every start, replacing any level set through
     * setVolume.
     */
    public final float playVolume = 0.9F;
    /**
     * startBgm plays index 0 and startBgmForGame plays index 1; currentIndex and requestedIndex
     * both index into this array.
     */
    public int[] bgmResIds = new int[]{R.raw.bg_game, R.raw.bg_game};

    public float volume;//当前音量
    public float savedVolume;//之前保存的音量

    /**
     * 音乐暂停
     */
    public boolean paused = false;

    /**
     * 当前播放的音乐索引
     */
    public int currentIndex = 0;

    /**
     * 请求播放的音乐索引
     */
    public int requestedIndex = 0;

    public BgmPlayer() {
        init();
    }

    private void init() {
        Logger.warn(TAG, "init");
        volume = 0.7F; //默认音量:0.7
        savedVolume = 0.7F;

        // appContext must already be set, which getInstance does before constructing.
        prepareTrack(bgmResIds[currentIndex]);
    }

    public void prepareTrack(int resId) {
        try {
            // prepare() runs synchronously, so the track is ready to start on return. On any
            // exception the player is left created but unprepared, and the error is only printed.
            mediaPlayer = new MediaPlayer();

            AssetFileDescriptor afd = appContext.getResources().openRawResourceFd(resId);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Logger.warn(getTag(), "onPrepared");
                }
            });

            mediaPlayer.prepare();
            // On completion, the track at currentIndex is reloaded into the player held in the
            // field and started again, which loops it. nextTrack changes which index is reloaded.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        Logger.warn(getTag(), "onCompletion");
                        mediaPlayer.reset();
                        int resId = bgmResIds[currentIndex];
                        AssetFileDescriptor afd = appContext.getResources().openRawResourceFd(resId);
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    try {
                        Logger.warn(getTag(), "onError");
                        // The failed player is released and a new one is prepared for the same
                        // index. Returning false means the framework also calls the completion
                        // listener.
                        if (mp != null) {
                            mp.stop();
                            mp.release();
                            prepareTrack(bgmResIds[currentIndex]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BgmPlayer getInstance(Application app) {
        // The first Application given is kept until stopBgm clears it.
        if (appContext == null) {
            appContext = app;
        }

        if (instance == null) {
            instance = new BgmPlayer();
        }

        return instance;
    }

    public void pauseBgm() {
        try {
            Logger.warn(TAG, "pauseBgm");
            // paused is set only when something was actually playing.
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                paused = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startBgm() {
        try {
            Logger.warn(TAG, "startBgm");
            playTrack(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startBgmForGame() {
        try {
            Logger.warn(TAG, "startBgm4Game");
            playTrack(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopBgm() {
        try {
            Logger.warn(TAG, "stopBgm");
            // Clearing the statics means the next getInstance must be given an Application again
            // and builds a new player.
            appContext = null;
            instance = null;
            if (null != mediaPlayer) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playTrack(int rIdIndex) {
        // paused is true when the same index is requested again. Right after construction,
        // startBgm gives 0==0, so the already prepared track 0 starts without reloading.
        // startBgmForGame then gives 1!=0, so the player is reset and track 1 is loaded. startBgm
        // while track 0 plays returns at the isPlaying check, and after pauseBgm it resumes where
        // playback stopped.
        paused = rIdIndex == requestedIndex;
        requestedIndex = rIdIndex;
        
        try {
            if (mediaPlayer != null) {
                if (currentIndex == requestedIndex && mediaPlayer.isPlaying()) {
                    return;
                }
                
                if (!paused) {
                    mediaPlayer.reset();
                    currentIndex = requestedIndex;
                    int resId = bgmResIds[currentIndex];
                    AssetFileDescriptor afd = appContext.getResources().openRawResourceFd(resId);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    mediaPlayer.prepare();
                }
                
                mediaPlayer.setVolume(playVolume, playVolume);
                mediaPlayer.start();
                paused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int nextTrack() {
        // Wraps to 0 after the last entry or from a negative index, so with two tracks it goes 0,
        // 1, 0. It changes only the index, which the next completion reload uses.
        if (currentIndex < 0 || currentIndex + 1 >= bgmResIds.length) {
            currentIndex = 0;
        } else {
            currentIndex += 1;
        }
        
        return currentIndex;
    }

    public static String getTag() {
        return TAG;
    }
    public float getVolume() {
        if (mediaPlayer != null) {
            // setVolume stores the same value in both fields, so the average equals that value;
            // both start at 0.7. Returns 0 when there is no player.
            return (volume + savedVolume) / 2.0f;
        }
        return 0.0F;
    }
    public void setVolume(float value) {
        savedVolume = value;

        volume = value;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }



    public void release() {

    }
}
