/*
 * Produces ExoPlayer HTTP data sources: each createDataSource call returns a new
 * DefaultHttpDataSource that sends the user agent stored at construction on its requests.
 */
package com.weldemex.esplayersdk.encrypt;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * @Description : 网络数据源工厂
 */
public class EncryptHttpDataSourceFactory implements DataSource.Factory {

    private String userAgent;

    public EncryptHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultHttpDataSource(userAgent);
    }
}
