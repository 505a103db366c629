package com.yd.make.mi.event

/** A second of the app being open has passed (AppTimeService's tick). */
class TimeEvent
