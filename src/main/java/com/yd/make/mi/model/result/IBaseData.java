package com.yd.make.mi.model.result;

/** The reply of a call that returns nothing but success or failure. */
public class IBaseData {
}
