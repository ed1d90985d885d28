/*
 * Part of the Realm stand-in (see Realm): a query on one model class by field values.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> type;
    private final Map<String, Object> conditions = new HashMap<>();

    RealmQuery(Class<E> type) {
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        conditions.put(field, value);
        return this;
    }

    /**
     * Returns a fixed snapshot, unlike Realm, whose results are live and reflect later writes.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(type);
        for (RealmObject object : Realm.table(type)) {
            if (conditions.entrySet().stream().allMatch(
                    condition -> Objects.equals(condition.getValue(), Realm.fieldValue(object, condition.getKey())))) {
                results.add(type.cast(object));
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
