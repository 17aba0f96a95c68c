// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package com.dravanex.scale.model;

import android.os.Parcel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Parcels the QN/Yolanda SDK stand-in data holders (BleScale, BleUser) field by field, in declaration
 * order, with Parcel.writeValue (their field types are primitives, strings and serializable holders).
 */
final class FieldParcels {
    private FieldParcels() {
    }

    static void write(Object o, Parcel dest) {
        try {
            for (Field f : o.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                dest.writeValue(f.get(o));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T read(T o, Parcel in) {
        try {
            for (Field f : o.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object v = in.readValue(o.getClass().getClassLoader());
                if (v != null || !f.getType().isPrimitive()) f.set(o, v);
            }
            return o;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
