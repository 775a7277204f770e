/*
 * Pairs a post with a boxed status flag that may be null.
 */
package com.quadator.app.models;

import com.quadator.quadator_model.models.Post;

public class PostFromGcm {
    public Post post;
    public Boolean status;
}
