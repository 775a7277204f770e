/*
 * Holds a name and uid; color and level may be null and default to null when not passed.
 */
package com.quadator.quadator_model.models

data class Topology(
	val color: String? = null,
	val level: Int? = null,
	val name: String,
	val uid: String
)
