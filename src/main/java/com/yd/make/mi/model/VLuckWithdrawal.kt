/*
 * A response envelope wraps a nullable code, message and currentTime together with a ResultDTO.
 * ResultDTO carries amounts, ids, a type and two lists of UserWithdrawDTO records. VAnswer and
 * VEcpm also reuse that nested record type for their rewardUserWithdraw lists.
 */
package com.yd.make.mi.model

class VLuckWithdrawal {

    var code: String? = null

    var message: String? = null
    var currentTime: Long? = null
    var result: ResultDTO? = null


    class ResultDTO {

        var cash = 0.0
        var rewardCash = 0.0

        var withDrawCash = 0.0

        var rewardId: Long = 0

        var userWithdraw: MutableList<UserWithdrawDTO>? = null

        var rewardUserWithdraw: MutableList<UserWithdrawDTO>? = null

        var type = 0

        /**
         * expire is a Long here, while UserWithdrawDTO calls its own counterpart expireTime.
         */
        var expire : Long = 0

        /**
         * 合并数量
         */
        var mergeCardNum = 0

        /**
         * Each withdrawal record starts with its numbers at zero and its orderId at null.
         */
        class UserWithdrawDTO {
            var id: Long = 0
            var userId = 0
            var currentTime: Long = 0

            var cash = 0.0

            var stage = 0

            var type = 0

            var withdrawCash = 0.0

            var isExplain = 0

            /**
             * 我们的单号
             */
            var orderId: String? = null
            /**
             * 过期时间
             */
            var expireTime: Long = 0

            var withdrawType = 0
            /**
             * appId is non-null and keeps this fixed default string unless it is assigned.
             */
            var appId: String="1020001"
        }
    }
}
