// Stand-in for Realm Java's io.realm.RealmResults: Realm's native store cannot load on a JVM; a
// snapshot list of query matches from the in-memory io.realm.Realm stand-in.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {

    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    /**
     * Removes these objects from the store and empties this list. Returns whether any object was
     * removed.
     */
    public boolean deleteAllFromRealm() {
        boolean removed = realm.remove(this);
        clear();
        return removed;
    }
}
