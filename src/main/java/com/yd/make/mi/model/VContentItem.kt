/*
 * Describes one quiz question with up to two candidate answers and a correctness flag for each. By
 * default, strings are null, numbers are zero and flags are false.
 */
package com.yd.make.mi.model

class VContentItem {
    /**
     * 题id
     */
    var vid: String? = null

    /**
     * 题序号
     */
    var indexNum = 0

    /**
     * page sits beside indexNum. This class does not check either against a range.
     */
    var page = 0

    /**
     * 题目
     */
    var question: String? = null

    /**
     * 答案一
     */
    var answerOne: String? = null

    /**
     * 答案二
     */
    var answerTwo: String? = null
    var token: String? = null

    /**
     * answerState is a Byte that starts at 0. This class defines no other values for it.
     */
    var answerState: Byte = 0

    /**
     * 第一个答案是否正确
     */
    var isAnswerOneRight = false

    /**
     * 第二个答案是否正确（如果没有为默认false）
     */
    var isAnswerTwoRight = false

    /**
     * The printed text leaves out indexNum, page and both correctness flags.
     */
    override fun toString(): String {
        return "VContentItem(vid=$vid, token=$token, question=$question, answerOne=$answerOne, answerTwo=$answerTwo, answerState=$answerState)"
    }
}
