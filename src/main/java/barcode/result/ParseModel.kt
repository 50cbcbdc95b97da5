package barcode.result

import java.util.regex.Pattern

abstract class ParseModel(private val parsedFormat: ParseType) {
    fun getFormat(): ParseType {
        return parsedFormat
    }

    /** The parse type, as callers read it. */
    fun getType(): ParseType = parsedFormat

    /** What the result shows; a model gives either this or [getValue]. */
    open val displayResult: String? get() = getValue()

    open fun getValue(): String? = null

    /** The non-empty parts, one per line (zxing's maybeAppend). */
    protected fun join(vararg parts: String?): String? =
        parts.filter { !it.isNullOrEmpty() }.joinToString("\n").ifEmpty { null }

    protected fun normalize(uri: String?): String? = uri?.let { normalizeUri(it) }

    // True when the text after the colon, up to the next '/', consists only of digits (a port number).
    private  fun isDigitSegment(
        s: String,
        colonIndex: Int
    ): Boolean {
        val slashIndex = s.indexOf('/', colonIndex + 1)
        return matchesDigits(s, colonIndex + 1, (if (slashIndex < 0) s.length else slashIndex) - (colonIndex + 1))
    }

    private fun matchesDigits(
        sequence: CharSequence?,
        start: Int,
        length: Int
    ): Boolean {
        if (sequence == null || length <= 0 || sequence.length < start + length) {
            return false
        }
        val matcher = Pattern.compile("\\d+").matcher(sequence.subSequence(start, start + length))
        return matcher.matches()
    }

    protected fun firstNonBlank(vararg string: String?): String? {
        for (s in string) {
            if (s != null && !s.trim().isEmpty()) {
                return s
            }
        }
        return null
    }

    // Trims control characters and spaces from both ends and prefixes "http://"
    // when there is no scheme or the part after the colon is only a port.
    protected fun normalizeUri(uri: String): String {
        try {
            var start =
                0
            var end = uri.length - 1
            var trimmingEnd = 0
            while (start <= end) {
                val isBlank: Boolean
                isBlank = uri[if (trimmingEnd == 0) start else end] <= ' '
                if (trimmingEnd == 0) {
                    if (!isBlank) {
                        trimmingEnd = 1
                    } else {
                        start++
                    }
                } else {
                    if (!isBlank) {
                        break
                    }
                    end--
                }
            }
            val s: String = uri.subSequence(start, end + 1).toString()
            val colonIndex = s.indexOf(':')
            return if (colonIndex < 0 || isDigitSegment(s, colonIndex)) "http://$s" else s
        } catch (e: Exception) {
            return uri
        }
    }
}
