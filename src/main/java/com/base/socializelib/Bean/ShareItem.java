package com.base.socializelib.Bean;

/**
 * One entry on the share panel. The icon is held as its URL, copied from SharePanel's
 * per-platform getter.
 */
public class ShareItem {

    public String textContent;//标题文字
    public String type;
    public String iconUrl;


    public String getIconUrl() {
        return iconUrl;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getType() {
        return type;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setType(String type) {
        this.type = type;
    }


}
