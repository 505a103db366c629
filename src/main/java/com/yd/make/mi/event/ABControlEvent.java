package com.yd.make.mi.event;

/** The server switched the app between its shop mode and the normal one: the home tabs are rebuilt. */
public class ABControlEvent {
}
