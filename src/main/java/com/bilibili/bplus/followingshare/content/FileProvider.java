package com.bilibili.bplus.followingshare.content;

/**
 * The provider that gives the video app read access to the shared images
 * (authority <package>.share-to-follow-file-provider, paths in xml/share_file_paths).
 */
public class FileProvider extends android.support.v4.content.FileProvider {
}
