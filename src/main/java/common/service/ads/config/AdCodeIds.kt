package common.service.ads.config

/** The slots' code ids: the same as AdSourceConfig. */
typealias AdCodeIds = app.ad.source.AdSourceConfig
