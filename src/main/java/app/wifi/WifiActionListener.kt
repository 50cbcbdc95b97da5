package app.wifi

/** Hears what the user does in a Wi-Fi dialog; the dialogs in the build take it and call nothing on it yet. */
interface WifiActionListener
