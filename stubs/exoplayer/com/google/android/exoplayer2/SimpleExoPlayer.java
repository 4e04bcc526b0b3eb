/* Stand-in for ExoPlayer 2, written from the ESPlayer SDK's calls: not the real engine. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.ArrayList;

/**
 * Plays nothing: it reads the source's playlist for its duration, and moves its position with
 * SystemClock times the speed while playing.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final Handler handler;
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private float speed = 1f;
    private long duration = C.TIME_UNSET;
    private long position;
    private long positionTime;
    private final Runnable end = () -> {
        setPlaybackState(STATE_ENDED);
        position = duration;
    };

    SimpleExoPlayer(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        setPlaybackState(STATE_BUFFERING);
        new Thread(() -> {
            long sourceDuration;
            try {
                // Reads the URI in full and takes the duration from #EXTINF lines alone;
                // ExoPlayer's HLS source loads a variant's media playlist when given a master one,
                // which here gives TIME_UNSET.
                sourceDuration = readDuration(mediaSource);
            } catch (IOException e) {
                // A load failure only returns to IDLE; ExoPlayer would also report onPlayerError.
                handler.post(() -> setPlaybackState(STATE_IDLE));
                return;
            }
            handler.post(() -> {
                duration = sourceDuration;
                setPlaybackState(STATE_READY);
            });
        }).start();
    }

    /**
     * @return the sum of the playlist's #EXTINF durations in ms, or C.TIME_UNSET where there are none
     */
    private static long readDuration(MediaSource mediaSource) throws IOException {
        DataSource dataSource = mediaSource.dataSourceFactory.createDataSource();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            dataSource.open(new DataSpec(mediaSource.uri));
            byte[] buffer = new byte[4096];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                out.write(buffer, 0, read);
            }
        } finally {
            dataSource.close();
        }
        long sum = C.TIME_UNSET;
        for (String line : out.toString("UTF-8").split("\\R")) {
            if (line.startsWith("#EXTINF:")) {
                String seconds = line.substring("#EXTINF:".length()).split(",")[0].trim();
                sum = Math.max(sum, 0) + Math.round(Double.parseDouble(seconds) * 1000);
            }
        }
        return sum;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        syncPosition();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        position = positionMs;
        positionTime = SystemClock.elapsedRealtime();
        if (playbackState == STATE_ENDED) {
            setPlaybackState(STATE_READY);
        } else {
            scheduleEnd();
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        syncPosition();
        speed = playbackParameters.speed;
        scheduleEnd();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        if (!isPlaying()) {
            return position;
        }
        long now = position + (long) ((SystemClock.elapsedRealtime() - positionTime) * speed);
        return duration == C.TIME_UNSET ? now : Math.min(now, duration);
    }

    @Override
    public void stop() {
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        // Here release only stops and drops listeners; ExoPlayer's release also frees the player
        // so it cannot be used again.
        stop();
        listeners.clear();
    }

    private void setPlaybackState(int state) {
        syncPosition();
        if (playbackState != state) {
            playbackState = state;
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
        scheduleEnd();
    }

    private void syncPosition() {
        position = getCurrentPosition();
        positionTime = SystemClock.elapsedRealtime();
    }

    /**
     * Ends playback when the position reaches the duration.
     */
    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (isPlaying() && duration != C.TIME_UNSET) {
            handler.postDelayed(end, (long) Math.ceil((duration - getCurrentPosition()) / speed));
        }
    }
}
