package com.weldemex.esplayersdk.listener;

/**
 * Playback controls of the player views. Positions and durations are in milliseconds, and seekTo
 * takes an int.
 */
public interface PlayerAction {

    /**
     * 初始化播放器
     */
    void init();

    /**
     * 加载资源 视频：资源地址 文档：页面地址
     */
    void load(String path);

    /**
     * 释放播放器
     */
    void release();

    /**
     * 启动播放
     */
    void play();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 快进/快退
     *
     * @param position 目标位置（毫秒）
     */
    void seekTo(int position);

    /**
     * 设置播放速度
     *
     * @param rate
     */
    void setSpeed(float rate);

    /**
     * 获取当前播放位置
     */
    long getCurrentPosition();

    /**
     * 获取播放总时长
     */
    long getDuration();

    /**
     * 添加 PlayEventListener
     *
     * @param playerEventListener
     */
    void addPlayerEventListener(PlayerEventListener playerEventListener);
}
