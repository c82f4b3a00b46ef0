/*
 * Carries a sketch share: input text, content type, cover URL, description, origin, ctrl and two
 * pre-serialized JSON strings, one for the Sketch card and one for the extension. The Builder
 * converts Sketch and ExtraExtension objects into strings when their setters run, and build copies
 * every builder field into a new request. isSupportType lets callers check the content type
 * against the two listed constants before using the request.
 */
package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONObject;

public class SketchRequest {

    public static final int NORMAL_TYEP = 12;
    public static final int VERTICAL_TYEP = 18;
    public String inputContent;
    /**
     * This default holds only for a request created with new; build overwrites it with the
     * builder's value.
     */
    public int contentType = NORMAL_TYEP;
    public String converUrl;
    public String sketch;
    public String description;
    public String from;
    public String ctrl;
    public String extension;

    public int getContentType() {
        return contentType;
    }

    public String getConverUrl() {
        return converUrl;
    }

    public String getCtrl() {
        return ctrl;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }

    public String getFrom() {
        return from;
    }

    public String getInputContent() {
        return inputContent;
    }

    public String getSketch() {
        return sketch;
    }

    /**
     * True only for 12 or 18; any other value, including the 0 a builder leaves when
     * setContentType is never called, gives false.
     */
    public final boolean isSupportType() {
        return contentType == NORMAL_TYEP || contentType == VERTICAL_TYEP;
    }

    public static class Builder {
        public String inputContent;
        /**
         * Starts at 0, not NORMAL_TYEP, so a request built without setContentType ends up with
         * content type 0.
         */
        public int contentType;
        public String converUrl;
        public String sketch;
        public String description;
        public String from;
        public String ctrl;
        public String extension;

        public Builder setInputContent(String inputContent) {
            this.inputContent = inputContent;
            return this;
        }

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setConverUrl(String converUrl) {
            this.converUrl = converUrl;
            return this;
        }

        public Builder setSketch(Sketch sketch) {
            // A null sketch keeps the earlier string, but a sketch whose fromJson returns null
            // clears it to null.
            if (sketch != null) {
                JSONObject json = sketch.fromJson();
                this.sketch = json != null ? json.toString() : null;
            }
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setCtrl(String ctrl) {
            this.ctrl = ctrl;
            return this;
        }

        /**
         * 其他类型分享的扩展字段，原样传递
         */
        public final Builder setExtension(ExtraExtension extraExtension) {
            // Unlike setSketch, a conversion that returns null here keeps the extension stored
            // before.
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
         * Copies each builder field as it is, with no checks, so any value never set stays null or
         * 0.
         */
        public SketchRequest build() {
            SketchRequest request = new SketchRequest();
            request.inputContent = this.inputContent;
            request.converUrl = this.converUrl;
            request.description = this.description;
            request.from = this.from;
            request.sketch = this.sketch;
            request.contentType = this.contentType;
            request.ctrl = this.ctrl;
            request.extension = this.extension;
            return request;
        }

    }

}
