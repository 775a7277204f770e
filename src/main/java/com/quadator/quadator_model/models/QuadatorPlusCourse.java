/*
 * Declares no fields or methods, so instances hold no data.
 */
package com.quadator.quadator_model.models;

public class QuadatorPlusCourse {
}
