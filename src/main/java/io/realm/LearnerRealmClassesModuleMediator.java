/*
 * Routes Realm's schema, object-creation, copy, insert and JSON operations for six model classes
 * to static methods of each class's matching proxy. Every operation except getModelClasses,
 * getExpectedObjectSchemaInfoMap and transformerApplied runs the same if/else chain over the six
 * classes. When none matches, the chain throws the exception built by the inherited
 * getMissingProxyClassException. Methods given a Class argument screen it with checkClass before
 * dispatch. Methods given an object work out the model class from the object's runtime class
 * instead. MODEL_CLASSES is the only shared state, and it is fixed once the class is loaded.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@io.realm.annotations.RealmModule
public class LearnerRealmClassesModuleMediator extends RealmProxyMediator {

    /**
     * The six model classes this mediator serves. The same six are put in the schema map and
     * tested by every if/else chain below, so adding or removing a model means changing the set,
     * getExpectedObjectSchemaInfoMap and each chain together; a class left out of a chain reaches
     * getMissingProxyClassException even though it is listed here.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Filled in a local set and assigned to the final field only after all six entries are in.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(com.quadator.quadator_model.models.PublicUser.class);
        modelClasses.add(com.quadator.quadator_model.models.Lesson.class);
        modelClasses.add(com.quadator.quadator_model.models.ConceptTopology.class);
        modelClasses.add(com.quadator.quadator_model.models.Video.class);
        modelClasses.add(com.quadator.quadator_model.models.LiveClass.class);
        modelClasses.add(com.quadator.quadator_model.models.Course.class);
        // Wrapped as unmodifiable, so the single instance that getModelClasses returns on every
        // call cannot be changed by callers; add or remove throws UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Returns a fresh map on each call, pairing each model class with the schema info its proxy
     * reports; nothing is cached here, so each call asks all six proxies again.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Initial capacity 6 matches the six entries put below.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(6);
        infoMap.put(com.quadator.quadator_model.models.PublicUser.class, io.realm.PublicUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.quadator.quadator_model.models.Lesson.class, io.realm.LessonRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.quadator.quadator_model.models.ConceptTopology.class, io.realm.ConceptTopologyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.quadator.quadator_model.models.Video.class, io.realm.VideoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.quadator.quadator_model.models.LiveClass.class, io.realm.LiveClassRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.quadator.quadator_model.models.Course.class, io.realm.CourseRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the ColumnInfo produced by the matching proxy's own validateTable, passing
     * sharedRealm and allowExtraColumns unchanged; this method adds only the class check and the
     * dispatch.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Branches compare with Class.equals, so only the exact model class is matched; a
        // subclass, such as a proxy class, is handled by none of them.
        checkClass(clazz);

        if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
            return io.realm.PublicUserRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
            return io.realm.LessonRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
            return io.realm.ConceptTopologyRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
            return io.realm.VideoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
            return io.realm.LiveClassRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
            return io.realm.CourseRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // Reached for any class that passes checkClass but is none of the six; the exception
            // comes from the inherited getMissingProxyClassException and is thrown here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same dispatch as validateTable, returning the field name list that the matching proxy
     * provides for the class.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
            return io.realm.PublicUserRealmProxy.getFieldNames();
        } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
            return io.realm.LessonRealmProxy.getFieldNames();
        } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
            return io.realm.ConceptTopologyRealmProxy.getFieldNames();
        } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
            return io.realm.VideoRealmProxy.getFieldNames();
        } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
            return io.realm.LiveClassRealmProxy.getFieldNames();
        } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
            return io.realm.CourseRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same dispatch again, returning the table name the matching proxy reports; the name is not
     * derived here from the class name.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
            return io.realm.PublicUserRealmProxy.getTableName();
        } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
            return io.realm.LessonRealmProxy.getTableName();
        } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
            return io.realm.ConceptTopologyRealmProxy.getTableName();
        } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
            return io.realm.VideoRealmProxy.getTableName();
        } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
            return io.realm.LiveClassRealmProxy.getTableName();
        } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
            return io.realm.CourseRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a proxy of the requested class for the given realm, row and column info. The proxy
     * constructors take no arguments, so these values are placed in the object context before
     * construction and removed afterwards.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Set before checkClass, so even when the class check throws, the finally block still
            // runs and clears what was set.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
                // clazz.cast succeeds only because the new proxy is an instance of the requested
                // model class; it gives the generic return type E without an unchecked cast.
                return clazz.cast(new io.realm.PublicUserRealmProxy());
            } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
                return clazz.cast(new io.realm.LessonRealmProxy());
            } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
                return clazz.cast(new io.realm.ConceptTopologyRealmProxy());
            } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
                return clazz.cast(new io.realm.VideoRealmProxy());
            } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
                return clazz.cast(new io.realm.LiveClassRealmProxy());
            } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
                return clazz.cast(new io.realm.CourseRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally means an exception from checkClass, a constructor or the else
            // branch never leaves this realm, row or column info in the context for a later
            // construction.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Unlike the Class-based methods, this one takes no class argument and calls no checkClass:
     * the model class is read from obj, and realm, update and cache go unchanged to the proxy's
     * copyOrUpdate, whose result is returned cast back to E.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());
        // Example: for obj of a RealmObjectProxy subclass of Video, getSuperclass yields
        // Video.class and this chain reaches VideoRealmProxy.copyOrUpdate; for a plain Video that
        // is not a RealmObjectProxy, obj.getClass() is already Video.class and the same branch is
        // taken. Only the direct superclass is used, so a proxy class must sit one level below its
        // model class.
        if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
            return clazz.cast(io.realm.PublicUserRealmProxy.copyOrUpdate(realm, (com.quadator.quadator_model.models.PublicUser) obj, update, cache));
        } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
            return clazz.cast(io.realm.LessonRealmProxy.copyOrUpdate(realm, (com.quadator.quadator_model.models.Lesson) obj, update, cache));
        } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
            return clazz.cast(io.realm.ConceptTopologyRealmProxy.copyOrUpdate(realm, (com.quadator.quadator_model.models.ConceptTopology) obj, update, cache));
        } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
            return clazz.cast(io.realm.VideoRealmProxy.copyOrUpdate(realm, (com.quadator.quadator_model.models.Video) obj, update, cache));
        } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
            return clazz.cast(io.realm.LiveClassRealmProxy.copyOrUpdate(realm, (com.quadator.quadator_model.models.LiveClass) obj, update, cache));
        } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
            return clazz.cast(io.realm.CourseRealmProxy.copyOrUpdate(realm, (com.quadator.quadator_model.models.Course) obj, update, cache));
        } else {
            // An object of a class outside the six ends here, for example a subclass of a model
            // class that is not a RealmObjectProxy, since its own class equals none of them.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through the matching proxy's insert, routed by the same superclass rule
     * as copyOrUpdate; the cache map is passed through to the proxy unchanged and nothing is
     * returned.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
            io.realm.PublicUserRealmProxy.insert(realm, (com.quadator.quadator_model.models.PublicUser) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
            io.realm.LessonRealmProxy.insert(realm, (com.quadator.quadator_model.models.Lesson) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
            io.realm.ConceptTopologyRealmProxy.insert(realm, (com.quadator.quadator_model.models.ConceptTopology) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
            io.realm.VideoRealmProxy.insert(realm, (com.quadator.quadator_model.models.Video) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
            io.realm.LiveClassRealmProxy.insert(realm, (com.quadator.quadator_model.models.LiveClass) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
            io.realm.CourseRealmProxy.insert(realm, (com.quadator.quadator_model.models.Course) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection routed by the class of its first element: that element goes
     * through the single-object insert and every remaining element through the proxy's
     * iterator-based insert, all sharing one cache map. Elements after the first are not checked
     * here, so the collection must hold one model class. An empty collection does nothing and
     * throws nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized to the element count and created per call, so entries from one call never carry
        // into another.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Skips everything for an empty collection; no clazz is computed and no proxy is called.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // The first element, already taken off the iterator, is inserted on its own.
        if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
            io.realm.PublicUserRealmProxy.insert(realm, (com.quadator.quadator_model.models.PublicUser) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
            io.realm.LessonRealmProxy.insert(realm, (com.quadator.quadator_model.models.Lesson) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
            io.realm.ConceptTopologyRealmProxy.insert(realm, (com.quadator.quadator_model.models.ConceptTopology) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
            io.realm.VideoRealmProxy.insert(realm, (com.quadator.quadator_model.models.Video) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
            io.realm.LiveClassRealmProxy.insert(realm, (com.quadator.quadator_model.models.LiveClass) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
            io.realm.CourseRealmProxy.insert(realm, (com.quadator.quadator_model.models.Course) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
            // The iterator now points past the first element, so the proxy sees only the rest.
            // Example: for three Course objects, the first goes to CourseRealmProxy.insert(realm,
            // object, cache) and the other two to CourseRealmProxy.insert(realm, iterator, cache);
            // with one element hasNext is false and the second call is skipped.
            if (iterator.hasNext()) {
                if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
                    io.realm.PublicUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
                    io.realm.LessonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
                    io.realm.ConceptTopologyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
                    io.realm.VideoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
                    io.realm.LiveClassRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
                    io.realm.CourseRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object counterpart of the collection insertOrUpdate, using the same superclass rule
     * and passing the cache unchanged to the matching proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
            io.realm.PublicUserRealmProxy.insertOrUpdate(realm, (com.quadator.quadator_model.models.PublicUser) obj, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
            io.realm.LessonRealmProxy.insertOrUpdate(realm, (com.quadator.quadator_model.models.Lesson) obj, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
            io.realm.ConceptTopologyRealmProxy.insertOrUpdate(realm, (com.quadator.quadator_model.models.ConceptTopology) obj, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
            io.realm.VideoRealmProxy.insertOrUpdate(realm, (com.quadator.quadator_model.models.Video) obj, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
            io.realm.LiveClassRealmProxy.insertOrUpdate(realm, (com.quadator.quadator_model.models.LiveClass) obj, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
            io.realm.CourseRealmProxy.insertOrUpdate(realm, (com.quadator.quadator_model.models.Course) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Follows the same pattern as the collection insert: route by the first element, call the
     * single-object insertOrUpdate for it, then hand the rest of the iterator to the proxy with
     * the shared cache map. Empty collections are skipped, and mixed classes are not detected
     * here.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
            io.realm.PublicUserRealmProxy.insertOrUpdate(realm, (com.quadator.quadator_model.models.PublicUser) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
            io.realm.LessonRealmProxy.insertOrUpdate(realm, (com.quadator.quadator_model.models.Lesson) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
            io.realm.ConceptTopologyRealmProxy.insertOrUpdate(realm, (com.quadator.quadator_model.models.ConceptTopology) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
            io.realm.VideoRealmProxy.insertOrUpdate(realm, (com.quadator.quadator_model.models.Video) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
            io.realm.LiveClassRealmProxy.insertOrUpdate(realm, (com.quadator.quadator_model.models.LiveClass) object, cache);
        } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
            io.realm.CourseRealmProxy.insertOrUpdate(realm, (com.quadator.quadator_model.models.Course) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
            // Entered only with two or more elements; for exactly one, the call above was the only
            // work done.
            if (iterator.hasNext()) {
                if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
                    io.realm.PublicUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
                    io.realm.LessonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
                    io.realm.ConceptTopologyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
                    io.realm.VideoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
                    io.realm.LiveClassRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
                    io.realm.CourseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object of clazz from a JSONObject through the matching proxy, passing
     * the update flag unchanged; a JSONException raised by the proxy propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
            return clazz.cast(io.realm.PublicUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
            return clazz.cast(io.realm.LessonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
            return clazz.cast(io.realm.ConceptTopologyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
            return clazz.cast(io.realm.VideoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
            return clazz.cast(io.realm.LiveClassRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
            return clazz.cast(io.realm.CourseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Streaming counterpart: the matching proxy reads the object from reader, and any IOException
     * it raises propagates. No update flag is taken here.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
            return clazz.cast(io.realm.PublicUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
            return clazz.cast(io.realm.LessonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
            return clazz.cast(io.realm.ConceptTopologyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
            return clazz.cast(io.realm.VideoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
            return clazz.cast(io.realm.LiveClassRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
            return clazz.cast(io.realm.CourseRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the detached copy built by the matching proxy, passing maxDepth and the cache along.
     * The class is always taken from the superclass, with no RealmObjectProxy check, so
     * realmObject is expected to be of a proxy class whose direct superclass is the model class.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.quadator.quadator_model.models.PublicUser.class)) {
            // The 0 is the starting depth handed to the proxy, so every top-level call begins at
            // depth 0 while maxDepth is passed unchanged.
            return clazz.cast(io.realm.PublicUserRealmProxy.createDetachedCopy((com.quadator.quadator_model.models.PublicUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.quadator.quadator_model.models.Lesson.class)) {
            return clazz.cast(io.realm.LessonRealmProxy.createDetachedCopy((com.quadator.quadator_model.models.Lesson) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.quadator.quadator_model.models.ConceptTopology.class)) {
            return clazz.cast(io.realm.ConceptTopologyRealmProxy.createDetachedCopy((com.quadator.quadator_model.models.ConceptTopology) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.quadator.quadator_model.models.Video.class)) {
            return clazz.cast(io.realm.VideoRealmProxy.createDetachedCopy((com.quadator.quadator_model.models.Video) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.quadator.quadator_model.models.LiveClass.class)) {
            return clazz.cast(io.realm.LiveClassRealmProxy.createDetachedCopy((com.quadator.quadator_model.models.LiveClass) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.quadator.quadator_model.models.Course.class)) {
            return clazz.cast(io.realm.CourseRealmProxy.createDetachedCopy((com.quadator.quadator_model.models.Course) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }
    /**
     * Always returns true; no state or argument affects the result.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
