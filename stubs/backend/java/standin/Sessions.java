/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the login tokens it has issued.
 */
package standin;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Tokens issued by the login-type answers, kept in memory: an app token per login, and with it a
 * meeting ("xinglin") token for the meeting routes. Both lead to the user's id.
 */
final class Sessions {

    static final class Session {
        final String token;
        final int userId;
        final boolean meeting;

        Session(String token, int userId, boolean meeting) {
            this.token = token;
            this.userId = userId;
            this.meeting = meeting;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> byToken = new HashMap<>();

    private String newToken(String prefix) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder(prefix);
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    String issue(int userId) {
        Session s = new Session(newToken("t"), userId, false);
        byToken.put(s.token, s);
        return s.token;
    }

    String issueMeeting(int userId) {
        Session s = new Session(newToken("m"), userId, true);
        byToken.put(s.token, s);
        return s.token;
    }

    /** The session of a token; a meeting token counts only when meetingAllowed. */
    Session find(String token, boolean meetingAllowed) {
        Session s = token == null ? null : byToken.get(token);
        if (s == null || (s.meeting && !meetingAllowed)) {
            return null;
        }
        return s;
    }

    /** Ends every app session of a user (used when the password changes). */
    void dropUser(int userId) {
        byToken.values().removeIf(s -> s.userId == userId && !s.meeting);
    }
}
