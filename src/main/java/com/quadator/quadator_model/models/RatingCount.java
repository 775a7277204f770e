/*
 * Realm class with no fields; CourseCollection links to it as rating_counts.
 */
package com.quadator.quadator_model.models;

import io.realm.RealmObject;

public class RatingCount extends RealmObject {
}
