// Stand-in for Realm Java's io.realm.RealmObject: Realm's native store cannot load on a JVM; a
// plain base class for the app's models. It has no instance fields, because Gson reads and writes
// the subclasses' fields.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
