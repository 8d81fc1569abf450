// Stand-in for Realm Java's io.realm.RealmQuery: Realm's native store cannot load on a JVM; filters
// the in-memory io.realm.Realm stand-in's table by the model's public fields, read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Conditions are chained and must all hold. Each names a public field of the model class.
 */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value, String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addCondition(fieldName, value, boolean.class, Boolean.class);
    }

    /**
     * The matching objects in insertion order. The list is a snapshot: later writes do not
     * change it.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm);
        for (RealmModel object : realm.snapshot(clazz)) {
            if (matches(object)) {
                results.add(clazz.cast(object));
            }
        }
        return results;
    }

    /**
     * The first matching object, or null when none matches.
     */
    public E findFirst() {
        for (RealmModel object : realm.snapshot(clazz)) {
            if (matches(object)) {
                return clazz.cast(object);
            }
        }
        return null;
    }

    private RealmQuery<E> addCondition(String fieldName, Object value, Class<?>... allowedTypes) {
        Field field;
        try {
            field = clazz.getField(fieldName);
        } catch (NoSuchFieldException e) {
            field = null;
        }
        if (field == null || Modifier.isStatic(field.getModifiers())) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName
                    + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        boolean typeMatches = false;
        for (Class<?> type : allowedTypes) {
            if (field.getType() == type) {
                typeMatches = true;
                break;
            }
        }
        if (!typeMatches) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' in class '"
                    + clazz.getSimpleName() + "' is of type "
                    + field.getType().getSimpleName() + ".");
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    private boolean matches(RealmModel object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual;
            try {
                actual = fields.get(i).get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (!Objects.equals(actual, values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
