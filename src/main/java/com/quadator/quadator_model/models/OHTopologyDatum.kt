/*
 * Wraps a single Topology, so each entry in a record's topologies list is one of these.
 */
package com.quadator.quadator_model.models

data class OHTopologyDatum(
	val topology: Topology
)
