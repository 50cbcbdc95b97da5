/*
 * Abstract FileProvider subclass that adds no members of its own.
 */
package androidx.core.content;

public abstract class CoreFileProvider extends FileProvider {
}
