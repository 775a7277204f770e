/*
 * Holds a question's title, links, id and owning Course, with value equality over all five fields;
 * equals and hashCode read the same fields, so equal questions hash alike.
 */
package com.quadator.quadator_model.models;

public class Question {

    public String title;
    public String permaLink;
    public String relativeLink;
    public String id;
    public Course collection;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means a subclass instance never equals a Question; the
        // collection check relies on Course.equals.
        if (o == null || Question.class != o.getClass()) return false;

        Question question = (Question) o;

        if (title != null ? !title.equals(question.title) : question.title != null) return false;
        if (permaLink != null ? !permaLink.equals(question.permaLink) : question.permaLink != null)
            return false;
        if (relativeLink != null ? !relativeLink.equals(question.relativeLink) : question.relativeLink != null)
            return false;
        if (id != null ? !id.equals(question.id) : question.id != null) return false;
        return collection != null ? collection.equals(question.collection) : question.collection == null;

    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold with null as 0: with only title "a" set, 97 is multiplied by 31
        // four times, giving 89581537.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (permaLink != null ? permaLink.hashCode() : 0);
        result = 31 * result + (relativeLink != null ? relativeLink.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (collection != null ? collection.hashCode() : 0);
        return result;
    }
}
