/*
 * Checks that the message-reaction and quote model classes survive Android Parcel serialization.
 * Each test builds an object, sends it through roundTrip to write it, rewind and rebuild it with
 * the class's CREATOR, then compares the fields one by one. Robolectric supplies a working Parcel
 * on the JVM. Several tests also pass default or partly-filled objects to check that absent
 * optional fields come back as null.
 */
package io.rong.imlib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {

    /**
     * Uses flags 0, and always recycles the parcel in finally, so it returns to the pool even when
     * writing or createFromParcel throws; the rebuilt object is returned before the recycle runs.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Writing leaves the data position at the end, so without this rewind createFromParcel
            // would start reading past the written bytes.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Compares users by position, userId and reactionTime, so a dropped, reordered or altered
     * entry fails; the size check first keeps get(i) from going out of range.
     */
    private static void assertUsers(MessageReactionUser[] expected, java.util.List<MessageReactionUser> actual) {
        assertEquals(expected.length, actual.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i].getUserId(), actual.get(i).getUserId());
            assertEquals(expected[i].getReactionTime(), actual.get(i).getReactionTime());
        }
    }

    /**
     * Two users with distinct ids and times (11 and 22), so swapping them or losing one shows up
     * in assertUsers.
     */
    private static final MessageReactionUser[] USERS = {
        new MessageReactionUser("u1", 11L), new MessageReactionUser("u2", 22L)
    };

    @Test
    public void messageReactionWithUsers() {
        MessageReaction reaction = new MessageReaction();
        reaction.setMessageUId("M1");
        reaction.setReactionId("smile");
        reaction.setHasCurrentUserReacted(true);
        reaction.setUsers(Arrays.asList(USERS));
        // Here totalCount equals the user count, but it is set separately from the list.
        reaction.setTotalCount(2);
        reaction.setReactionTime(1234L);

        MessageReaction back = roundTrip(reaction, MessageReaction.CREATOR);
        assertEquals("M1", back.getMessageUId());
        assertEquals("smile", back.getReactionId());
        assertEquals(true, back.isHasCurrentUserReacted());
        assertUsers(USERS, back.getUsers());
        assertEquals(2, back.getTotalCount());
        assertEquals(1234L, back.getReactionTime());
    }

    @Test
    public void messageReactionEventDataWithAndWithoutOperationType() {
        MessageReactionEventData data = new MessageReactionEventData();
        data.setConversationIdentifier(new ConversationIdentifier("t1", "c1"));
        data.setMessageUId("M2");
        data.setReactionId("heart");
        data.setOperationType(MessageReactionOperationType.REMOVE);
        data.setUsers(Arrays.asList(USERS));
        // A totalCount of 5 with only two users shows the count is carried as its own value and
        // not derived from the list size.
        data.setTotalCount(5);

        MessageReactionEventData back = roundTrip(data, MessageReactionEventData.CREATOR);
        assertEquals("t1", back.getConversationIdentifier().getTargetId());
        assertEquals("c1", back.getConversationIdentifier().getChannelId());
        assertEquals("M2", back.getMessageUId());
        assertEquals("heart", back.getReactionId());
        assertEquals(MessageReactionOperationType.REMOVE, back.getOperationType());
        assertUsers(USERS, back.getUsers());
        assertEquals(5, back.getTotalCount());

        // A default instance checks that an unset operation type and conversation identifier are
        // written in a form that reads back as null instead of failing.
        MessageReactionEventData empty = roundTrip(new MessageReactionEventData(), MessageReactionEventData.CREATOR);
        assertNull(empty.getOperationType());
        assertNull(empty.getConversationIdentifier());
    }

    @Test
    public void reactionQueryParams() {
        // The two-argument constructor gives the message id and count, while the page token is set
        // afterwards and must also survive.
        GetMessageReactionsParam reactions = new GetMessageReactionsParam("M3", 20);
        reactions.setPageToken("p1");
        GetMessageReactionsParam reactionsBack = roundTrip(reactions, GetMessageReactionsParam.CREATOR);
        assertEquals("M3", reactionsBack.getMessageUId());
        assertEquals(20, reactionsBack.getCount());
        assertEquals("p1", reactionsBack.getPageToken());

        GetMessageReactionUsersParam users = new GetMessageReactionUsersParam("M4", "smile", 10);
        users.setPageToken("p2");
        GetMessageReactionUsersParam usersBack = roundTrip(users, GetMessageReactionUsersParam.CREATOR);
        assertEquals("M4", usersBack.getMessageUId());
        assertEquals("smile", usersBack.getReactionId());
        assertEquals(10, usersBack.getCount());
        assertEquals("p2", usersBack.getPageToken());

        // The list of message ids must come back with both elements in the same order, since List
        // equality is order-sensitive.
        MessageReactionSummaryQueryParam summary = roundTrip(new MessageReactionSummaryQueryParam(
                new ConversationIdentifier("t2", "c2"), Arrays.asList("M5", "M6")), MessageReactionSummaryQueryParam.CREATOR);
        assertEquals("t2", summary.getConversationIdentifier().getTargetId());
        assertEquals("c2", summary.getConversationIdentifier().getChannelId());
        assertEquals(Arrays.asList("M5", "M6"), summary.getMessageUIds());
    }

    @Test
    public void updateMessageReactionParamWithAndWithoutPushConfig() {
        UpdateMessageReactionParam param = new UpdateMessageReactionParam("M7", "like");
        param.setPushConfig(new MessagePushConfig("title", "content"));
        UpdateMessageReactionParam back = roundTrip(param, UpdateMessageReactionParam.CREATOR);
        assertEquals("M7", back.getMessageUId());
        assertEquals("like", back.getReactionId());
        assertEquals("title", back.getPushConfig().getPushTitle());
        assertEquals("content", back.getPushConfig().getPushContent());

        // Without a push config, the object must read back as null rather than as an empty config.
        UpdateMessageReactionParam plain =
                roundTrip(new UpdateMessageReactionParam("M8", "like"), UpdateMessageReactionParam.CREATOR);
        assertEquals("M8", plain.getMessageUId());
        assertNull(plain.getPushConfig());
    }

    @Test
    public void quoteInfoThroughParcelAndEquality() {
        // The round trip must keep equals and hashCode consistent, so the rebuilt copy can stand
        // in for the original in hashed collections.
        QuoteInfo recalled = new QuoteInfo("M9", "s1", "RC:TxtMsg", QuoteInfo.QuoteMessageStatus.RECALLED);
        QuoteInfo back = roundTrip(recalled, QuoteInfo.CREATOR);
        assertEquals(recalled, back);
        assertEquals(recalled.hashCode(), back.hashCode());
        assertEquals(QuoteInfo.QuoteMessageStatus.RECALLED, back.getQuoteMessageStatus());

        QuoteInfo nulls = roundTrip(new QuoteInfo(), QuoteInfo.CREATOR);
        assertNull(nulls.getMessageUId());
        assertNull(nulls.getSenderId());
        assertNull(nulls.getObjectName());
        // Equality must hold when every field is null, including the status.
        assertEquals(new QuoteInfo(null, null, null, null), nulls);

        // Differing only in status must make the objects unequal.
        assertNotEquals(recalled, new QuoteInfo("M9", "s1", "RC:TxtMsg", QuoteInfo.QuoteMessageStatus.DELETED));
        // The test expects an out-of-range code such as 99 to fall back to DEFAULT.
        assertEquals(QuoteInfo.QuoteMessageStatus.DEFAULT, QuoteInfo.QuoteMessageStatus.setValue(99));
    }
}
