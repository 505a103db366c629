package com.yd.make.mi.event

/** A second has passed: countdowns on screen refresh. */
class RefreshDownTickEvent
