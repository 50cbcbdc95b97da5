package app.parse

import s2.ParseModel
import s2.ParseType

data class ParseTextModel(
        val text: String
) : ParseModel(ParseType.TEXT) {
    override fun getValue(): String? {
        // The text is returned unchanged as the model's value.
        return text
    }
}
