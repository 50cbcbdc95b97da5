/*
 * Map key wrapping a prefix string. Because equals and hashCode are not overridden, two instances
 * with the same name are different keys.
 */
package app.zaltero

class AdKey(private val name: String) {

}
