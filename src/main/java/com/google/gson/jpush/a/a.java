/*
 * Wraps a java.lang.reflect.Type together with a Class and a hash code that are both worked out
 * once, when the object is built. Instances come from the static factories a(Class) and a(Type),
 * or from an anonymous subclass whose type argument the protected constructor reads through
 * reflection. The getters a() and b() return the stored Class and Type. equals and toString hand
 * the stored Type to helper b, and hashCode returns the cached value.
 */
package com.google.gson.jpush.a;

import com.google.gson.jpush.internal.a_2;
import com.google.gson.jpush.internal.b;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class a<T> {
    private static final String z;
    final int c;
    final Type b_3;
    final Class<? super T> a;

    // Decodes the obfuscated string constant.
    static {
        // Each character is XORed with one of five masks, picked by its position modulo 5, and the
        // inner loop ends after one character whenever the array is non-empty.
        int pos = 0;
        char[] chars = "".toCharArray();
        int length = chars.length;
        if (length > pos) {
            do {
                int index = pos;
                while (true) {
                    char ch = chars[index];
                    int mask;
                    switch (pos % 5) {
                        case 0: {
                            mask = 45;
                            break;
                        }
                        case 1: {
                            mask = 72;
                            break;
                        }
                        case 2: {
                            mask = 40;
                            break;
                        }
                        case 3: {
                            mask = 57;
                            break;
                        }
                        default: {
                            mask = 29;
                            break;
                        }
                    }
                    chars[index] = (char) (mask ^ ch);
                    ++pos;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
            } while (length > pos);
        }
        z = new String(chars).intern();
    }

    private a(Type type) {
        // The Type is passed through a_2.a and b.a, b.b derives the Class from the result, and its
        // hash is cached in c for hashCode.
        this.b_3 = b.a(a_2.a(type));
        this.a = (Class<? super T>) b.b(this.b_3);
        this.c = this.b_3.hashCode();
    }

    protected a() {
        Type genericSuperclass;
        // For new a<List<String>>(){}, getGenericSuperclass returns the ParameterizedType
        // a<List<String>>, and argument 0 is List<String>.
        Type type = genericSuperclass = this.getClass().getGenericSuperclass();
        // A plain Class here means the subclass gave no type argument, so there is nothing to
        // capture and construction fails with message z.
        if (type instanceof Class) {
            throw new RuntimeException(z);
        }
        this.b_3 = b.a(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        this.a = (Class<? super T>) b.b(this.b_3);
        this.c = this.b_3.hashCode();
    }

    public static <T> a<T> a(Class<T> clazz) {
        return new a<T>(clazz);
    }

    public static a<?> a(Type type) {
        return new a<Object>(type);
    }

    public final Class<? super T> a() {
        return this.a;
    }

    public final Type b() {
        return this.b_3;
    }

    @Override
    public final boolean equals(Object object) {
        // The comparison uses only the stored Type, so two instances built from the same Type
        // through different factories are compared the same way.
        return object instanceof a && b.a(this.b_3, ((a<?>) object).b_3);
    }

    @Override
    public final int hashCode() {
        return this.c;
    }

    @Override
    public final String toString() {
        return b.c(this.b_3);
    }

}
