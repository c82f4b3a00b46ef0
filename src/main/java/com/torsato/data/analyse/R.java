package com.torsato.data.analyse;

public final class R {
    private R(){

    }

    public static final class id {
        public static final int analytics_tag_view_activity = 0x7f0703e8;
        public static final int analytics_tag_view_fragment_name = 0x7f0703e9;
        public static final int analytics_tag_view_fragment_name2 = 0x7f0703e4;
        public static final int analytics_tag_view_id = 0x7f0703e3;
        public static final int analytics_tag_view_ignored = 0x7f0703e1;
        public static final int analytics_tag_view_onclick_timestamp = 0x7f0703e6;
        public static final int analytics_tag_view_properties = 0x7f0703e7;
        public static final int analytics_tag_view_tree_observer_listeners = 0x7f0703eb;
        public static final int analytics_tag_view_value = 0x7f0703ea;
        public static final int analytics_tag_view_webview = 0x7f0703e5;
        public static final int analytics_tag_view_webview_visual = 0x7f0703e2;

        private id(){

        }
    }
}
