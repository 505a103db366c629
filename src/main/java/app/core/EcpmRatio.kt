package app.core

/** The factor by which a reward ad's eCPM is weighed against an interstitial's when picking one to show. */
object EcpmRatio {
    @JvmStatic
    fun getRatio(): Double = 1.0
}
