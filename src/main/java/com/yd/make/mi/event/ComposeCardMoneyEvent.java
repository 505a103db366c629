package com.yd.make.mi.event;

/** The cash of merged cards was taken. */
public class ComposeCardMoneyEvent {
}
