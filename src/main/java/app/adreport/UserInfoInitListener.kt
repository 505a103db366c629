package app.adreport

import model.CityIp

/** The answer of the city lookup that comes before registering the device. */
interface UserInfoInitListener {
    fun onSuccess(cityIp: CityIp?)
    fun onError()
}
