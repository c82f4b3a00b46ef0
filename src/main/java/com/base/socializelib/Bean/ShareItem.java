package com.base.socializelib.Bean;

/**
 * One entry on the share panel. The bitmap is held as a String, copied from SharePanel's
 * per-platform getter.
 */
public class ShareItem {

    public String textContent;//标题文字
    public String type;
    public String bitmap ;


    public String getBitmap() {
        return bitmap;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getType() {
        return type;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setType(String type) {
        this.type = type;
    }


}
