/*
 * Reads an image upload's data object into the image's url and its pixel size.
 */
package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONObject;

/** The "data" of an image upload's answer. */
public class FollowingUploadImageResponse {
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;

    /**
     * A missing key gives "" for the url and 0 for the width and height. A null data object gives
     * null.
     */
    public static FollowingUploadImageResponse json2Object(JSONObject data) {
        if (data == null) {
            return null;
        }
        FollowingUploadImageResponse response = new FollowingUploadImageResponse();
        response.imageUrl = data.optString("image_url");
        response.imageWidth = data.optInt("image_width");
        response.imageHeight = data.optInt("image_height");
        return response;
    }
}
