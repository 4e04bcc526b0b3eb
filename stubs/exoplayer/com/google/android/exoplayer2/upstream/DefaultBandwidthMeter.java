/* Stand-in for ExoPlayer 2, written from the ESPlayer SDK's calls: not the real engine. */
package com.google.android.exoplayer2.upstream;

/**
 * Measures nothing.
 */
public final class DefaultBandwidthMeter {
}
