/*
 * MediaPlayer subclass tagged with a sound name and an id. MediaPlayerUtil finds listed players by
 * comparing sound names, and sets the id from the list size when it creates the player.
 */
package com.ralbetec.framework.plugin.sound;

import android.media.MediaPlayer;

/***
 * 封装Mediaplayer
 *
 */
class BabybusMediaPlayer extends MediaPlayer {
    /**
     * 标识音乐ID
     */
    private int id;

    /**
     * 标识声音名称
     */
    private String soundName;

    /**
     * 是否播放结束
     */
    private boolean isEnded;


    public void setPlayerId(int playerId) {
        this.id = playerId;
    }

    public int getPlayerId() {
        return id;
    }


    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }


    public String getSoundName() {
        return soundName;
    }

}
