// Stand-in for the meeting SDK's room (the SDK can't be had here): filled by VoipEngine from the
// engine's room JSON.
package com.volcengine.meeting.sdk;

public class VCRoom {
    public String roomId;
    public String session;
    /** The room's JSON (roomNumber, roomName, shareScreenRole, joinMuted...). */
    public String metadata;
    public long startedAt;
}
