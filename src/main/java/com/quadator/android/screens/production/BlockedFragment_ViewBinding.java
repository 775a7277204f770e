/*
 * Connects BlockedFragment's three view fields to the views with matching ids in its layout and
 * nulls them again on unbind. The constructor fails through Utils when a required view is missing.
 */
package com.quadator.android.screens.production;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadator.R;

public class BlockedFragment_ViewBinding implements Unbinder {
  public BlockedFragment target;

  public BlockedFragment_ViewBinding(BlockedFragment target, View source) {
    this.target = target;

    target.emptyViewText = Utils.findRequiredViewAsType(source, R.id.empty_view_text, "field 'emptyViewText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.blockedList = Utils.findRequiredViewAsType(source, R.id.blocked_list, "field 'blockedList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BlockedFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyViewText = null;
    target.emptyView = null;
    target.blockedList = null;
  }
}
