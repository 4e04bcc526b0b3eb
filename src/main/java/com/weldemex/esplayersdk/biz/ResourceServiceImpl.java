/*
 * Implements both lookups by asking HttpUtils for a ResourceApi instance on each call and passing
 * each resulting stream through the Utils.switch2Main transformer before returning it.
 */
package com.weldemex.esplayersdk.biz;

import com.weldemex.esplayersdk.data.ResourceApi;
import com.weldemex.esplayersdk.entity.ResourceEntity;
import com.weldemex.esplayersdk.http.HttpUtils;
import com.weldemex.esplayersdk.utils.Utils;

import rx.Observable;

public class ResourceServiceImpl implements ResourceService {

    private HttpUtils httpUtils = HttpUtils.newInstance();

    @Override
    public Observable<ResourceEntity> getResource(String resNo, String token) {
        return httpUtils.createApi(ResourceApi.class)
                .getResource(resNo, token)
                .compose(Utils.switch2Main());
    }

    @Override
    public Observable<String> getM3U8Resources(String url) {
        // Same API with a caller-supplied full URL instead of the fixed path; ESPlayer treats the
        // emitted String as M3U8 playlist text.
        return httpUtils.createApi(ResourceApi.class)
                .requestUrlToString(url)
                .compose(Utils.switch2Main());
    }


}
