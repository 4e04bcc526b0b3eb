/*
 * Parameter bundle read by ESPlayer.load: resource type, resource number, access token, preferred
 * definition and an event listener. Values are collected on the nested Builder, and the
 * constructor copies them into private fields. The class has no setters, so later changes to the
 * Builder do not affect a PlayerParam that has already been built.
 */
package com.weldemex.esplayersdk.entity;

import com.weldemex.esplayersdk.listener.PlayerEventListener;

public class PlayerParam {

    private ResourceType type;
    private String resNo;
    private String token;
    private ResourceDefinition definition;
    private PlayerEventListener playerEventListener;

    public ResourceType getType() {
        return type;
    }

    public String getResNo() {
        return resNo;
    }

    public String getToken() {
        return token;
    }

    public ResourceDefinition getDefinition() {
        return definition;
    }

    public PlayerEventListener getPlayerEventListener() {
        return playerEventListener;
    }

    /**
     * Any field that is never set stays null, and build() accepts that; setType is the only setter
     * that checks its argument.
     */
    public static class Builder {
        private ResourceType type;
        private String resNo;
        private String token;
        private ResourceDefinition definition;
        private PlayerEventListener playerEventListener;

        public Builder() {

        }

        public PlayerParam build() {
            return new PlayerParam(this);
        }

        public Builder setType(ResourceType type) {
            this.type = type;
            // The field is assigned before this check, so a null argument is stored and then the
            // call throws; a Builder that never calls setType builds with a null type.
            if (type == null) {
                throw new RuntimeException("ResourceType can not be null!");
            }
            return this;
        }

        public Builder setResNo(String resNo) {
            this.resNo = resNo;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * A null definition makes ESPlayer pick the first stream parsed from the playlist.
         */
        public Builder setDefinition(ResourceDefinition rd) {
            this.definition = rd;
            return this;
        }

        /**
         * Holds a single listener, so a second call replaces the first.
         */
        public Builder addPlayerEventListener(PlayerEventListener playerEventListener) {
            this.playerEventListener = playerEventListener;
            return this;
        }


    }

    /**
     * Copies each Builder field once; it is public, so it can also be called directly with a
     * Builder.
     */
    public PlayerParam(Builder builder) {
        this.type = builder.type;
        this.resNo = builder.resNo;
        this.token = builder.token;
        this.definition = builder.definition;
        this.playerEventListener = builder.playerEventListener;
    }
}
