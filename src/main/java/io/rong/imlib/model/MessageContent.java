package io.rong.imlib.model;

/**
 * Base of every message content carried by a {@link Message}.
 */
public abstract class MessageContent {}
