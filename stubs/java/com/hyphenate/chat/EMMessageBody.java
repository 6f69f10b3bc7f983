package com.hyphenate.chat;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK: what a message carries; one subclass a message type.
 */
public abstract class EMMessageBody {
}
