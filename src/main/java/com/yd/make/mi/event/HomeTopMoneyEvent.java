package com.yd.make.mi.event;

/** Asks the feed to redraw its top cash figures. */
public class HomeTopMoneyEvent {
}
