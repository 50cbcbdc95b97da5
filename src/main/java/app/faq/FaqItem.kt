/*
 * Holds one FAQ row's icon resource, title, answer text and a mutable expanded flag that
 * FaqAdapter reads on bind.
 */
package app.faq

class FaqItem(val iconRes: Int, val title: String, val content: String, var expanded: Boolean = false)
