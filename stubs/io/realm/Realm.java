// Stand-in for Realm Java's io.realm.Realm: Realm's native store cannot load on a JVM; an in-memory
// store doing the real work of the members the app calls.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One shared store, keyed by model class. Objects are kept by reference, in insertion order, and
 * the same instance is never stored twice. Every method locks the store, so two threads may use it.
 */
public final class Realm {

    private static final Realm DEFAULT_INSTANCE = new Realm();

    private final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();

    private Realm() {
    }

    public static Realm getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes take effect at once, so a transaction only brackets them; there is no rollback.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * Stores the object unless this same instance is already stored. An object read back with
     * findFirst and changed is already the stored one, so storing it again changes nothing more.
     */
    public synchronized void insertOrUpdate(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        List<RealmModel> table =
                tables.computeIfAbsent(object.getClass(), key -> new ArrayList<>());
        if (!containsSame(table, object)) {
            table.add(object);
        }
    }

    /**
     * Stores every object of the collection, in its order. Nothing is stored if one is null.
     */
    public synchronized void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
            }
        }
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    /**
     * Empties the table of the given model class.
     */
    public synchronized void delete(Class<? extends RealmModel> clazz) {
        tables.remove(clazz);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * A copy of the table of the given class, in insertion order.
     */
    synchronized List<RealmModel> snapshot(Class<?> clazz) {
        List<RealmModel> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    /**
     * Removes these very instances from the store. Returns whether any was stored.
     */
    synchronized boolean remove(Collection<?> objects) {
        boolean removed = false;
        for (Object object : objects) {
            if (object == null) {
                continue;
            }
            List<RealmModel> table = tables.get(object.getClass());
            if (table == null) {
                continue;
            }
            Iterator<RealmModel> iterator = table.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == object) {
                    iterator.remove();
                    removed = true;
                    break;
                }
            }
        }
        return removed;
    }

    private static boolean containsSame(List<RealmModel> table, RealmModel object) {
        for (RealmModel stored : table) {
            if (stored == object) {
                return true;
            }
        }
        return false;
    }
}
