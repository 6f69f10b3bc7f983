package com.hyphenate.exceptions;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK: a request the SDK could not carry out.
 */
public class HyphenateException extends Exception {

    public HyphenateException(String description) {
        super(description);
    }
}
