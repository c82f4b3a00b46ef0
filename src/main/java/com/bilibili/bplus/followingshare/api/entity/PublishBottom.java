/*
 * Wraps the list of businesses into a JSON object whose only key, businesses, holds an array.
 */
package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The publish page's bottom bar: {"businesses": [...]} */
public class PublishBottom implements FromJson {
    public List<Business> businesses;

    /**
     * A null list gives an empty array rather than a missing key. An entry whose fromJson answers
     * null goes into the array as null.
     */
    @Override
    public JSONObject fromJson() {
        try {
            JSONArray array = new JSONArray();
            if (businesses != null) {
                for (Business business : businesses) {
                    array.put(business.fromJson());
                }
            }
            return new JSONObject().put("businesses", array);
        } catch (JSONException e) {
            return null;
        }
    }
}
