/*
 * Read-only open-house lesson fields: timing, text, goal, identifiers and educator list.
 */
package com.mibezo.openhouse

interface IOpenHouseLessonData {
  val duration: Int
  val title: String?
  val description: String?
  val id: String
  val goalUid: String
  val uid: String
  val goalName:  String
  val startTime: String
  val educator: List<IUserModel>
}
