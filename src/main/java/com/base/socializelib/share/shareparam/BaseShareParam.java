package com.base.socializelib.share.shareparam;

/** What is shared (smallest version; the social-library issue owns it). */
public class BaseShareParam {
}
