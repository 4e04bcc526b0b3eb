/* Stand-in for ExoPlayer 2, written from the ESPlayer SDK's calls: not the real engine. */
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer(context);
    }
}
