/*
 * Reflection helpers that pull the first generic type argument from a type, or from the first
 * parameterized class in a class's superclass chain.
 */
package app.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 类型相关的工具类
 */
public abstract class TypeUtils {

    /**
     * 获取Type的第一个类型参数
     */
    public static Type getFirstTypeArgument(Type type) {
        // Returns null for raw classes and other non-parameterized types. Example: List<String>
        // gives String.
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return null;
    }

    /**
     * Walks up from clazz until it meets a parameterized superclass and returns that superclass's
     * first type argument. Example: if Foo extends Mid and Mid extends Base<Integer>, then Foo
     * gives Integer. Interfaces are not examined, and the result is null when no ancestor is
     * parameterized.
     */
    public static Type getSuperTypeArgument(Class clazz) {
        Type superType = clazz.getGenericSuperclass();
        Class currentSuperclass = clazz.getSuperclass();
        while (currentSuperclass != null) {
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            } else {
                // The two variables are kept in step, each describing the same ancestor, one with
                // its type arguments and one raw. The loop ends once the raw one runs past Object.
                superType = currentSuperclass.getGenericSuperclass();
                currentSuperclass = currentSuperclass.getSuperclass();
            }
        }
        return null;
    }

}
