// Stand-in for Realm Java's io.realm.annotations.RealmClass: Realm's native store cannot load on a
// JVM; the marker annotation the app's models carry, with no effect on the in-memory store.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmClass {
}
