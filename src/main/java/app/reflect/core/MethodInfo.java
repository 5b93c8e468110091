package app.reflect.core;

/**
 * Describes one method of a type that TypeInfo describes.
 */
public interface MethodInfo {
}
