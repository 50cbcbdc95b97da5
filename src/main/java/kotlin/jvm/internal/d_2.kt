/*
 * Extends ClassContainer with one abstract method returning a nullable Class.
 */
package kotlin.jvm.internal

import le.ClassContainer

public interface d_2 : ClassContainer {
    public abstract fun a(): Class<*>?;
}
