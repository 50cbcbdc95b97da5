package strings

/**
 * Parameters are compared undecoded, so "a%20b" and "a+b" count as different.
 */
object StringUtils {
    /** True when the query string has a parameter with this name. */
    fun hasToken(query: String, name: String): Boolean =
        query.split('&').any { it.substringBefore('=') == name }

    /** True when the query string has exactly this "name=value" parameter. */
    fun hasParam(query: String, param: String): Boolean = query.split('&').any { it == param }
}
