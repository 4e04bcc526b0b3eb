/* Stand-in for ExoPlayer 2, written from the ESPlayer SDK's calls: not the real engine. */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {

    void prepare(MediaSource mediaSource);
}
