/*
 * Frees a player once it finishes: stops and releases it and removes it from MediaPlayerUtil's
 * shared list, so a later request for that sound builds a new player.
 */
package com.ralbetec.framework.plugin.sound;

import android.media.MediaPlayer;

/**
 * 媒体播放完成事件
 */
class BabyBusSoundOnCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        BabybusMediaPlayer bmp = (BabybusMediaPlayer) mp;
        bmp.stop();
        bmp.release();
        MediaPlayerUtil.playerList.remove(bmp);
    }

}
