/*
 * Holds the inputs for replacing a stored message's content: a message id, the new content and
 * optional search words. The object can be filled by constructors, setters, the Builder, or from a
 * loosely typed map, and toMap turns it back into a map. The map constructor drops values of the
 * wrong type instead of throwing and records bad search words in searchWordsInvalid.
 * setSearchWords clears that flag, so only a map-built object can report invalid words.
 */
package cn.rongcloud.im.wrapper.params;

import cn.rongcloud.im.wrapper.messages.updatecontent.RCIMIWMessageUpdateContentBase;
import cn.rongcloud.im.wrapper.platform.RCIMIWPlatformConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RCIMIWSetLocalMessageContentParams {
    private int messageId;
    private RCIMIWMessageUpdateContentBase updateContent;
    private List<String> searchWords;
    /**
     * Set only by the map constructor, when "searchWords" is present but not a list or holds a
     * non-string element. Cleared by setSearchWords.
     */
    private boolean searchWordsInvalid;

    public RCIMIWSetLocalMessageContentParams() {
    }

    public RCIMIWSetLocalMessageContentParams(int messageId, RCIMIWMessageUpdateContentBase updateContent) {
        this.messageId = messageId;
        this.updateContent = updateContent;
    }

    /**
     * A null map leaves every field at its default. A missing or non-numeric "messageId" leaves
     * messageId at 0, and the other keys are still read.
     */
    public RCIMIWSetLocalMessageContentParams(Map<String, Object> data) {
        if (data == null) return;
        Object mid = data.get("messageId");
        if (mid instanceof Number) {
            this.messageId = ((Number) mid).intValue();
        }
        Object updateContentObj = data.get("updateContent");
        if (updateContentObj instanceof Map) {
            this.updateContent = RCIMIWPlatformConverter.convertMessageUpdateContent((Map) updateContentObj);
        }
        Object searchWordsObj = data.get("searchWords");
        // Bad elements are skipped while the good ones are kept. For example, ["a", 5, "b"] yields
        // ["a", "b"] with searchWordsInvalid set to true.
        if (searchWordsObj instanceof List) {
            this.searchWords = new ArrayList<>();
            for (Object item : (List<?>) searchWordsObj) {
                if (item instanceof String) {
                    this.searchWords.add((String) item);
                } else {
                    this.searchWordsInvalid = true;
                }
            }
        } else if (searchWordsObj != null) {
            this.searchWordsInvalid = true;
        }
    }

    /**
     * updateContent is always written and passes through the converter even when null. The
     * searchWords key is left out when null, so a missing list stays missing after a round trip.
     * The list itself is put into the map, not a copy.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("messageId", messageId);
        map.put("updateContent", RCIMIWPlatformConverter.convertMessageUpdateContent(updateContent));
        if (searchWords != null) {
            map.put("searchWords", searchWords);
        }
        return map;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public RCIMIWMessageUpdateContentBase getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(RCIMIWMessageUpdateContentBase updateContent) {
        this.updateContent = updateContent;
    }

    public List<String> getSearchWords() {
        return searchWords;
    }

    public void setSearchWords(List<String> searchWords) {
        this.searchWords = searchWords;
        // Any caller-supplied typed list, including null, counts as valid, so the flag is reset.
        this.searchWordsInvalid = false;
    }

    public boolean isSearchWordsInvalid() {
        return searchWordsInvalid;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private int messageId;
        private RCIMIWMessageUpdateContentBase updateContent;
        private List<String> searchWords;

        public Builder setMessageId(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setUpdateContent(RCIMIWMessageUpdateContentBase updateContent) {
            this.updateContent = updateContent;
            return this;
        }

        public Builder setSearchWords(List<String> searchWords) {
            this.searchWords = searchWords;
            return this;
        }

        /**
         * The words go through setSearchWords, so a built object always has searchWordsInvalid
         * false, and unset words stay null.
         */
        public RCIMIWSetLocalMessageContentParams build() {
            RCIMIWSetLocalMessageContentParams params = new RCIMIWSetLocalMessageContentParams(messageId, updateContent);
            params.setSearchWords(searchWords);
            return params;
        }
    }
}
