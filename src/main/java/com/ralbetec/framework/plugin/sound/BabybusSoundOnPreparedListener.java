/*
 * Prepared callback that does nothing; MediaPlayerUtil prepares synchronously and starts its
 * players itself.
 */
package com.ralbetec.framework.plugin.sound;

import android.media.MediaPlayer;

/**
 * 媒体播放准备事件
 */
class BabybusSoundOnPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

}
