/*
 * Part of the Realm stand-in (see Realm): the objects a query found.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final Class<E> type;

    RealmResults(Class<E> type) {
        this.type = type;
    }

    /**
     * Needs no transaction here, unlike Realm, which throws outside one.
     */
    public void deleteAllFromRealm() {
        Realm.table(type).removeAll(this);
        clear();
    }
}
