/* Stand-in for ExoPlayer 2, written from the ESPlayer SDK's calls: not the real engine. */
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    long open(DataSpec dataSpec) throws IOException;

    /**
     * @return the count of bytes read, or C.RESULT_END_OF_INPUT at the end
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
