/*
 * Stand-in for Realm, whose native core does not load on the JVM: an in-memory store of each
 * model class's objects for the life of the process, with only the calls this app makes.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm implements Closeable {

    private static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    static List<RealmObject> table(Class<?> type) {
        synchronized (TABLES) {
            return TABLES.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>());
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (TABLES) {
            // Writes made before the transaction throws are kept here, unlike Realm, which cancels
            // the transaction and discards them.
            transaction.execute(this);
        }
    }

    /** Stores the object in place of a stored one with the same primary key. */
    public void insertOrUpdate(RealmObject object) {
        // Stores the passed object itself and needs no open transaction, unlike Realm, which
        // requires a transaction and keeps its own copy.
        String keyField = primaryKey(object.getClass());
        Object key = fieldValue(object, keyField);
        List<RealmObject> table = table(object.getClass());
        table.removeIf(stored -> Objects.equals(key, fieldValue(stored, keyField)));
        table.add(object);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    public void delete(Class<? extends RealmObject> type) {
        table(type).clear();
    }

    /** A copy that later writes to the stored object do not reach. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Field field : object.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    // Only field references are copied, so list fields stay shared with the stored
                    // object, unlike Realm's deep copy.
                    field.set(copy, field.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
    }

    static Object fieldValue(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    private static String primaryKey(Class<?> type) {
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field.getName();
            }
        }
        throw new IllegalArgumentException(type + " has no primary key");
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
