/*
 * Describes a shared card with a title, texts, cover, target link and business id and type, and
 * writes it as a snake_case JSON object, letting an optional SketchExtension add its own keys last
 * so they can overwrite the earlier ones.
 */
package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Sketch {

    public String title;
    public String text;
    public String descText;
    public String coverUrl;
    public int bizType;
    /**
     * -1 marks an unset id, and fromJson then leaves out biz_id, while biz_type is written even
     * when unset, as 0.
     */
    public long bizId = -1;
    public String targetUrl;
    public SketchExtension extraExtension;

    /**
     * 其他扩展字段
     */
    public void appendExtra(SketchExtension extraExtension) {
        this.extraExtension = extraExtension;
    }

    public final JSONObject fromJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // With org.json, putting a null value removes the key, so null string fields are
            // simply absent from the result.
            jsonObject.put("title", title);
            jsonObject.put("desc_text", descText);
            jsonObject.put("text", text);
            if (bizId != -1) {
                jsonObject.put("biz_id", bizId);
            }
            jsonObject.put("biz_type", bizType);
            jsonObject.put("cover_url", coverUrl);
            jsonObject.put("target_url", targetUrl);
            if (extraExtension != null) {
                extraExtension.appendExtra(jsonObject);
            }
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
