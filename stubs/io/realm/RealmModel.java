// Stand-in for Realm Java's io.realm.RealmModel: Realm's native store cannot load on a JVM; the
// marker interface for classes the in-memory io.realm.Realm stand-in stores.
package io.realm;

public interface RealmModel {
}
