package com.mibezo.openhouse

/**
 * A participant of an open house session: the current user or one of its educators.
 */
interface IUserModel {
  val uid: String?
  val firstName: String?
  val lastName: String?
  val bio: String?
  val isVerifiedEducator: Boolean?
  val subscriptionType: String?
  val username: String?
  val avatar: String?
  val role: String?
}
