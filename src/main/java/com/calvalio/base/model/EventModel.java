package com.calvalio.base.model;

import java.io.Serializable;

/**
 * An anti-addiction event of a heartbeat answer: the screen it belongs to (view), what it asks (action: 1 a notice,
 * 2 the end of play), whether the player is a tourist, and the text to show.
 */
public class EventModel implements Serializable {
    public String view;
    public int action;
    public int touristMark;
    public String message;
}
