/* Interim (issue 6): smallest version of src/main/java/com/base/socializelib/share/SharePanel.java (issue 4). */
package com.base.socializelib.share;

import java.util.ArrayList;

public class SharePanel {
    public void withPageCancleText(String text) {
    }

    public void withPageTitleText(String text) {
    }

    public void setDynamicImageAndTitle(String image, String title) {
    }

    public void setQQImageAndTitle(String image, String title) {
    }

    public void setQQZoneImageAndTitle(String image, String title) {
    }

    public void setWeiXinImageAndTitle(String image, String title) {
    }

    public void setWeiXinCicleImageAndTitle(String image, String title) {
    }

    public void setSinaImageAndTitle(String image, String title) {
    }

    public void setPlatform(ArrayList<String> platforms) {
    }
}
