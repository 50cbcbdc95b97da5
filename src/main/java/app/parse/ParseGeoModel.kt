/*
 * Holds a parsed geographic location (latitude, longitude, altitude and an optional query) as a
 * GEO ParseModel. displayResult passes the query and the three numbers as text to join, and
 * toGeoUri rebuilds a geo: URI string from the same values.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

class ParseGeoModel constructor(
                                val latitude: Double = 0.0,
                                val longitude: Double = 0.0,
                                private val altitude: Double = 0.0,
                                val query: String? = null) : ParseModel(ParseType.GEO) {

    override val displayResult: String?
        get() = join(query, latitude.toString(), longitude.toString(), altitude.toString())

    /**
     * With latitude 1.5, longitude 2.0, altitude 0.0 and query "q", the result is geo:1.5,2.0?q.
     */
    fun toGeoUri(): String {
        val result = StringBuilder()
        result.append("geo:")
        result.append(latitude)
        result.append(',')
        result.append(longitude)
        // Altitude is written only when positive, so zero (the default) and negative values are
        // left out.
        if (altitude > 0) {
            result.append(',')
            result.append(altitude)
        }
        if (query != null) {
            result.append('?')
            result.append(query)
        }
        return result.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ParseGeoModel) return false

        // compareTo uses total ordering, so NaN equals NaN and 0.0 differs from -0.0, consistent
        // with Double.hashCode below.
        if (latitude.compareTo(other.latitude) != 0) return false

        if (longitude.compareTo(other.longitude) != 0) return false

        if (altitude.compareTo(other.altitude) != 0) return false

        if (query != other.query) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + altitude.hashCode()
        result = 31 * result + (query?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParseGeoModel(latitude=$latitude, longitude=$longitude, altitude=$altitude, query=$query)"
    }
}
