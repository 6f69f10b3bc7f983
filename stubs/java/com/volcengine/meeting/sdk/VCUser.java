// Stand-in for the meeting SDK's user of a room (the SDK can't be had here): filled by VoipEngine
// from the engine's user JSON.
package com.volcengine.meeting.sdk;

public class VCUser {
    public String userId;
    public String session;
    /** The JSON the user joined with or last set (nickname, role, muted, video, screen...). */
    public String metadata;
    /** Set on leaving: what the user left with. */
    public String message;
    public long startedAt;
    /** Whether the user publishes audio, video or the screen. */
    public boolean audio;
    public boolean video;
    public boolean screen;
    public boolean muted;
    public int volume;
}
