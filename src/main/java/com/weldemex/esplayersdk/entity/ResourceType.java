/*
 * Selects what a load shows: a video or a document page.
 */
package com.weldemex.esplayersdk.entity;

public enum ResourceType {

    /**
     * 视频
     */
    VIDEO,

    /**
     * 文档
     */
    DOCUMENT
}
