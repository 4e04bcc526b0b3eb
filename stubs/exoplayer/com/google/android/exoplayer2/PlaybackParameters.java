/* Stand-in for ExoPlayer 2, written from the ESPlayer SDK's calls: not the real engine. */
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
