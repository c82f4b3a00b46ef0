/*
 * Turns one bottom-bar entry into JSON with the keys type, title and url. PublishBottom calls
 * fromJson for each entry.
 */
package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One entry of the publish page's bottom bar. */
public class Business implements FromJson {
    public String type;
    public String title;
    public String url;

    /**
     * A null field is left out, because JSONObject.put with a null value removes the key. The
     * method answers null only if put throws.
     */
    @Override
    public JSONObject fromJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("title", title);
            json.put("url", url);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
