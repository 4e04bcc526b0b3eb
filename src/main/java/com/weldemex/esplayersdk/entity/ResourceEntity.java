/*
 * Maps the play service's JSON reply: args carries playlist for a video or url for a document;
 * Gson fills the private fields, so an absent key stays null.
 */
package com.weldemex.esplayersdk.entity;

/**
 * @Description : 播放服务 js/v1/play 返回的资源信息
 */
public class ResourceEntity {

    private Args args;

    public Args getArgs() {
        return args;
    }

    public static class Args {

        /**
         * 视频：m3u8 主播放列表地址
         */
        private String playlist;

        /**
         * 文档：页面地址
         */
        private String url;

        public String getPlaylist() {
            return playlist;
        }

        public String getUrl() {
            return url;
        }
    }
}
