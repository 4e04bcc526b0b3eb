/*
 * Video quality levels serialized by Gson as sd, hd and shd; ESPlayer uses the ordinal as a stream
 * index.
 */
package com.weldemex.esplayersdk.entity;

import com.google.gson.annotations.SerializedName;

public enum ResourceDefinition {

    /**
     * 标清
     */
    @SerializedName(value = "sd")
    SD,

    /**
     * 高清
     */
    @SerializedName(value = "hd")
    HD,

    /**
     * 超清
     */
    @SerializedName(value = "shd")
    SHD
}
