// Stand-in for the meeting SDK's media kind (the SDK can't be had here). The values are the ones
// the native engine numbers streams by; 3 is what VoipEngine falls back to for a stream of no kind.
package com.volcengine.meeting.sdk;

public enum VCMediaKind {
    AUDIO(0),
    VIDEO(1),
    SCREEN(2),
    INVALID(3);

    private final int mValue;

    VCMediaKind(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * A value the engine does not know gives INVALID.
     */
    public static VCMediaKind valueOf(int value) {
        for (VCMediaKind kind : values()) {
            if (kind.mValue == value) {
                return kind;
            }
        }
        return INVALID;
    }
}
