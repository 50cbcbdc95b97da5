/*
 * Hears the yes of the delete confirmation dialog.
 */
package callback

interface ClickCallback {
    fun onDeleteConfirmed()
}
