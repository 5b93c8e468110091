/*
 * Turns a Class into the TypeInfo that describes it.
 */
package app.reflect.type;

public interface TypeInfoFactory {
    TypeInfo describe(Class<?> clazz);
}
