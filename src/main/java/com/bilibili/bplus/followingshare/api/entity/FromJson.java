/*
 * Lets an entity turn itself into a JSONObject. Business and PublishBottom answer null when
 * building fails.
 */
package com.bilibili.bplus.followingshare.api.entity;

import org.json.JSONObject;

public interface FromJson {
    JSONObject fromJson();
}
