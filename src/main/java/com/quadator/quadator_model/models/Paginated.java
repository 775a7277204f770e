package com.quadator.quadator_model.models;

import java.util.List;

/**
 * One page of a limit/offset listing; next is the url of the following page, null on the last.
 */
public class Paginated<T> {
    public int count;
    public String next;
    public List<T> results;
}
