/*
 * Turns an ExtraExtension into the extension JSON used by the request builders.
 * appendExtraInterface stores the extension, then fromJson builds an object with an optional
 * "bottom" entry that wraps a single business and lets the extension add its own keys.
 */
package com.bilibili.bplus.followingshare.api.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishExtension implements FromJson {
    public ExtraExtension extraExtension;
    public PublishBottom publishBottom;

    /**
     * 其他类型分享的底部分享栏扩展信息
     */
    public void appendExtraInterface(ExtraExtension extraExtension) {
        this.extraExtension = extraExtension;
    }

    /**
     * Returns an empty object when no extension is set and null if a JSONException is thrown;
     * publishBottom is replaced on every call whose extension yields a business.
     */
    @Override
    public final JSONObject fromJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (extraExtension != null) {
                Business business = extraExtension.createBusiness();
                if (business != null) {
                    publishBottom = new PublishBottom();
                    publishBottom.businesses = new ArrayList<>();
                    publishBottom.businesses.add(business);
                    jsonObject.put("bottom", publishBottom.fromJson());
                }

                if (extraExtension != null) {
                    SketchExtension extension = extraExtension;
                    extension.appendExtra(jsonObject);
                }
            }

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
