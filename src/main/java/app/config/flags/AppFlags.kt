package app.config.flags

/** Switches of the current run, set by the pages (test flags, review mode, seal state). */
object AppFlags {
    var testTaskWithdrawLeaveAd = false
    var testTaskWithdrawFlag = false
    var loginFlag = false
    var isReviewMode = false
    var sealEnabled = false
    var sealDisabled = false
    var isTTR = false
    var ttTaskDownloadClick = false
    var isUnlockFunction = false
    var hideAnswerTip = false
    var hideRewardViews = false
    var enabled = false
}
