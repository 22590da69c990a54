/*
 * Lists how a reaction changed, gives each kind a fixed int value, and maps an int back to its
 * kind.
 */
package io.rong.imlib.model;

/**
 * How a reaction changed. The values travel in parcels, so 0 is left for "none".
 */
public enum MessageReactionOperationType {
    ADD(1),
    REMOVE(2);

    private final int value;

    MessageReactionOperationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type with this value, or null for a value no type has.
     */
    public static MessageReactionOperationType valueOf(int value) {
        // A linear scan of the constants: valueOf(1) gives ADD, valueOf(2) gives REMOVE, and 0 or
        // any other value gives null.
        for (MessageReactionOperationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
