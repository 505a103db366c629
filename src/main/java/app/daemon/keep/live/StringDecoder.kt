package app.daemon.keep.live

/** The code's hidden strings stay hidden: decode hands back what it is given. */
object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
