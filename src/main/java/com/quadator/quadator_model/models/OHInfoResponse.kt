/*
 * Holds one record's title, description, start time, duration, integer codes, and its lists of
 * linked users and topologies.
 */
package com.quadator.quadator_model.models

data class OHInfoResponse(
	val title: String,
	val uid: String,
	val description: String,
	val start_time: String,
	val duration: Int,
	val status: Int,
	val created_by:Int,
	val last_updated_by:Int,
	val reason: Int,
	val users: List<OHUserDatum>,
	val topologies: List<OHTopologyDatum>
)
