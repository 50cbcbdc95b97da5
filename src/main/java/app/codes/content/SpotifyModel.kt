/*
 * Turns an artist and song into a Spotify search URI stored in content, with equality and hashing
 * over both fields.
 */
package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

class SpotifyModel(
    private var artist: String = "",
    private var song: String = "",
) : BarcodeContent(ContentType.Spotify) {

    override fun buildContent() {
        // The two terms are joined by ";" without escaping, e.g. artist "a" and song "b" give
        // "spotify:search:a;b". An empty song leaves a trailing ";".
        content = "spotify:search:$artist;$song"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpotifyModel) return false

        if (artist != other.artist) return false
        if (song != other.song) return false

        return true
    }

    override fun hashCode(): Int {
        var result = artist.hashCode()
        result = 31 * result + song.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreateSpotifyModel(artist=$artist, song=$song)"
    }
}
