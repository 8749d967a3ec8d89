/*
 * Keeps one player per sound name in a shared static list and drives those players from the host
 * activity's lifecycle. onInit must run before any playback: it creates the list and stores the
 * Activity whose assets back asset paths. playSound restarts a listed player with the same name,
 * or else builds, lists, loads, prepares and starts a new one, unlisting it if loading fails.
 * Non-looping players unlist themselves on completion through BabyBusSoundOnCompletionListener,
 * while stopSound and onDestory release and unlist players directly. getSoundDuration loads a
 * separate, unlisted player only to read the sound's length.
 */
package com.ralbetec.framework.plugin.sound;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.ralbetec.framework.util.PathUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 增多媒体播放终端
 */
public class MediaPlayerUtil {
    /**
     * Source of the AssetManager for asset paths; null until onInit, so an asset path used before
     * then fails with a NullPointerException.
     */
    private static Activity activity;
    private static MediaPlayerUtil instance;
    /**
     * Null until onInit. Public so the completion listener can remove its own player; every lookup
     * here searches it by sound name.
     */
    public static ArrayList<BabybusMediaPlayer> playerList;

    /*
     * 获取单例
     */
    public synchronized static MediaPlayerUtil getInstance() {
        // The static synchronized lock keeps two threads from each creating an instance.
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }

    /**
     * 初始化环境
     *
     * @param context
     */
    public void onInit(Activity context) {
        // Until this runs, playSound throws a NullPointerException when it adds a new player,
        // while the lifecycle, pause and stop methods do nothing.
        playerList = new ArrayList<BabybusMediaPlayer>();
        activity = context;
    }

    /**
     * 处理内存的操作，当外部环境调用OnResume的时候调用
     */
    public void onResume() {
        // Starts every listed player, including any paused earlier through pauseSound, so a sound
        // paused on purpose resumes too.
        if (playerList != null && playerList.size() > 0) {
            for (int i = 0; i < playerList.size(); i++) {
                BabybusMediaPlayer mp = playerList.get(i);
                if (mp != null) {
                    mp.start();
                }
            }
        }
    }

    /**
     * 处理内存的操作，当外部环境调用OnPause的时候调用
     */
    public void onPause() {
        if (playerList != null && playerList.size() > 0) {
            for (int i = 0; i < playerList.size(); i++) {
                BabybusMediaPlayer mp = playerList.get(i);
                if (mp != null) {
                    mp.pause();
                }
            }
        }
    }


    /**
     * 处理内存的操作，当外部环境调用OnDestory的时候调用
     */
    public void onDestory() {
        if (playerList != null && playerList.size() > 0) {
            for (int i = 0; i < playerList.size(); i++) {
                BabybusMediaPlayer mp = playerList.get(i);
                if (mp != null) {
                    mp.stop();
                    mp.release();
                }
            }
            // Clearing is required: a released player left listed would be found by name and
            // started again, which fails. The list stays non-null, so playSound still works
            // afterwards.
            playerList.clear();
        }
    }

