/*
 * Wraps a single comment text. equals and hashCode both use only text, and two null texts count as
 * equal, so instances behave consistently as hash keys.
 */
package com.quadator.quadator_model.models;

public class CommentData {
    public String text;

    public CommentData(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CommentData that = (CommentData) o;

        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }
}
