/*
 * Realm class with no fields; Course links to it as concept_topology.
 */
package com.quadator.quadator_model.models;

import io.realm.RealmObject;

public class ConceptTopology extends RealmObject {
}
