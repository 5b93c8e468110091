/*
 * Describes a class through its Class object, its owning type and its methods.
 */
package app.reflect.type;

import app.reflect.core.MethodInfo;

public interface TypeInfo {
    TypeInfo getOwner();

    MethodInfo[] getMethods();

    Class<?> getClazz();
}
