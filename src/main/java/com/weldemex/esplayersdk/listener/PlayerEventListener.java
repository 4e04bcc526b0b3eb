package com.weldemex.esplayersdk.listener;

/**
 * Only onSeek must be implemented; onPlayerStateChanged does nothing unless overridden.
 */
public interface PlayerEventListener {


    /**
     * 监听播放器状态
     *
     * @param playbackState 当前播放器状态
     */
    default void onPlayerStateChanged(int playbackState) {

    }

    /**
     * 监听距离拖动
     *
     * @param current 当前相对于起点偏移的时长
     */
    void onSeek(int current);

}
