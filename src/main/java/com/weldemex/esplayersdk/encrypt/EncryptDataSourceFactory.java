/*
 * Implements ExoPlayer's DataSource.Factory purely by delegation: each createDataSource call is
 * passed to the EncryptHttpDataSourceFactory given to the constructor, which is the only state
 * kept.
 */
package com.weldemex.esplayersdk.encrypt;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * @Description : 加密数据源工厂，网络资源经由 EncryptHttpDataSourceFactory 读取
 */
public class EncryptDataSourceFactory implements DataSource.Factory {

    private EncryptHttpDataSourceFactory httpDataSourceFactory;

    public EncryptDataSourceFactory(Context context, String digestKey, DefaultBandwidthMeter bandwidthMeter,
                                    EncryptHttpDataSourceFactory httpDataSourceFactory) {
        this.httpDataSourceFactory = httpDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        // Each call thus yields a fresh DefaultHttpDataSource with its own connection.
        return httpDataSourceFactory.createDataSource();
    }
}
