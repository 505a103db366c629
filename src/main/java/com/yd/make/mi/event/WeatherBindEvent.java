package com.yd.make.mi.event;

/** Posted when the WeChat binding has changed. */
public class WeatherBindEvent {
}
