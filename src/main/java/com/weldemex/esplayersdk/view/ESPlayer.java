/*
 * Public view that turns a PlayerParam into either a video player or a document view. load fetches
 * the resource metadata by number and token. When the metadata arrives, initViews releases and
 * removes any previous child and adds a new one. For video, it then downloads the playlist text,
 * parses the variant streams, picks one by the requested definition and hands the stream's
 * resolved URL to ESMediaPlayerView. For documents, it loads the metadata's URL into an ESDocView.
 * The control methods reach only the video view.
 */
package com.weldemex.esplayersdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldemex.esplayersdk.biz.ResourceService;
import com.weldemex.esplayersdk.biz.ResourceServiceImpl;
import com.weldemex.esplayersdk.entity.PlayerParam;
import com.weldemex.esplayersdk.entity.ResourceDefinition;
import com.weldemex.esplayersdk.entity.ResourceEntity;
import com.weldemex.esplayersdk.entity.ResourceType;
import com.weldemex.esplayersdk.utils.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.List;

import rx.Subscriber;

/**
 * @Description : ESPlayer-SDK 入口类：实现视频播放和文档播放，涵盖【MediaPlayer】
 * 和【ESDocView】
 */
public class ESPlayer extends FrameLayout {

    /**
     * One service per player instance, used for both the metadata lookup and the playlist lookup.
     */
    private ResourceService mResourceService = new ResourceServiceImpl();

    private Context mContext;
    private ESMediaPlayerView mESMediaPlayerView;
    /**
     * Read again inside the playlist callback, so if a newer load has run by then, the newer
     * listener and definition are used.
     */
    private PlayerParam mPlayerParam;

    public ESPlayer(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public ESPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ESPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }


    /**
     * 加载播放器
     *
     * @param param
     */
    public void load(PlayerParam param) {
        // A null param shows a short toast and leaves the current view untouched.
        if (param == null) {
            Toast.makeText(mContext, "播放器参数不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        this.mPlayerParam = param;
        // If this lookup fails, nothing happens: onError is empty and no view is built.
        mResourceService.getResource(mPlayerParam.getResNo(), mPlayerParam.getToken())
                .subscribe(new Subscriber<ResourceEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResourceEntity resourceEntity) {
                        // Uses the type from the captured param, while the video branch later
                        // reads the listener and definition from mPlayerParam.
                        initViews(param.getType(), resourceEntity);
                    }
                });
    }

    /**
     * 初始化布局
     *
     * @param type
     * @param resourceEntity
     */
    private void initViews(ResourceType type, ResourceEntity resourceEntity) {
        // The old player is released before its view is detached and the reference cleared; after
        // that the controls do nothing until a new video view exists.
        release();
        removeAllViews();
        mESMediaPlayerView = null;
        switch (type) {
            case VIDEO:
                mESMediaPlayerView = new ESMediaPlayerView(mContext);
                addView(mESMediaPlayerView);
                // The playlist address is fetched as text and also serves below as the base for
                // resolving relative stream entries.
                mResourceService.getM3U8Resources(resourceEntity.getArgs().getPlaylist())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // If the playlist fetch fails, the empty video view stays in place
                                // and only a debug log line is written.
                                Log.d("flag--", "m3u8 filter: error");
                            }

                            @Override
                            public void onNext(String m3u8Desc) {
                                mESMediaPlayerView.addPlayerEventListener(mPlayerParam.getPlayerEventListener());
                                // getBytes uses the platform default charset to turn the text back
                                // into a stream for the line-based parser.
                                BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(m3u8Desc.getBytes())));
                                List<String> streams = Utils.parseM3U8(in);
                                ResourceDefinition definition = mPlayerParam.getDefinition();
                                // The definition's ordinal picks the stream, capped at the last
                                // one: SD=0, HD=1, SHD=2, so with two streams SHD gives min(2, 1)
                                // = 1, and no definition gives 0. streams.get needs at least one
                                // parsed stream.
                                int index = definition == null ? 0 : Math.min(definition.ordinal(), streams.size() - 1);
                                // init runs before load because load prepares the player that init
                                // creates.
                                mESMediaPlayerView.init();
                                // URI.resolve makes a relative stream entry absolute against the
                                // playlist address. For example, a playlist at path /a/list.m3u8
                                // with the entry hd/index.m3u8 gives /a/hd/index.m3u8 on the same
                                // host; absolute entries pass through unchanged.
                                mESMediaPlayerView.load(URI.create(resourceEntity.getArgs().getPlaylist()).resolve(streams.get(index)).toString());
                            }
                        });
                break;
            case DOCUMENT:
                // Document views are not kept in a field, so play, pause and the other controls do
                // not reach them.
                ESDocView esDocView = new ESDocView(mContext);
                addView(esDocView);
                // The URL is loaded as given; the settings in ESDocView decide what the page may
                // do.
                esDocView.loadUrl(resourceEntity.getArgs().getUrl());
                break;
        }
    }

    /**
     * 播放
     */
    public void play() {
        // Each control does nothing until a video view exists. Before the playlist arrives, the
        // view's own null check on its player also makes these calls do nothing.
        if (mESMediaPlayerView != null) {
            mESMediaPlayerView.play();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mESMediaPlayerView != null) {
            mESMediaPlayerView.pause();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (mESMediaPlayerView != null) {
            mESMediaPlayerView.stop();
        }
    }

    /**
     * 移动播放位置
     *
     * @param position 需要移动到的位置
     */
    public void seekTo(int position) {
        if (mESMediaPlayerView != null) {
            mESMediaPlayerView.seekTo(position);
        }
    }

    /**
     * 控制播放速度
     *
     * @param rate
     */
    public void setSpeed(float rate) {
        if (mESMediaPlayerView != null) {
            mESMediaPlayerView.setSpeed(rate);
        }
    }

    /**
     * 获取当前播放位置
     *
     * @return
     */
    public long getCurrentPosition() {
        // Returns 0 when there is no video view, the same value the view returns before init.
        if (mESMediaPlayerView != null) {
            return mESMediaPlayerView.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 获取播放时长
     *
     * @return
     */
    public long getDuration() {
        if (mESMediaPlayerView != null) {
            return mESMediaPlayerView.getDuration();
        }
        return 0;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Releases only the player; the view stays attached until the next initViews or until the
        // host removes it.
        if (mESMediaPlayerView != null) {
            mESMediaPlayerView.release();
        }
    }
}
