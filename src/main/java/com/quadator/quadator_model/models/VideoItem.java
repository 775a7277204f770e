/*
 * Realm object holding a CDN url and a nullable integer type.
 */
package com.quadator.quadator_model.models;

import io.realm.RealmObject;

public class VideoItem extends RealmObject {
    public String cdn_url;
    public Integer type;
}
