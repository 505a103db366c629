package com.bytedance.volc.voddemo.smallvideo

/**
 * The answer reward's fly-in, run when the answer animation ends: the pulse, slide and panel
 * runnables it posts reach the fragment and its flags through [outer].
 */
abstract class AskTask(val outer: AskRedAnimListener) : Runnable
