/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the hook through which meeting calls report events for a socket.io server.
 */
package standin;

import com.google.gson.JsonObject;

/**
 * Receives the socket.io events the meeting routes cause ("meeting_user_refresh",
 * "meeting_list", "update_role"), with the room they go to ("m_<meeting id>" or
 * "u_<user id>") and the payload. A socket.io server set with BackendServer.setEventSink passes
 * them on; by default they are dropped.
 */
public interface EventSink {

    EventSink NONE = (room, event, data) -> { };

    void emit(String room, String event, JsonObject data);
}
