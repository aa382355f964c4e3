/*
 * Holds one share's image path, title, description and link. It is filled through the nested
 * Builder and then read through getters. There are no setters, so the four fields stay fixed once
 * build() has returned.
 */
package com.brirator.core.common.share;

public class ShareObject {

    private String imgPath;

    private String title;

    private String des;

    private String linkUrl;

    /**
     * Copies the builder's values as they stand at this moment, so any field never set on the
     * builder stays null here.
     */
    private ShareObject(Builder builder) {
        imgPath = builder.imgPath;
        title = builder.title;
        des = builder.des;
        linkUrl = builder.linkUrl;
    }

    public String getDes() {
        return des;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Each setter stores its value and returns the same builder, so calls chain; setting a field
     * twice keeps the last value.
     */
    public static final class Builder {
        private String imgPath;
        private String title;
        private String des;
        private String linkUrl;


        public Builder() {
        }

        public Builder imgPath(String val) {
            imgPath = val;
            return this;
        }

        public Builder linkUrl(String val) {
            linkUrl = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder des(String val) {
            des = val;
            return this;
        }

        /**
         * Makes a new ShareObject on every call, so one builder can produce several objects; later
         * setter calls don't change objects already built.
         */
        public ShareObject build() {
            return new ShareObject(this);
        }
    }
}
