/*
 * Routes each Realm mediator operation for seven model classes (TopicEd, Item, PostItemValue,
 * VideoItem, CollectionAuthor, RatingCount, CourseCollection) to static methods on the matching
 * per-class proxy. Each method first finds the model class, either from its Class argument or from
 * an object's runtime class, stepping up to the superclass when the object is a RealmObjectProxy.
 * It then tests that class against each model in turn and throws getMissingProxyClassException for
 * anything else. The only shared state is the unmodifiable MODEL_CLASSES set and, inside
 * newInstance, the BaseRealm.objectContext that is set before a proxy is built and cleared
 * afterwards.
 */
package io.realm;

import android.util.JsonReader;

import com.quadator.quadator_model.models.CollectionAuthor;
import com.quadator.quadator_model.models.CourseCollection;
import com.quadator.quadator_model.models.Item;
import com.quadator.quadator_model.models.PostItemValue;
import com.quadator.quadator_model.models.RatingCount;
import com.quadator.quadator_model.models.TopicEd;
import com.quadator.quadator_model.models.VideoItem;

import io.realm.annotations.RealmModule;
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

/**
 * A RealmProxyMediator that contains Realm model information.
 */
@RealmModule
public class EducatorRealmClassesModuleMediator extends RealmProxyMediator {

