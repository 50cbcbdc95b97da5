/*
 * Immutable pair of identifiers with equality over both fields and a fixed string form.
 */
package app.config

//一组用户信息
data class User(
        val firebaseId: String,
        val adId: String
) {

    override fun toString(): String {
        return "User(firebaseId=$firebaseId, adId=$adId)"
    }

}
