package app.kit.common.base.net.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The type argument a callback class was declared with, read as HttpCallback reads it.
 */
public class TypeArgumentResolver {

    /**
     * The first type argument of clz's direct superclass, e.g. Foo for an anonymous
     * OKCallBack&lt;Foo&gt;; Object when the superclass is not parameterized.
     */
    public static Type resolveTypeArgument(Class<?> clz) {
        Type superType = clz.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
