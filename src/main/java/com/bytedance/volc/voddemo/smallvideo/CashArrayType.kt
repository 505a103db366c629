package com.bytedance.volc.voddemo.smallvideo

import com.yd.make.mi.model.VCashOut
import l.x2.b.c.a_2

/**
 * An empty subclass that fixes a_2's type argument to Array<VCashOut>.
 */
class CashArrayType : a_2<Array<VCashOut>>()
