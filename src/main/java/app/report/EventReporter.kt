package app.report

/** The backend client under the name its event callers use. */
typealias EventReporter = app.net.api.client.AdEventReporter
