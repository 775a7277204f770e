/*
 * Contract for showing an open-house abandon dialog; onCancel is optional and defaults to null.
 */
package com.mibezo.openhouse

interface OpenHouseExitProvider {
  fun showOpenHouseAbandonDialog(onConfirm: () -> Unit, onCancel: (() -> Unit)? = null)
}
