/*
 * Writes loadFlag into the saved-state Bundle and reads it back under a key prefixed by this
 * class's name, through the shared helper H. save runs the superclass injector first, while
 * restore assigns the field first.
 */
package com.quadator.android.screens.production;

import android.os.Bundle;

import com.quadator.app.models.LoadFlag;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

// Generated code from Icepick. Do not modify!
public class BaseInfiniteFragment$$Icepick<T extends com.quadator.android.screens.production.BaseInfiniteFragment> extends Injector.Object<T> {
  public static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  public static final Injector.Helper H = new Injector.Helper("com.quadator.android.screens.production.BaseInfiniteFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // A null Bundle means no saved state, so the field keeps its initial value and the superclass
    // is skipped.
    if (state == null) return;
    target.loadFlag = H.getParcelable(state, "loadFlag");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "loadFlag", target.loadFlag);
  }

}
