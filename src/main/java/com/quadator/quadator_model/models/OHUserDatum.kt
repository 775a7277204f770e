/*
 * Pairs one UserDetails with an integer user type, forming one entry in a record's users list.
 */
package com.quadator.quadator_model.models

data class OHUserDatum(
	val user: UserDetails,
	val user_type: Int
)
