package com.yd.make.mi.event;

/** Posted when a delayed withdrawal has gone through. */
public class DelayWithDrawSuccessEvent {
}
