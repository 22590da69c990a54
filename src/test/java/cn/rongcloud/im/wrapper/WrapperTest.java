/*
 * Checks the wrapper's map conversions: information notifications built from maps and from SDK
 * messages, every update-content type round-tripping through the converter, inputs the converter
 * rejects, and the set-local-message-content params with their search-word checks. Maps are
 * compared with equals, so keys and boxed value types, such as Long against Integer, must both
 * come back unchanged.
 */
package cn.rongcloud.im.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.im.wrapper.constants.RCIMIWMessageType;
import cn.rongcloud.im.wrapper.messages.RCIMIWInformationNotificationMessage;
import cn.rongcloud.im.wrapper.messages.RCIMIWMessage;
import cn.rongcloud.im.wrapper.messages.updatecontent.*;
import cn.rongcloud.im.wrapper.params.RCIMIWSetLocalMessageContentParams;
import cn.rongcloud.im.wrapper.platform.RCIMIWPlatformConverter;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class WrapperTest {

    /**
     * Pairs up alternating keys and values. An odd count throws ArrayIndexOutOfBoundsException,
     * and a repeated key keeps its last value.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void informationNotificationFromMapAndFromSdkMessage() {
        assertEquals("hello", new RCIMIWInformationNotificationMessage(map("message", "hello")).getMessage());

        Map<String, Object> converted =
                RCIMIWMessage.convertMessage(new Message(7, "UID-7", new InformationNotificationMessage("joined")));
        // The SDK path yields the subclass's "message" key plus the base keys, with type 0 for
        // INFORMATION_NOTIFICATION.
        assertEquals(map("message", "joined", "messageType", RCIMIWMessageType.INFORMATION_NOTIFICATION.ordinal(),
                "messageId", 7, "messageUId", "UID-7"), converted);

        // Content that has no wrapper class gives null, not an empty map.
        assertNull(RCIMIWMessage.convertMessage(new Message(8, "UID-8", new MessageContent() {})));
    }

    @Test
    public void converterBuildsEachUpdateContentAndWritesItBack() {
        // Each row holds the type, the expected class and then key/value pairs. Sizes are Long and
        // dimensions are Integer, so the written-back values must keep those boxed types.
        Object[][] cases = {
            {RCIMIWMessageType.FILE, RCIMIWFileMessageUpdateContent.class, "name", "a.txt", "size", 10L, "fileType", "txt"},
            {RCIMIWMessageType.GIF, RCIMIWGIFMessageUpdateContent.class, "width", 1, "height", 2, "size", 3L},
            {RCIMIWMessageType.IMAGE, RCIMIWImageMessageUpdateContent.class, "thumbnailBase64String", "AAAA", "thumWidth", 4, "thumHeight", 5},
            {RCIMIWMessageType.SIGHT, RCIMIWSightMessageUpdateContent.class, "duration", 6, "name", "v.mp4", "size", 7L},
            {RCIMIWMessageType.VOICE, RCIMIWVoiceMessageUpdateContent.class, "duration", 8},
            {RCIMIWMessageType.COMBINE_V2, RCIMIWCombineV2MessageUpdateContent.class},
            {RCIMIWMessageType.LOCATION, RCIMIWLocationMessageUpdateContent.class, "longitude", 116.5, "latitude", 39.9, "poiName", "poi", "thumbnailPath", "/t.png"},
        };
        for (Object[] c : cases) {
            RCIMIWMessageType type = (RCIMIWMessageType) c[0];
            // Skipping the first two cells leaves only the field pairs; COMBINE_V2 has none, so
            // its row checks only the type.
            Map<String, Object> fields = map(Arrays.copyOfRange(c, 2, c.length));
            fields.put("messageType", type.ordinal());
            Map<String, Object> input = new HashMap<>(fields);
            // local and remote are added to the input only, to show which types write them back.
            input.put("local", "/local/" + type);
            input.put("remote", "https://remote/" + type);

            RCIMIWMessageUpdateContentBase content = RCIMIWPlatformConverter.convertMessageUpdateContent(input);
            assertSame(c[1], content.getClass());
            assertEquals(type, content.getMessageType());
            // Location content writes back only the fields without local and remote, while every
            // other type here returns the full input.
            Map<String, Object> expected = type == RCIMIWMessageType.LOCATION ? fields : input;
            // The type's name is the failure message, so a failing row names itself.
            assertEquals(type.toString(), expected, RCIMIWPlatformConverter.convertMessageUpdateContent(content));
        }
    }

    @Test
    public void converterRejectsUnknownTypesAndTruncatesFractions() {
        // The cast selects the map overload, because a bare null would be ambiguous between the
        // two overloads.
        assertNull(RCIMIWPlatformConverter.convertMessageUpdateContent((Map<String, Object>) null));
        // values().length is 8, one past LOCATION's ordinal 7, so it names no type.
        assertNull(RCIMIWPlatformConverter.convertMessageUpdateContent(map("messageType", RCIMIWMessageType.values().length)));
        assertNull(RCIMIWPlatformConverter.convertMessageUpdateContent(map("messageType", -1)));
        // Without messageType there is no type, so the result is null even though the fields
        // themselves are valid.
        assertNull(RCIMIWPlatformConverter.convertMessageUpdateContent(map("name", "a.txt")));
        // Ordinal 0 is a real message type, but the switch gives it no update content.
        assertNull(RCIMIWPlatformConverter.convertMessageUpdateContent(
                map("messageType", RCIMIWMessageType.INFORMATION_NOTIFICATION.ordinal())));
        assertNull(RCIMIWPlatformConverter.convertMessageUpdateContent((RCIMIWMessageUpdateContentBase) null));

        // GIF's ordinal 2 plus 0.9 is the Double 2.9, which still selects GIF, and the width 120.7
        // is stored as 120: both are truncated, not rounded.
        RCIMIWGIFMessageUpdateContent gif = (RCIMIWGIFMessageUpdateContent) RCIMIWPlatformConverter
                .convertMessageUpdateContent(map("messageType", RCIMIWMessageType.GIF.ordinal() + 0.9, "width", 120.7));
        assertEquals(Integer.valueOf(120), gif.getWidth());
    }

    @Test
    public void setLocalMessageContentParamsFromMapAndBack() {
        // The update is VOICE, ordinal 5, with duration 3. The nested map has to be converted into
        // content and back again for toMap to equal the input.
        Map<String, Object> update = map("messageType", RCIMIWMessageType.VOICE.ordinal(), "duration", 3);
        Map<String, Object> input = map("messageId", 42, "updateContent", update, "searchWords", Arrays.asList("a", "b"));
        RCIMIWSetLocalMessageContentParams params = new RCIMIWSetLocalMessageContentParams(input);

        assertEquals(42, params.getMessageId());
        assertTrue(params.getUpdateContent() instanceof RCIMIWVoiceMessageUpdateContent);
        assertFalse(params.isSearchWordsInvalid());
        assertEquals(input, params.toMap());
    }

    @Test
    public void setLocalMessageContentParamsFlagsInvalidSearchWords() {
        // A list that mixes types keeps only its strings, here "a" and "b", and flags the whole
        // list as invalid.
        RCIMIWSetLocalMessageContentParams mixed =
                new RCIMIWSetLocalMessageContentParams(map("searchWords", Arrays.asList("a", 1, "b")));
        assertEquals(Arrays.asList("a", "b"), mixed.getSearchWords());
        assertTrue(mixed.isSearchWordsInvalid());

        // A value that is not a list is dropped entirely and is also flagged, and toMap then
        // leaves the key out.
        RCIMIWSetLocalMessageContentParams notList = new RCIMIWSetLocalMessageContentParams(map("searchWords", "a"));
        assertNull(notList.getSearchWords());
        assertTrue(notList.isSearchWordsInvalid());
        assertFalse(notList.toMap().containsKey("searchWords"));

        List<String> words = Arrays.asList("x");
        // Params made by the builder are not flagged, even when they have no search words, unlike
        // a map whose value was unusable.
        RCIMIWSetLocalMessageContentParams built = RCIMIWSetLocalMessageContentParams.builder()
                .setMessageId(5).setSearchWords(words).build();
        assertFalse(built.isSearchWordsInvalid());
        assertFalse(RCIMIWSetLocalMessageContentParams.builder().build().isSearchWordsInvalid());
        // A null updateContent is still written as a key, whereas absent search words are left
        // out, as the notList case shows.
        assertEquals(map("messageId", 5, "updateContent", null, "searchWords", words), built.toMap());
    }
}
