/*
 * Holds the floating-ball config parsed by Gson, of which only the live part is mapped;
 * FloatingInterface passes its four fields to LiveUtils.setLiveConfig. The public fields carry the
 * JSON key names, so Gson fills them directly.
 */
package com.calvalio.floatball.model;

/** The floating ball's config from the server; its live part drives the go-live entry. */
public class FloatingBean {
    /**
     * Null when the reply has no live object; FloatingInterface then substitutes a default
     * LiveConfig.
     */
    public LiveConfig live;

    public static class LiveConfig {
        public String area_id;
        public int guide_display_num;
        public String bili_app_download_url;
        /**
         * An int flag as the server sends it; 0 when absent.
         */
        public int is_enable;

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public int getGuide_display_num() {
            return guide_display_num;
        }

        public void setGuide_display_num(int guide_display_num) {
            this.guide_display_num = guide_display_num;
        }

        public String getBili_app_download_url() {
            return bili_app_download_url;
        }

        public void setBili_app_download_url(String bili_app_download_url) {
            this.bili_app_download_url = bili_app_download_url;
        }

        public int getIs_enable() {
            return is_enable;
        }

        public void setIs_enable(int is_enable) {
            this.is_enable = is_enable;
        }
    }
}
