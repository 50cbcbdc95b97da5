/*
 * Names eighteen content kinds as enum constants; declaration order fixes each constant's ordinal.
 */
package app.barcode

enum class ContentType {
    Clipboard,
    Website,
    WiFi,
    Facebook,
    Youtube,
    Whatsapp,
    Text,
    Contact,
    Tel,
    Email,
    Sms,
    MyCard,
    Paypal,
    Instagram,
    Viber,
    Twitter,
    Calendar,
    Spotify,
}
