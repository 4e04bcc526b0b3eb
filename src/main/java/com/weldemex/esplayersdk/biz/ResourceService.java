/*
 * Declares two asynchronous lookups: play metadata for a resource number and token, and the raw
 * text body of any URL.
 */
package com.weldemex.esplayersdk.biz;

import com.weldemex.esplayersdk.entity.ResourceEntity;

import rx.Observable;

public interface ResourceService {


    /**
     * 获取播放资源媒体资源信息
     * @param resNo
     * @param token
     * @return
     */
    Observable<ResourceEntity> getResource(String resNo, String token);

    Observable<String> getM3U8Resources(String url);
}
