/*
 * Maps a level number to two values. continueRightRate returns a rate that rises in bands from 0
 * to 30. medalByLevel returns a drawable id for milestone levels and records the milestone through
 * TimeUtils.recordMedalLevel as a side effect.
 */
package com.bytedance.volc.voddemo.utils

import com.mizhuan.kuku.R
import ad.reward.TimeUtils

object RightCalculateUtil {
    /**
     * Level 1 or lower, negatives included, gives 0, and 2..10 gives 10. Each band of ten up to 70
     * adds 2, then 71..100 gives 24, 101..200 gives 26, 201..300 gives 28 and anything above gives
     * 30. For example, level 45 gives 18.
     */
    fun continueRightRate(level: Int): Int {
        return when {
            level <= 1 -> 0
            2 <= level && level <= 10 -> 10
            11 <= level && level <= 20 -> 12
            21 <= level && level <= 30 -> 14
            31 <= level && level <= 40 -> 16
            41 <= level && level <= 50 -> 18
            51 <= level && level <= 60 -> 20
            61 <= level && level <= 70 -> 22
            71 <= level && level <= 100 -> 24
            101 <= level && level <= 200 -> 26
            201 <= level && level <= 300 -> 28
            else -> 30
        }
    }

    /**
     * Only the exact levels listed match. A level between them, such as 13, returns 0 and records
     * nothing.
     */
    fun medalByLevel(levelNumber: Int): Int {
        return when (levelNumber) {
            5 -> {
                TimeUtils.recordMedalLevel(5)
                R.drawable.medal_1
            }
            12 -> {
                TimeUtils.recordMedalLevel(12)
                R.drawable.medal_2
            }
            20 -> {
                TimeUtils.recordMedalLevel(20)
                R.drawable.medal_3
            }
            32 -> {
                TimeUtils.recordMedalLevel(32)
                R.drawable.medal_4
            }
            44 -> {
                TimeUtils.recordMedalLevel(44)
                R.drawable.medal_5
            }
            56 -> {
                TimeUtils.recordMedalLevel(56)
                R.drawable.medal_6
            }
            72 -> {
                TimeUtils.recordMedalLevel(72)
                R.drawable.medal_7
            }
            88 -> {
                TimeUtils.recordMedalLevel(88)
                R.drawable.medal_8
            }
            104 -> {
                TimeUtils.recordMedalLevel(104)
                R.drawable.medal_9
            }
            124 -> {
                TimeUtils.recordMedalLevel(124)
                R.drawable.medal_10
            }
            144 -> {
                TimeUtils.recordMedalLevel(144)
                R.drawable.medal_11
            }
            164 -> {
                TimeUtils.recordMedalLevel(164)
                R.drawable.medal_12
            }
            in 184..Int.MAX_VALUE -> {
                TimeUtils.recordMedalLevel(184)
                R.drawable.medal_13
            }
            else -> 0
        }
    }
}
