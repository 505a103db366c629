package com.yd.make.mi.event;

/** Posted when the user's account has been signed off. */
public class QuitLogOff {
}
