package com.bytedance.volc.voddemo.smallvideo

import com.yd.make.mi.model.VCashOut
import com.google.gson.reflect.TypeToken

/**
 * An empty subclass that fixes TypeToken's type argument to Array<VCashOut>.
 */
class CashArrayType : TypeToken<Array<VCashOut>>()
