/*
 * Holds a user's names, avatar, uid and username; all may be null, but none has a default, so each
 * must be passed.
 */
package com.quadator.quadator_model.models

data class UserDetails(
	val first_name: String?,
	val last_name: String?,
	val avatar: String?,
	val uid: String?,
	val username: String?
)
