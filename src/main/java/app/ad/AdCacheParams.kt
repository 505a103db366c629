package app.ad

/** The same task as AdCacheReleaseTask, under the name one caller uses. */
typealias AdCacheParams = app.common.AdCacheReleaseTask
