/*
 * Video view backed by ExoPlayer, driven by ESPlayer through the PlayerAction calls. init must run
 * before load: it creates the player, attaches it to the view, forwards state changes to the
 * registered listener and sets play-when-ready. After that, load's prepare starts playback once
 * the media is buffered. load picks a media source class from the URL's last path segment and
 * reads data through a factory from the encrypt package that is given mDigestKey. Seeks are
 * clamped to the media range and reported to the same listener through onSeek.
 */
package com.weldemex.esplayersdk.view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import com.weldemex.esplayersdk.encrypt.EncryptDataSourceFactory;
import com.weldemex.esplayersdk.encrypt.EncryptHttpDataSourceFactory;
import com.weldemex.esplayersdk.listener.PlayerAction;
import com.weldemex.esplayersdk.listener.PlayerEventListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

/**
 * @Description : 视频播放器
 */
class ESMediaPlayerView extends PlayerView implements PlayerEventListener, PlayerAction {

    /**
     * Null until init runs. load uses it without a check, so init must come first; the other
     * controls do nothing while it is null.
     */
    ExoPlayer player;

    /**
     * Handed to the outer data source factory each time load builds a source.
     */
    String mDigestKey;
    /**
     * The single listener that receives state changes and seek positions; it may be null.
     */
    PlayerEventListener mPlayerEventListener;


    public ESMediaPlayerView(Context context) {
        super(context);
    }

    public ESMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ESMediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Can be called before or after init, because the player callback reads this field each time
     * an event fires.
     */
    @Override
    public void addPlayerEventListener(PlayerEventListener playerEventListener) {
        this.mPlayerEventListener = playerEventListener;
    }

    @Override
    public void init() {
        player = ExoPlayerFactory.newSimpleInstance(getContext());
        setPlayer(player);
        if (player != null) {
            // Only state changes are forwarded, as ExoPlayer's raw state int; the other callbacks
            // keep their default empty bodies.
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (mPlayerEventListener != null) {
                        mPlayerEventListener.onPlayerStateChanged(playbackState);
                    }
                }
            });
        }
        // Because play-when-ready is already set, playback begins as soon as a later prepare
        // reaches the ready state.
        player.setPlayWhenReady(true);
    }

    @Override
    public void load(String url) {
        // Each call builds a new source, and prepare replaces whatever was prepared before.
        MediaSource contentMediaSource = buildMediaSource(Uri.parse(url));
        player.prepare(contentMediaSource);
    }

    @Override
    public void release() {
        // Frees the ExoPlayer; the field still refers to it afterwards.
        if (player != null) {
            player.release();
        }
    }


    @Override
    public void play() {
        if (player != null) {
            // In STATE_IDLE nothing is prepared, so there is no position to reset. In STATE_ENDED,
            // C.TIME_UNSET is a large negative value that the private seekTo clamps to 0, which
            // restarts the current window.
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                // 空闲状态不做处理
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                // 播放已结束，回到起点
                seekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
            }
            player.setPlayWhenReady(true);
            // onResume is PlayerView's hook for its video surface and is called together with
            // setting the play state.
            onResume();
        }
    }

    @Override
    public void pause() {
        // Acts only while the player is actually playing, so a pause during buffering or idle
        // leaves play-when-ready set.
        if (player != null && player.isPlaying()) {
            player.setPlayWhenReady(false);
            onPause();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            // ExoPlayer's stop returns the player to idle but keeps the instance, so load can
            // prepare it again.
            player.stop();
        }
    }

    @Override
    public void seekTo(int position) {
        if (player != null) {
            seekTo(player, player.getCurrentWindowIndex(), position);
        }
    }

    /**
     * Clamps to [0, duration] when the duration is known and otherwise only to a minimum of 0. For
     * example, with a duration of 60000, a request of 90000 seeks to 60000 and a request of -500
     * seeks to 0. The clamped value is then reported through onSeek, narrowed to int.
     */
    private void seekTo(Player player, int windowIndex, long positionMs) {
        long durationMs = player.getDuration();
        if (durationMs != C.TIME_UNSET) {
            positionMs = Math.min(positionMs, durationMs);
        }
        positionMs = Math.max(positionMs, 0);
        player.seekTo(windowIndex, positionMs);
        this.onSeek((int) positionMs);
    }

    @Override
    public void setSpeed(float rate) {
        // Speed changes apply only on Android M and later; on older versions the call has no
        // effect.
        if (player != null && Util.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParameters(new PlaybackParameters(rate));
        }
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public void onSeek(int current) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onSeek(current);
        }
    }

    /**
     * 根据地址类型构建媒体源
     *
     * @param uri
     * @return
     */
    private MediaSource buildMediaSource(Uri uri) {
        // A fresh bandwidth meter and data source factory are created for every media source.
        DataSource.Factory mediaDataSourceFactory = buildDataSourceFactory(new DefaultBandwidthMeter());
        // The type comes from the file extension of the last path segment: a name ending .m3u8
        // gives TYPE_HLS and .mpd gives TYPE_DASH, while an unrecognised name gives TYPE_OTHER and
        // is played progressively.
        int type = Util.inferContentType(uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * 加密数据源工厂
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The outer factory receives mDigestKey and wraps an HTTP factory from the same package;
        // both share the one bandwidth meter.
        return new EncryptDataSourceFactory(getContext(), mDigestKey, bandwidthMeter,
                new EncryptHttpDataSourceFactory(getUserAgent(), bandwidthMeter));
    }

    private String getUserAgent() {
        // Util.getUserAgent builds a User-Agent string from the given name plus the app version
        // and Android release.
        return Util.getUserAgent(getContext(), "Kuozhi-ESPlayer-1.0");
    }
}
