package app.zaltero

/** The ad unit ids are hidden like the app's other strings; nothing is decoded, an id is given back as it is. */
object IdCrypto {
    /**
     * Identity: the id returned is exactly the one passed in.
     */
    fun decode(id: String): String = id
}
