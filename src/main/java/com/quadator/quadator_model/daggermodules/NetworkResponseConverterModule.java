/*
 * Builds the Gson instances and converter factories that Retrofit uses to map bodies to and from
 * objects. getGson takes an ExclusionStrategy such as the one from getExclusionStrategy, and
 * getGsonConverterFactoryWithExclusionStrategy wraps whichever Gson it is given.
 * getGsonConverterFactory builds its own separate Gson, and getScalarsConverterFactory needs
 * nothing.
 */
package com.quadator.quadator_model.daggermodules;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quadator.quadator_model.models.Course;
import com.quadator.quadator_model.models.CourseItem;
import com.quadator.quadator_model.models.Item;
import com.quadator.quadator_model.models.PostItemValue;

import io.realm.RealmObject;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetworkResponseConverterModule {
    public Gson getGson(ExclusionStrategy exclusionStrategy){
        final GsonBuilder builder = new GsonBuilder();
        // Dates are read and written with this pattern, which carries no time zone and no
        // fractional seconds. The Gson in getGsonConverterFactory uses the same pattern.
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        builder.setExclusionStrategies(exclusionStrategy);
        // Only Item and PostItemValue get custom deserializers in this Gson. Course and CourseItem
        // have theirs only in the separate Gson from getGsonConverterFactory, so neither Gson
        // knows the other's adapters.
        builder.registerTypeAdapter(Item.class, new Item.PostItemDeserializer());
        builder.registerTypeAdapter(PostItemValue.class, new PostItemValue.PostItemDeserializer());
        return builder.create();
    }

    public ScalarsConverterFactory getScalarsConverterFactory(){
        return ScalarsConverterFactory.create();
    }

    public GsonConverterFactory getGsonConverterFactoryWithExclusionStrategy(Gson gson){
        return GsonConverterFactory.create(gson);
    }

    public GsonConverterFactory getGsonConverterFactory(){
        final GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        builder.registerTypeAdapter(CourseItem.class, new CourseItem.CourseItemDeserializer());
        builder.registerTypeAdapter(Course.class, new Course.CourseDeserializer());
        return GsonConverterFactory.create(builder.create());
    }

    public ExclusionStrategy getExclusionStrategy(){
        // Skips fields declared by RealmObject itself
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // The check compares exact class identity, so fields declared in subclasses of
                // RealmObject are still handled. Because shouldSkipClass returns false, no type is
                // excluded as a whole.
                return f.getDeclaringClass() == RealmObject.class;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
    }
}
