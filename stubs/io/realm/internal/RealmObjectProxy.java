// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy: Realm's native store cannot load on
// a JVM; the app's models only test for it, and no class implements it here.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
