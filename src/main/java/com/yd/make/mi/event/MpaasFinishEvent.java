package com.yd.make.mi.event;

/** The mPaaS framework has started: its RPC service may be used. */
public class MpaasFinishEvent {
}
