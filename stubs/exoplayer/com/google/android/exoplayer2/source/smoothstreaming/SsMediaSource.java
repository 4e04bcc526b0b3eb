/* Stand-in for ExoPlayer 2, written from the ESPlayer SDK's calls: not the real engine. */
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SsMediaSource {

    public static final class Factory extends MediaSource.Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }
    }
}
