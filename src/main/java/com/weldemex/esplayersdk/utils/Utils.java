/*
 * Holds an RxJava thread-switching transformer and an HLS master-playlist variant parser.
 */
package com.weldemex.esplayersdk.utils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Utils {

    /**
     * 子线程请求，主线程回调
     */
    public static <T> Observable.Transformer<T, T> switch2Main() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 解析 m3u8 主播放列表
     *
     * @return 各码流地址，按列出顺序
     */
    public static List<String> parseM3U8(BufferedReader in) {
        List<String> streams = new ArrayList<>();
        Iterator<String> lines = in.lines().iterator();
        while (lines.hasNext()) {
            // The line after each #EXT-X-STREAM-INF tag is taken as its URI whatever it holds, so
            // 'tag, a.m3u8, tag, b.m3u8' gives [a.m3u8, b.m3u8]; a tag on the last line adds
            // nothing.
            if (lines.next().startsWith("#EXT-X-STREAM-INF") && lines.hasNext()) {
                streams.add(lines.next().trim());
            }
        }
        return streams;
    }
}
