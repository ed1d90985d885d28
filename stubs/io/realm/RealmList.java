/*
 * Part of the Realm stand-in (see Realm): a model's list field.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
