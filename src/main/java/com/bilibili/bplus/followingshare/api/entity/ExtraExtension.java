package com.bilibili.bplus.followingshare.api.entity;

/** An extension that also puts a business entry into the publish page's bottom bar. */
public interface ExtraExtension extends SketchExtension {
    Business createBusiness();
}
