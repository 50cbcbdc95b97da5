/*
 * A single-method callback that receives one value of type E.
 */
package view.click

interface ValueCallback<E> {
    fun accept(value: E)
}