    /**
     * @param soundName   路径需要和另外两个处理一致####################
     * @param isLoop      是否循环播放
     * @throws IOException
     * @throws SecurityException
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     */
    public void playSound(String soundName, boolean isLoop)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        // Linear search by exact string match; the first player with this name wins. A null
        // soundName throws a NullPointerException once the list holds any player, and the same
        // file given by two different path strings gets two players.
        boolean hasThisSound = false;
        int thisSoundId = -1;
        if (playerList != null && playerList.size() > 0) {
            for (int i = 0; i < playerList.size(); i++) {
                BabybusMediaPlayer mp = playerList.get(i);
                if (mp != null) {
                    String sn = mp.getSoundName();
                    if (soundName.equals(sn)) {
                        hasThisSound = true;
                        thisSoundId = i;
                        break;
                    }
                }
            }
        }
        // Restarting a listed player resumes a paused one from where it stopped and leaves a
        // playing one playing; isLoop is not applied here, so the player keeps the looping it was
        // created with.
        if (hasThisSound) {
            if (thisSoundId > -1) {
                MediaPlayer mPlayer = playerList.get(thisSoundId);
                if (mPlayer != null) {
                    mPlayer.start();
                }
            }
        } else {
            // The id is the list size before adding: with two players listed the new one gets 2.
            // Removals shrink the list, so ids can repeat.
            int playerId = 0;
            if (playerList != null) {
                playerId = playerList.size();
            }
            BabybusMediaPlayer mp = new BabybusMediaPlayer();
            mp.setPlayerId(playerId);
            mp.setSoundName(soundName);
            mp.setOnPreparedListener(new BabybusSoundOnPreparedListener());
            mp.setOnCompletionListener(new BabyBusSoundOnCompletionListener());
            // Listed before loading, which is why the catch below must remove it again on failure.
            playerList.add(mp);
            mp.reset();
            // Codes 17 and 18 are both passed to setDataSource as a string; 19 is opened from the
            // activity's assets. Any other code sets no source, so prepare throws and the player
            // is unlisted.
            int pathType = PathUtil.checkPath(soundName);
            try {
                switch (pathType) {
                    case 17:
                        mp.setDataSource(soundName);
                        break;
                    case 18:
                        mp.setDataSource(soundName);
                        break;
                    case 19:
                        AssetManager assetManager = activity.getAssets();
                        AssetFileDescriptor fileDescriptor = assetManager
                                .openFd(soundName);
                        // An asset descriptor points into the app package file, so the start
                        // offset and length select just this asset; openFd fails for compressed
                        // assets.
                        mp.setDataSource(fileDescriptor.getFileDescriptor(),
                                fileDescriptor.getStartOffset(),
                                fileDescriptor.getLength());
                        // MediaPlayer lets the caller close the descriptor as soon as
                        // setDataSource returns.
                        fileDescriptor.close();
                        break;
                    default:
                        break;
                }
                // prepare() blocks until the source is ready.
                mp.prepare();
            } catch (Exception e) {
                // A player that cannot load is released and unlisted, so the same name is tried
                // afresh next time.
                playerList.remove(mp);
                mp.release();
                // Java's precise rethrow lets this catch-all pass the original exception on under
                // the declared throws list.
                throw e;
            }
            // Looping is set before start so the first pass already loops. A looping player never
            // triggers the completion listener, so it stays listed.
            mp.setLooping(isLoop);
            mp.start();
        }

    }

    /**
     * @param soundName   路径需要和另外两个处理一致####################
     * @throws IOException
     * @throws SecurityException
     * @throws IllegalStateException
     * @throws IllegalArgumentException
     */
    public long getSoundDuration(String soundName)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        // This player is kept out of playerList, so measuring does not affect playback, and it is
        // released once measured. getDuration reports milliseconds, or -1 if the length is unknown.
        MediaPlayer mp = new MediaPlayer();
        // The finally block releases the temporary player whether loading succeeds or throws; the
        // duration is read before it runs, and the int result widens to long.
        try {
            int pathType = PathUtil.checkPath(soundName);
            switch (pathType) {
                case 17:
                    mp.setDataSource(soundName);
                    break;
                case 18:
                    mp.setDataSource(soundName);
                    break;
                case 19:
                    AssetManager assetManager = activity.getAssets();
                    AssetFileDescriptor fileDescriptor = assetManager
                            .openFd(soundName);
                    mp.setDataSource(fileDescriptor.getFileDescriptor(),
                            fileDescriptor.getStartOffset(),
                            fileDescriptor.getLength());
                    fileDescriptor.close();
                    break;
                default:
                    break;
            }
            // With an unknown path type no source is set, so prepare throws IllegalStateException,
            // which reaches the caller after the release.
            mp.prepare();
            return mp.getDuration();
        } finally {
            mp.release();
        }
    }

    /**
     * 开始播放 支持资源/文件/网络三种情况
     *
     * @param soundName 声音名称
     * @throws IOException
     * @throws SecurityException
     * @throws IllegalStateException
     * @throws IllegalArgumentException
     */
    public void playSound(String soundName) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {
        // Same lookup and loading as playSound(String, boolean), but without reset or setLooping,
        // so a new player plays once and then unlists itself through the completion listener.
        boolean hasThisSound = false;
        int thisSoundId = -1;
        if (playerList != null && playerList.size() > 0) {
            for (int i = 0; i < playerList.size(); i++) {
                BabybusMediaPlayer mp = playerList.get(i);
                if (mp != null) {
                    String sn = mp.getSoundName();
                    if (soundName.equals(sn)) {
                        hasThisSound = true;
                        thisSoundId = i;
                        break;
                    }
                }
            }
        }
        if (hasThisSound) {
            if (thisSoundId > -1) {
                MediaPlayer mPlayer = playerList.get(thisSoundId);
                if (mPlayer != null) {
                    mPlayer.start();
                }
            }
        } else {
            int playerId = 0;
            if (playerList != null) {
                playerId = playerList.size();
            }
            BabybusMediaPlayer mp = new BabybusMediaPlayer();
            mp.setPlayerId(playerId);
            mp.setSoundName(soundName);
            mp.setOnPreparedListener(new BabybusSoundOnPreparedListener());
            mp.setOnCompletionListener(new BabyBusSoundOnCompletionListener());
            playerList.add(mp);
            int pathType = PathUtil.checkPath(soundName);
            try {
                switch (pathType) {
                    case 17:
                        mp.setDataSource(soundName);
                        break;
                    case 18:
                        mp.setDataSource(soundName);
                        break;
                    case 19:
                        AssetManager assetManager = activity.getAssets();
                        AssetFileDescriptor fileDescriptor = assetManager
                                .openFd(soundName);
                        mp.setDataSource(fileDescriptor.getFileDescriptor(),
                                fileDescriptor.getStartOffset(),
                                fileDescriptor.getLength());
                        fileDescriptor.close();
                        break;
                    default:
                        break;
                }
                mp.prepare();
            } catch (Exception e) {
                playerList.remove(mp);
                mp.release();
                throw e;
            }
            mp.start();
        }
    }

    /**
     * 暂停播发 支持资源/文件/网络三种情况
     *
     * @param soundName 声音名称
     */
    public void pauseSound(String soundName) {
        // Pauses only the first player with this name; an unknown name does nothing. A paused
        // player stays listed, so onResume will start it again.
        boolean hasThisSound = false;
        int thisSoundId = -1;
        if (playerList != null && playerList.size() > 0) {
            for (int i = 0; i < playerList.size(); i++) {
                BabybusMediaPlayer mp = playerList.get(i);
                if (mp != null) {
                    String sn = mp.getSoundName();
                    if (soundName.equals(sn)) {
                        hasThisSound = true;
                        thisSoundId = i;
                        break;
                    }
                }
            }
        }
        if (hasThisSound && thisSoundId > -1) {
            MediaPlayer mPlayer = playerList.get(thisSoundId);
            if (mPlayer != null) {
                mPlayer.pause();
            }
        }
    }

    /**
     * 停止播发 支持资源/文件/网络三种情况
     *
     * @param soundName 声音名称
     */
    public void stopSound(String soundName) {
        // Only a player that is currently playing is stopped, released and unlisted; a paused one
        // is left listed and paused. A finished non-looping sound has already unlisted itself, so
        // stopping it does nothing.
        boolean hasThisSound = false;
        int thisSoundId = -1;
        if (playerList != null && playerList.size() > 0) {
            for (int i = 0; i < playerList.size(); i++) {
                BabybusMediaPlayer mp = playerList.get(i);
                if (mp != null) {
                    String sn = mp.getSoundName();
                    if (soundName.equals(sn)) {
                        hasThisSound = true;
                        thisSoundId = i;
                        break;
                    }
                }
            }
        }
        if (hasThisSound && thisSoundId > -1) {
            MediaPlayer mPlayer = playerList.get(thisSoundId);
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.release();
                // Removes this player object itself, the first listed entry with the given name.
                playerList.remove(mPlayer);

            }
        }
    }

}
