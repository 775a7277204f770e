package com.quadator.quadator_model;

/**
 * Exposes only member injection into QuadatorModelManager.
 */
public interface QuadatorModelComponent {
  void inject(QuadatorModelManager quadatorModelManager);
}
