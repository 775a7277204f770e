/*
 * Marker interface with no members; implementers gain only the type.
 */
package com.mibezo

interface ClxCanvasActivity
