/*
 * Wraps one answer result, null when no answer was obtained.
 */
package com.bytedance.volc.voddemo.smallvideo.net

import com.yd.make.mi.model.VAnswer

class AfterAnswerEvent(var model: VAnswer?)