    /**
     * The seven supported model classes, built once during static initialization and returned
     * as-is by getModelClasses. Wrapping with Collections.unmodifiableSet makes any add or remove
     * through this reference throw, so the set cannot drift from the dispatch chains below.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet keeps no order, so the order of these add calls has no effect. Supporting
        // another model means adding it here and adding a matching branch to every dispatch method
        // in this class.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>();
        modelClasses.add(TopicEd.class);
        modelClasses.add(Item.class);
        modelClasses.add(PostItemValue.class);
        modelClasses.add(VideoItem.class);
        modelClasses.add(CollectionAuthor.class);
        modelClasses.add(RatingCount.class);
        modelClasses.add(CourseCollection.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, with one entry per model class pointing at the schema its
     * proxy expects. Its keys should match MODEL_CLASSES, otherwise a model would have no expected
     * schema.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        infoMap.put(TopicEd.class, TopicEdRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Item.class, ItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PostItemValue.class, PostItemValueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VideoItem.class, VideoItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CollectionAuthor.class, CollectionAuthorRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RatingCount.class, RatingCountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CourseCollection.class, CourseCollectionRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Runs the inherited checkClass before dispatching, then compares clazz with each model class
     * in turn and passes sharedRealm and allowExtra to that proxy unchanged. The returned
     * ColumnInfo comes from the proxy. A class outside the seven reaches the last branch and gets
     * the missing-proxy exception instead.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtra) {
        checkClass(clazz);

        if (clazz.equals(TopicEd.class)) {
            return TopicEdRealmProxy.validateTable(sharedRealm, allowExtra);
        } else if (clazz.equals(Item.class)) {
            return ItemRealmProxy.validateTable(sharedRealm, allowExtra);
        } else if (clazz.equals(PostItemValue.class)) {
            return PostItemValueRealmProxy.validateTable(sharedRealm, allowExtra);
        } else if (clazz.equals(VideoItem.class)) {
            return VideoItemRealmProxy.validateTable(sharedRealm, allowExtra);
        } else if (clazz.equals(CollectionAuthor.class)) {
            return CollectionAuthorRealmProxy.validateTable(sharedRealm, allowExtra);
        } else if (clazz.equals(RatingCount.class)) {
            return RatingCountRealmProxy.validateTable(sharedRealm, allowExtra);
        } else if (clazz.equals(CourseCollection.class)) {
            return CourseCollectionRealmProxy.validateTable(sharedRealm, allowExtra);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Uses the same dispatch shape as validateTable, returning whatever field-name list the
     * selected proxy provides; an unsupported class throws rather than returning an empty list.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(TopicEd.class)) {
            return TopicEdRealmProxy.getFieldNames();
        } else if (clazz.equals(Item.class)) {
            return ItemRealmProxy.getFieldNames();
        } else if (clazz.equals(PostItemValue.class)) {
            return PostItemValueRealmProxy.getFieldNames();
        } else if (clazz.equals(VideoItem.class)) {
            return VideoItemRealmProxy.getFieldNames();
        } else if (clazz.equals(CollectionAuthor.class)) {
            return CollectionAuthorRealmProxy.getFieldNames();
        } else if (clazz.equals(RatingCount.class)) {
            return RatingCountRealmProxy.getFieldNames();
        } else if (clazz.equals(CourseCollection.class)) {
            return CourseCollectionRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Asks the selected proxy for its table name, with the same checkClass call first and the same
     * exception for any class not in MODEL_CLASSES.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(TopicEd.class)) {
            return TopicEdRealmProxy.getTableName();
        } else if (clazz.equals(Item.class)) {
            return ItemRealmProxy.getTableName();
        } else if (clazz.equals(PostItemValue.class)) {
            return PostItemValueRealmProxy.getTableName();
        } else if (clazz.equals(VideoItem.class)) {
            return VideoItemRealmProxy.getTableName();
        } else if (clazz.equals(CollectionAuthor.class)) {
            return CollectionAuthorRealmProxy.getTableName();
        } else if (clazz.equals(RatingCount.class)) {
            return RatingCountRealmProxy.getTableName();
        } else if (clazz.equals(CourseCollection.class)) {
            return CourseCollectionRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The proxy constructors used here take no arguments, so the realm, row, column info,
     * default-value flag and excluded fields are staged in the shared object context before
     * construction. clazz.cast then turns the new proxy into the caller's model type.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass runs, so even a rejected class leaves values
            // in it. That is why the clear sits in finally rather than after the return
            // statements.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(TopicEd.class)) {
                return clazz.cast(new TopicEdRealmProxy());
            } else if (clazz.equals(Item.class)) {
                return clazz.cast(new ItemRealmProxy());
            } else if (clazz.equals(PostItemValue.class)) {
                return clazz.cast(new PostItemValueRealmProxy());
            } else if (clazz.equals(VideoItem.class)) {
                return clazz.cast(new VideoItemRealmProxy());
            } else if (clazz.equals(CollectionAuthor.class)) {
                return clazz.cast(new CollectionAuthorRealmProxy());
            } else if (clazz.equals(RatingCount.class)) {
                return clazz.cast(new RatingCountRealmProxy());
            } else if (clazz.equals(CourseCollection.class)) {
                return clazz.cast(new CourseCollectionRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit path, including the missing-proxy exception, so values staged for
            // this row cannot linger in the context for the next object that is built.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set on each call; callers that need to change it must copy it
     * first.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Resolves the model class without calling checkClass. For example, a managed ItemRealmProxy
     * instance resolves to its superclass Item, while an unmanaged Item resolves to Item directly.
     * An unmanaged subclass of a model class matches no branch and throws. The update flag and
     * cache are passed to the proxy unchanged, and its result is cast back to E.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(TopicEd.class)) {
            return clazz.cast(TopicEdRealmProxy.copyOrUpdate(realm, (TopicEd) obj, update, cache));
        } else if (clazz.equals(Item.class)) {
            return clazz.cast(ItemRealmProxy.copyOrUpdate(realm, (Item) obj, update, cache));
        } else if (clazz.equals(PostItemValue.class)) {
            return clazz.cast(PostItemValueRealmProxy.copyOrUpdate(realm, (PostItemValue) obj, update, cache));
        } else if (clazz.equals(VideoItem.class)) {
            return clazz.cast(VideoItemRealmProxy.copyOrUpdate(realm, (VideoItem) obj, update, cache));
        } else if (clazz.equals(CollectionAuthor.class)) {
            return clazz.cast(CollectionAuthorRealmProxy.copyOrUpdate(realm, (CollectionAuthor) obj, update, cache));
        } else if (clazz.equals(RatingCount.class)) {
            return clazz.cast(RatingCountRealmProxy.copyOrUpdate(realm, (RatingCount) obj, update, cache));
        } else if (clazz.equals(CourseCollection.class)) {
            return clazz.cast(CourseCollectionRealmProxy.copyOrUpdate(realm, (CourseCollection) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Resolves the class the same way as copyOrUpdate and hands the object and the caller's cache
     * to the proxy's single-object insert. Nothing is returned, and any class outside the seven
     * throws.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(TopicEd.class)) {
            TopicEdRealmProxy.insert(realm, (TopicEd) object, cache);
        } else if (clazz.equals(Item.class)) {
            ItemRealmProxy.insert(realm, (Item) object, cache);
        } else if (clazz.equals(PostItemValue.class)) {
            PostItemValueRealmProxy.insert(realm, (PostItemValue) object, cache);
        } else if (clazz.equals(VideoItem.class)) {
            VideoItemRealmProxy.insert(realm, (VideoItem) object, cache);
        } else if (clazz.equals(CollectionAuthor.class)) {
            CollectionAuthorRealmProxy.insert(realm, (CollectionAuthor) object, cache);
        } else if (clazz.equals(RatingCount.class)) {
            RatingCountRealmProxy.insert(realm, (RatingCount) object, cache);
        } else if (clazz.equals(CourseCollection.class)) {
            CourseCollectionRealmProxy.insert(realm, (CourseCollection) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Picks the proxy from the first element only, so a collection is expected to hold one model
     * class; later elements of another class are still routed to the first element's proxy. For
     * example, with [a, b, c] of Item, a goes through ItemRealmProxy.insert(realm, a, cache), and
     * the iterator, now positioned at b, goes to ItemRealmProxy.insert(realm, iterator, cache).
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Stays null for an empty collection. In that case the method inserts nothing and throws
        // nothing.
        RealmModel object = null;
        // One cache, sized to the collection, is shared by the first-element call and the iterator
        // call, so both work from the same map.
        Map<RealmModel, Long> cache = new  HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  We access the first element to figure out the clazz for the routing below.
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(TopicEd.class)) {
                TopicEdRealmProxy.insert(realm, (TopicEd) object, cache);
            } else if (clazz.equals(Item.class)) {
                ItemRealmProxy.insert(realm, (Item) object, cache);
            } else if (clazz.equals(PostItemValue.class)) {
                PostItemValueRealmProxy.insert(realm, (PostItemValue) object, cache);
            } else if (clazz.equals(VideoItem.class)) {
                VideoItemRealmProxy.insert(realm, (VideoItem) object, cache);
            } else if (clazz.equals(CollectionAuthor.class)) {
                CollectionAuthorRealmProxy.insert(realm, (CollectionAuthor) object, cache);
            } else if (clazz.equals(RatingCount.class)) {
                RatingCountRealmProxy.insert(realm, (RatingCount) object, cache);
            } else if (clazz.equals(CourseCollection.class)) {
                CourseCollectionRealmProxy.insert(realm, (CourseCollection) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element, so the proxy receives only
            // the rest. A one-element collection skips this second dispatch entirely.
            if (iterator.hasNext()) {
                if (clazz.equals(TopicEd.class)) {
                    TopicEdRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Item.class)) {
                    ItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PostItemValue.class)) {
                    PostItemValueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(VideoItem.class)) {
                    VideoItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CollectionAuthor.class)) {
                    CollectionAuthorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RatingCount.class)) {
                    RatingCountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CourseCollection.class)) {
                    CourseCollectionRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same class resolution and routing as the single-object insert, but calls the proxy's
     * insertOrUpdate with the caller's cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(TopicEd.class)) {
            TopicEdRealmProxy.insertOrUpdate(realm, (TopicEd) obj, cache);
        } else if (clazz.equals(Item.class)) {
            ItemRealmProxy.insertOrUpdate(realm, (Item) obj, cache);
        } else if (clazz.equals(PostItemValue.class)) {
            PostItemValueRealmProxy.insertOrUpdate(realm, (PostItemValue) obj, cache);
        } else if (clazz.equals(VideoItem.class)) {
            VideoItemRealmProxy.insertOrUpdate(realm, (VideoItem) obj, cache);
        } else if (clazz.equals(CollectionAuthor.class)) {
            CollectionAuthorRealmProxy.insertOrUpdate(realm, (CollectionAuthor) obj, cache);
        } else if (clazz.equals(RatingCount.class)) {
            RatingCountRealmProxy.insertOrUpdate(realm, (RatingCount) obj, cache);
        } else if (clazz.equals(CourseCollection.class)) {
            CourseCollectionRealmProxy.insertOrUpdate(realm, (CourseCollection) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same first-element routing as the bulk insert. An empty collection is a no-op, the first
     * element is handled singly, and the partly consumed iterator carries the remaining elements
     * to the same proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Shared between the first-element call and the iterator call below, as in the bulk
        // insert.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  We access the first element to figure out the clazz for the routing below.
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(TopicEd.class)) {
                TopicEdRealmProxy.insertOrUpdate(realm, (TopicEd) object, cache);
            } else if (clazz.equals(Item.class)) {
                ItemRealmProxy.insertOrUpdate(realm, (Item) object, cache);
            } else if (clazz.equals(PostItemValue.class)) {
                PostItemValueRealmProxy.insertOrUpdate(realm, (PostItemValue) object, cache);
            } else if (clazz.equals(VideoItem.class)) {
                VideoItemRealmProxy.insertOrUpdate(realm, (VideoItem) object, cache);
            } else if (clazz.equals(CollectionAuthor.class)) {
                CollectionAuthorRealmProxy.insertOrUpdate(realm, (CollectionAuthor) object, cache);
            } else if (clazz.equals(RatingCount.class)) {
                RatingCountRealmProxy.insertOrUpdate(realm, (RatingCount) object, cache);
            } else if (clazz.equals(CourseCollection.class)) {
                CourseCollectionRealmProxy.insertOrUpdate(realm, (CourseCollection) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Reached only when the collection has a second element. The clazz found from the
            // first element decides the proxy for all remaining ones.
            if (iterator.hasNext()) {
                if (clazz.equals(TopicEd.class)) {
                    TopicEdRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Item.class)) {
                    ItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PostItemValue.class)) {
                    PostItemValueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VideoItem.class)) {
                    VideoItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CollectionAuthor.class)) {
                    CollectionAuthorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RatingCount.class)) {
                    RatingCountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CourseCollection.class)) {
                    CourseCollectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Here the caller supplies the target class instead of an object. checkClass runs first, the
     * JSON object and update flag go to the proxy unchanged, and any JSONException raised there
     * propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(TopicEd.class)) {
            return clazz.cast(TopicEdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Item.class)) {
            return clazz.cast(ItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PostItemValue.class)) {
            return clazz.cast(PostItemValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VideoItem.class)) {
            return clazz.cast(VideoItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CollectionAuthor.class)) {
            return clazz.cast(CollectionAuthorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RatingCount.class)) {
            return clazz.cast(RatingCountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CourseCollection.class)) {
            return clazz.cast(CourseCollectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from the stream through the selected proxy. It takes no update flag, and an
     * IOException from reading propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(TopicEd.class)) {
            return clazz.cast(TopicEdRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Item.class)) {
            return clazz.cast(ItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PostItemValue.class)) {
            return clazz.cast(PostItemValueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VideoItem.class)) {
            return clazz.cast(VideoItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CollectionAuthor.class)) {
            return clazz.cast(CollectionAuthorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RatingCount.class)) {
            return clazz.cast(RatingCountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CourseCollection.class)) {
            return clazz.cast(CourseCollectionRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Unlike copyOrUpdate, this always takes the superclass, so realmObject must be a managed
     * proxy. An unmanaged model instance resolves to its parent type, matches no branch and
     * throws. Each proxy copy starts at depth 0, bounded by maxDepth, and shares the caller's
     * cache.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a generated proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(TopicEd.class)) {
            return clazz.cast(TopicEdRealmProxy.createDetachedCopy((TopicEd) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Item.class)) {
            return clazz.cast(ItemRealmProxy.createDetachedCopy((Item) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PostItemValue.class)) {
            return clazz.cast(PostItemValueRealmProxy.createDetachedCopy((PostItemValue) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VideoItem.class)) {
            return clazz.cast(VideoItemRealmProxy.createDetachedCopy((VideoItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CollectionAuthor.class)) {
            return clazz.cast(CollectionAuthorRealmProxy.createDetachedCopy((CollectionAuthor) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RatingCount.class)) {
            return clazz.cast(RatingCountRealmProxy.createDetachedCopy((RatingCount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CourseCollection.class)) {
            return clazz.cast(CourseCollectionRealmProxy.createDetachedCopy((CourseCollection) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true; nothing in this class reads it.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
