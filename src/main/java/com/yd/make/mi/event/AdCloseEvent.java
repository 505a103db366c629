package com.yd.make.mi.event;

/** Posted when an ad shown over the feed has closed. */
public class AdCloseEvent {
}
