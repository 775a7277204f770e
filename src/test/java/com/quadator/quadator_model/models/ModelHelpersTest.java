/*
 * Exercises model helpers that need no server: the Gson deserializers for educator items and
 * learner courses, FeedNode decoding, TopologyNode parceling and ancestor text, NumberUtil short
 * formatting, and PrivateUser naming and equality. Educator JSON is parsed with the module's Gson
 * and its exclusion strategy. Learner JSON goes through a Retrofit response converter built from
 * the module's converter factory, so both decoding paths are covered.
 */
package com.quadator.quadator_model.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.quadator.quadator_model.daggermodules.NetworkResponseConverterModule;
import com.quadator.quadator_model.utils.NumberUtil;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class ModelHelpersTest {
    private final NetworkResponseConverterModule module = new NetworkResponseConverterModule();

    /** Decodes a body the way the learner API's converter (Course and CourseItem deserializers) does. */
    private <T> T learnerBody(Class<T> type, String json) throws Exception {
        // Retrofit's builder requires a base URL, but no request is made; only the body converter
        // is used.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addConverterFactory(module.getGsonConverterFactory()).build();
        return retrofit.<T>responseBodyConverter(type, new Annotation[0])
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void deserializersReadPostsQuizzesAndRejectItemsWithoutValue() throws Exception {
        Gson educatorGson = module.getGson(module.getExclusionStrategy());
        Item post = educatorGson.fromJson("{\"type\":\"post\",\"rank\":3,\"value\":{\"uid\":\"p1\",\"localUid\":\"\"}}", Item.class);
        assertEquals("post", post.type);
        assertEquals(3, post.rank);
        assertEquals("p1", post.postItem.uid);
        // An item without value decodes to null, not to an item with a missing post.
        assertNull(educatorGson.fromJson("{\"type\":\"post\",\"rank\":3}", Item.class));

        CourseItem quiz = learnerBody(CourseItem.class, "{\"type\":\"quiz\",\"rank\":2,\"value\":{\"uid\":\"q1\"}}");
        assertTrue(quiz.isQuiz());
        assertEquals("q1", quiz.getItemUid());
        assertEquals(2, quiz.rank);
        CourseItem lesson = learnerBody(CourseItem.class, "{\"type\":\"post\",\"value\":{\"uid\":\"l1\",\"title\":\"Intro\"}}");
        assertEquals("l1", lesson.getItemUid());
        // rank is absent from this JSON, so it keeps the default 0.
        assertEquals(0, lesson.rank);
        // A quiz without value is rejected as null on the learner path as well.
        assertNull(learnerBody(CourseItem.class, "{\"type\":\"quiz\"}"));

        Course course = learnerBody(Course.class, "{\"uid\":\"c1\",\"name\":\"Algebra\",\"item_count\":4}");
        assertEquals("Algebra", course.name);
        assertEquals(4, course.item_count);
    }

    @Test
    public void feedNodeDecodesDataByItsTypeCode() {
        FeedNode node = new FeedNode();
        node.data = JsonParser.parseString("[{\"uid\":\"u1\",\"username\":\"ann\"},{\"uid\":\"u2\"}]").getAsJsonArray();
        // data_type 0 decodes the array as PublicUser, 8 as QuadatorPlusCourse, and 2 decodes
        // nothing, giving null.
        node.data_type = 0;
        List<?> users = node.getData();
        assertEquals(2, users.size());
        assertEquals("ann", ((PublicUser) users.get(0)).username);
        node.data_type = 8;
        assertTrue(node.getData().get(0) instanceof QuadatorPlusCourse);
        node.data_type = 2;
        assertNull(node.getData());
        // With meta null, getLink and getCount give an empty string and 0 instead of throwing.
        node.meta = null;
        assertEquals("", node.getLink());
        assertEquals(0, node.getCount());
    }

    @Test
    public void topologyNodeSurvivesAParcelAndNamesItsAncestors() {
        TopologyNode category = new TopologyNode("C", "c", "1");
        category.level = TopologyNode.CATEGORY;
        TopologyNode objective = new TopologyNode("O", "o", "2");
        objective.level = TopologyNode.OBJECTIVE;
        objective.parent = category;
        TopologyNode topic = new TopologyNode("T", "t", "3");
        topic.level = TopologyNode.TOPIC;
        topic.parent = objective;
        TopologyNode concept = new TopologyNode("X", "x", "4");
        concept.level = TopologyNode.CONCEPT;
        concept.parent = topic;
        concept.children = new ArrayList<>();
        concept.children.add(new TopologyNode("Y", "y", "5"));
        concept.has_educator_made_course = true;

        // Only the ancestors between the category and the node are named, objective then topic,
        // giving "O - T"; the category C is left out.
        assertEquals("O - T", concept.getTopologyString());

        Parcel parcel = Parcel.obtain();
        concept.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The round trip must restore level, children, the flag and the parent chain, since
        // getTopologyString still gives "O - T" afterwards.
        TopologyNode read = TopologyNode.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("4", read.uid);
        assertEquals(TopologyNode.CONCEPT, read.level);
        assertEquals("Y", read.children.get(0).name);
        assertEquals("O - T", read.getTopologyString());
        assertTrue(read.has_educator_made_course);
        assertEquals("Concept", read.getNextTopologyName());
    }

    @Test
    public void numberUtilTruncatesToOneDecimal() {
        // Values are truncated rather than rounded: 1599 is 1.599k, shown as 1.5k; 1000 gives 1k
        // and 12345 gives 12k with no decimal; 999999 stays 999k instead of rounding up to 1M.
        assertEquals("999", NumberUtil.format(999));
        assertEquals("1k", NumberUtil.format(1000));
        assertEquals("1.5k", NumberUtil.format(1599));
        assertEquals("12k", NumberUtil.format(12345));
        assertEquals("999k", NumberUtil.format(999_999));
        assertEquals("1M", NumberUtil.format(1_000_000));
        assertEquals("-1.5k", NumberUtil.format(-1500));
        // The most negative long, about -9.22×10^18, still formats, as -9.2E.
        assertEquals("-9.2E", NumberUtil.format(Long.MIN_VALUE));
    }

    @Test
    public void privateUserNameAndEqualityIgnoreLocalOnlyFields() {
        PrivateUser a = new PrivateUser();
        a.first_name = "Ann";
        // name() uses the first name alone when the last name is missing and joins both with a
        // space otherwise.
        assertEquals("Ann", a.name());
        a.last_name = "Lee";
        assertEquals("Ann Lee", a.name());
        PrivateUser b = new PrivateUser();
        b.first_name = "Ann";
        b.last_name = "Lee";
        b.readonly = true;
        b.jwt_token = "other";
        // equals ignores readonly and jwt_token but compares credits.
        assertEquals(a, b);
        b.credits = 5;
        assertFalse(a.equals(b));
    }
}
