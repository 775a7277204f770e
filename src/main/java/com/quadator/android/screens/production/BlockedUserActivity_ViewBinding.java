/*
 * Binds BlockedUserActivity's back field to the view with id back_block and nulls it on unbind; a
 * second unbind throws IllegalStateException because target is already cleared.
 */
package com.quadator.android.screens.production;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadator.R;

public class BlockedUserActivity_ViewBinding implements Unbinder {
  public BlockedUserActivity target;

  public BlockedUserActivity_ViewBinding(BlockedUserActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back_block, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    BlockedUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
  }
}
