/*
 * Describes a one-argument generic type rawType<typeArgument> for reflection-based deserializers
 * such as Gson; it has no owner type.
 */
package app.net.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Class typeArgument;
    public final Class rawType;

    public ParameterizedTypeImpl(Class type, Class rawType) {
        this.typeArgument = type;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A new array is returned on each call.
        return new Type[]{typeArgument};
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
