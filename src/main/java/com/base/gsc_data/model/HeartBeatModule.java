/*
 * The top level of a heartbeat answer. Only data has a getter here, and code and message are not
 * read through this class.
 */
package com.base.gsc_data.model;

import com.calvalio.base.model.EventModel;

import java.util.List;

/** A heartbeat answer: {code, message, data: {event_list: [...], user_info: {tour_mark}}}. */
public class HeartBeatModule {
    private int code;
    private String message;
    /**
     * Null when the answer has no data object; event_list and user_info can likewise be null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<EventModel> event_list;
        private UserInfo user_info;

        public List<EventModel> getEvent_list() {
            return event_list;
        }

        public UserInfo getUser_info() {
            return user_info;
        }
    }

    public static class UserInfo {
        /** 1 for a tourist (guest) account. */
        private int tour_mark;

        /**
         * 0, which means not a tourist, when the answer leaves tour_mark out.
         */
        public int getTour_mark() {
            return tour_mark;
        }
    }
}
