/*
 * Describes one step with a name, display text and a completed flag. equals matches on all three
 * fields, with a null name or text equal only to null.
 */
package com.quadator.quadator_model.models;

public class BoardingStep {
    public String name;
    public String text;
    public boolean completed;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BoardingStep that = (BoardingStep) o;

        if (completed != that.completed) {
            return false;
        }
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        return text != null ? text.equals(that.text) : that.text == null;
    }
}
