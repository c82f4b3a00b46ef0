/*
 * Holds the text, local image paths, origin tag, share business id and type, and a serialized
 * extension for one share, built through the nested Builder. The Builder collects values with
 * chained setters, and build copies each one into a new MediaRequest. setExtension turns an
 * ExtraExtension into a JSON string through PublishExtension at the moment it is called, so the
 * request itself only ever carries that string.
 */
package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONObject;

public class MediaRequest {

    public String inputContent;
    public String[] localImages;
    public String from;
    public long shareBizId;
    public int shareBizType;
    public String extension;

    public String getExtension() {
        return extension;
    }

    public String getFrom() {
        // A null origin reads as "game" here, but the field stays null, so code that reads from
        // directly still sees null.
        return from == null ? "game" : from;
    }

    public String getInputContent() {
        return inputContent;
    }

    public String[] getLocalImages() {
        return localImages;
    }

    public long getShareBizId() {
        return shareBizId;
    }

    public int getShareBizType() {
        return shareBizType;
    }

    public static class Builder {
        public String inputContent;
        public String[] localImages;
        public String from;
        public long shareBizId;
        public int shareBizType;
        public String extension;

        public Builder setInputContent(String inputContent) {
            this.inputContent = inputContent;
            return this;
        }

        public Builder setLocalImages(String[] localImages) {
            this.localImages = localImages;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setSharebizId(long shareBizId) {
            this.shareBizId = shareBizId;
            return this;
        }

        public Builder setSharebizType(int shareBizType) {
            this.shareBizType = shareBizType;
            return this;
        }

        /**
         * 其他类型分享的扩展字段，原样传递
         */
        public final Builder setExtension(ExtraExtension extraExtension) {
            // A null argument, or a PublishExtension.fromJson that returns null, leaves any
            // extension stored by an earlier call in place.
            if (extraExtension != null) {
                PublishExtension publishExtension = new PublishExtension();
                publishExtension.appendExtraInterface(extraExtension);
                JSONObject extension = publishExtension.fromJson();
                if (extension != null) {
                    this.extension = extension.toString();
                }
            }
            return this;
        }

        /**
         * Copies references rather than contents, so the localImages array is the same instance
         * the builder holds and later edits to it show in every request built from it.
         */
        public MediaRequest build() {
            MediaRequest request = new MediaRequest();
            request.inputContent = this.inputContent;
            request.localImages = this.localImages;
            request.from = this.from;
            request.shareBizId = this.shareBizId;
            request.shareBizType = this.shareBizType;
            request.extension = this.extension;
            return request;
        }
    }
}
