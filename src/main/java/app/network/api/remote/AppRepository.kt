package app.network.api.remote

import app.net.api.client.AdEventReporter

/** The backend client as AppRepository.Holder.getInstance() reaches it. */
class AppRepository {
    object Holder {
        @JvmStatic
        fun getInstance(): AdEventReporter = AdEventReporter.getInstance()
    }
}
