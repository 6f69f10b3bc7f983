/*
 * Stand-in for the native meeting engine that VoipEngine loads as "bytemeet" (the real one, a
 * media engine with a renderer and a link to the media server, can't be had here).
 *
 * It keeps the rooms of this process in memory and plays the media server's part for them: it
 * answers VoipEngine's native methods and calls VoipEngine's callback methods back on the calling
 * thread, as the server would report: connect states, room joined and left, users joined and
 * left, streams published and unpublished (camera on/off, screen share started/stopped),
 * microphones muted and unmuted, metadata, custom messages, room closed and kick-outs. Media
 * frames are taken and dropped, remote audio reads as silence and renders are not drawn into.
 * RemoteUser's native methods act for the other participants of a room.
 *
 * A token is the JSON text that buildTestToken makes of VCEngine.Token (roomId, userId,
 * roomMetadata...). joinRoom and getAudioData take their arguments in the order VCEngineImpl
 * passes them: (token, user metadata) and (buffer, byte count, sample rate).
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* VCMediaKind values */
enum { AUDIO, VIDEO, SCREEN, KINDS };
/* indexes into VoipEngine.mConnectStates and mExitReasons */
enum { SIGNAL_CONNECTING = 1, SIGNAL_CONNECTED = 2 };
enum { ROOM_CLOSED = 3, KICK_OUT = 4, AUTH_FAILED = 6, USER_EXIST = 8 };
/* how a member's own engine is told that it is out of the room */
enum { TELL_NOTHING = -2, TELL_LEFT = -1 };

typedef struct engine engine;

typedef struct member {
    char *user_id, *session, *metadata;
    long long started_at;
    int published[KINDS], layers[KINDS], muted;
    engine *engine;                     /* NULL for a participant that RemoteUser acts for */
    struct member *next;
} member;

typedef struct room {
    char *room_id, *session, *metadata;
    long long started_at;
    member *members;                    /* in the order they joined */
    struct room *next;
} room;

struct engine {
    jobject java;                       /* global ref to the VoipEngine */
    int muted;                          /* microphone state at join, from the engine profile */
    room *room;
    member *self;
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static room *rooms;
static int sessions;

/* ---- callbacks: gathered under the lock, made after it is released ---- */

enum { SIG_V, SIG_I, SIG_IS, SIG_S, SIG_SS, SIG_SZ, SIG_SII };
static const char *const sigs[] = {
    "()V", "(I)V", "(ILjava/lang/String;)V", "(Ljava/lang/String;)V",
    "(Ljava/lang/String;Ljava/lang/String;)V", "(Ljava/lang/String;Z)V", "(Ljava/lang/String;II)V"
};

typedef struct {
    jobject target;                     /* global ref to the VoipEngine told */
    const char *name;
    int sig, i1, i2;
    char *s1, *s2;
} event;

typedef struct { event *v; int n; } events;

static char *dup(const char *s) { return s ? strdup(s) : NULL; }

static void push(JNIEnv *env, events *ev, engine *to, const char *name, int sig,
                 const char *s1, const char *s2, int i1, int i2) {
    ev->v = realloc(ev->v, (ev->n + 1) * sizeof(event));
    event e = { (*env)->NewGlobalRef(env, to->java), name, sig, i1, i2, dup(s1), dup(s2) };
    ev->v[ev->n++] = e;
}

static void tell_all(JNIEnv *env, events *ev, room *r, const char *name, int sig,
                     const char *s1, const char *s2, int i1) {
    for (member *m = r->members; m; m = m->next)
        if (m->engine) push(env, ev, m->engine, name, sig, s1, s2, i1, 0);
}

/* After an exception thrown by a callback, the rest are dropped and the exception goes up. */
static void deliver(JNIEnv *env, events *ev) {
    for (int i = 0; i < ev->n; i++) {
        event *e = &ev->v[i];
        if (!(*env)->ExceptionCheck(env)) {
            jclass cls = (*env)->GetObjectClass(env, e->target);
            jmethodID m = (*env)->GetMethodID(env, cls, e->name, sigs[e->sig]);
            jstring s1 = e->s1 ? (*env)->NewStringUTF(env, e->s1) : NULL;
            jstring s2 = e->s2 ? (*env)->NewStringUTF(env, e->s2) : NULL;
            if (m) {
                switch (e->sig) {
                case SIG_V: (*env)->CallVoidMethod(env, e->target, m); break;
                case SIG_I: (*env)->CallVoidMethod(env, e->target, m, e->i1); break;
                case SIG_IS: (*env)->CallVoidMethod(env, e->target, m, e->i1, s1); break;
                case SIG_S: (*env)->CallVoidMethod(env, e->target, m, s1); break;
                case SIG_SS: (*env)->CallVoidMethod(env, e->target, m, s1, s2); break;
                case SIG_SZ: (*env)->CallVoidMethod(env, e->target, m, s1, (jboolean) (e->i1 != 0)); break;
                case SIG_SII: (*env)->CallVoidMethod(env, e->target, m, s1, e->i1, e->i2); break;
                }
            }
            if (s1) (*env)->DeleteLocalRef(env, s1);
            if (s2) (*env)->DeleteLocalRef(env, s2);
            (*env)->DeleteLocalRef(env, cls);
        }
        (*env)->DeleteGlobalRef(env, e->target);
        free(e->s1);
        free(e->s2);
    }
    free(ev->v);
    ev->v = NULL;
    ev->n = 0;
}

/* ---- JSON out ---- */

typedef struct { char *p; size_t n; } buf;

static void add(buf *b, const char *s) {
    size_t len = strlen(s);
    b->p = realloc(b->p, b->n + len + 1);
    memcpy(b->p + b->n, s, len + 1);
    b->n += len;
}

static void add_str(buf *b, const char *s) {
    char c[8];
    add(b, "\"");
    for (s = s ? s : ""; *s; s++) {
        if (*s == '"' || *s == '\\') { c[0] = '\\'; c[1] = *s; c[2] = 0; }
        else if ((unsigned char) *s < 0x20) snprintf(c, sizeof c, "\\u%04x", *s);
        else { c[0] = *s; c[1] = 0; }
        add(b, c);
    }
    add(b, "\"");
}

static void add_key(buf *b, const char *key) {
    add(b, b->n && b->p[b->n - 1] != '{' ? ",\"" : "\"");
    add(b, key);
    add(b, "\":");
}

static void field_str(buf *b, const char *key, const char *val) { add_key(b, key); add_str(b, val); }

static void field_num(buf *b, const char *key, long long val) {
    char n[24];
    snprintf(n, sizeof n, "%lld", val);
    add_key(b, key);
    add(b, n);
}

static void field_bool(buf *b, const char *key, int val) { add_key(b, key); add(b, val ? "true" : "false"); }

static void add_user(buf *b, const member *m, const char *message) {
    add(b, "{");
    field_str(b, "userId", m->user_id);
    field_str(b, "session", m->session);
    field_str(b, "metadata", m->metadata);
    if (message) field_str(b, "message", message);
    field_num(b, "startedAt", m->started_at);
    field_bool(b, "audio", m->published[AUDIO]);
    field_bool(b, "video", m->published[VIDEO]);
    field_bool(b, "screen", m->published[SCREEN]);
    field_bool(b, "muted", m->muted);
    add(b, "}");
}

static void add_stream(buf *b, const member *m, int kind) {
    if (b->p[b->n - 1] != '[') add(b, ",");
    add(b, "{");
    field_str(b, "userId", m->user_id);
    field_num(b, "kind", kind);
    field_num(b, "layers", m->layers[kind]);
    field_bool(b, "muted", m->muted);
    add(b, "}");
}

/* the streams published in r, or only m's when m is given */
static char *streams(room *r, const member *m) {
    buf b = { NULL, 0 };
    add(&b, "[");
    for (member *o = r->members; o; o = o->next)
        for (int k = 0; k < KINDS; k++)
            if ((!m || o == m) && o->published[k]) add_stream(&b, o, k);
    add(&b, "]");
    return b.p;
}

static char *one_stream(const member *m, int kind) {
    buf b = { NULL, 0 };
    add(&b, "[");
    add_stream(&b, m, kind);
    add(&b, "]");
    return b.p;
}

/* ---- JSON in, through the org.json the Java side has ---- */

static char *from_java(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

static jobject json_parse(JNIEnv *env, jstring text) {
    if (!text) return NULL;
    jclass cls = (*env)->FindClass(env, "org/json/JSONObject");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;)V");
    jobject obj = (*env)->NewObject(env, cls, init, text);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        obj = NULL;
    }
    (*env)->DeleteLocalRef(env, cls);
    return obj;
}

static char *json_string(JNIEnv *env, jobject obj, const char *key) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID opt = (*env)->GetMethodID(env, cls, "optString", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring k = (*env)->NewStringUTF(env, key);
    char *val = from_java(env, (*env)->CallObjectMethod(env, obj, opt, k));
    (*env)->DeleteLocalRef(env, k);
    (*env)->DeleteLocalRef(env, cls);
    return val;
}

static int json_int(JNIEnv *env, jobject obj, const char *key, int fallback, int boolean) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jstring k = (*env)->NewStringUTF(env, key);
    int val = boolean
        ? (*env)->CallBooleanMethod(env, obj, (*env)->GetMethodID(env, cls, "optBoolean", "(Ljava/lang/String;Z)Z"), k, (jboolean) fallback)
        : (*env)->CallIntMethod(env, obj, (*env)->GetMethodID(env, cls, "optInt", "(Ljava/lang/String;I)I"), k, fallback);
    (*env)->DeleteLocalRef(env, k);
    (*env)->DeleteLocalRef(env, cls);
    return val;
}

/* ---- rooms ---- */

static long long now_ms(void) {
    struct timespec t;
    clock_gettime(CLOCK_REALTIME, &t);
    return t.tv_sec * 1000LL + t.tv_nsec / 1000000;
}

static char *new_session(void) {
    char s[32];
    snprintf(s, sizeof s, "session-%d", ++sessions);
    return strdup(s);
}

static room *find_room(const char *room_id) {
    for (room *r = rooms; r && room_id; r = r->next)
        if (!strcmp(r->room_id, room_id)) return r;
    return NULL;
}

static member *find_member(room *r, const char *user_id) {
    for (member *m = r ? r->members : NULL; m && user_id; m = m->next)
        if (!strcmp(m->user_id, user_id)) return m;
    return NULL;
}

static void free_member(member *m) {
    free(m->user_id);
    free(m->session);
    free(m->metadata);
    free(m);
}

static void free_room_if_empty(room *r) {
    if (r->members) return;
    for (room **p = &rooms; *p; p = &(*p)->next)
        if (*p == r) { *p = r->next; break; }
    free(r->room_id);
    free(r->session);
    free(r->metadata);
    free(r);
}

/* m's engine sees every stream of the room go, and is out of it */
static void part(JNIEnv *env, events *ev, room *r, member *m) {
    char *all = streams(r, NULL);
    if (strcmp(all, "[]")) push(env, ev, m->engine, "onStreamUnpublished", SIG_S, all, NULL, 0, 0);
    free(all);
    m->engine->room = NULL;
    m->engine->self = NULL;
}

/* Joins the room named in the token, making it if it is new. eng is NULL for a RemoteUser. */
static member *join(JNIEnv *env, events *ev, engine *eng, jstring token, const char *metadata) {
    jobject t = json_parse(env, token);
    char *room_id = t ? json_string(env, t, "roomId") : NULL;
    char *user_id = t ? json_string(env, t, "userId") : NULL;
    char *room_metadata = t ? json_string(env, t, "roomMetadata") : NULL;
    member *m = NULL;

    pthread_mutex_lock(&lock);
    room *r = find_room(room_id);
    if (!room_id || !*room_id || !user_id || !*user_id) {
        if (eng) push(env, ev, eng, "onExit", SIG_IS, "invalid token", NULL, AUTH_FAILED, 0);
    } else if (find_member(r, user_id)) {
        if (eng) push(env, ev, eng, "onExit", SIG_IS, "user already in the room", NULL, USER_EXIST, 0);
    } else {
        if (!r) {
            r = calloc(1, sizeof(room));
            r->room_id = strdup(room_id);
            r->session = new_session();
            r->metadata = strdup(room_metadata);
            r->started_at = now_ms();
            r->next = rooms;
            rooms = r;
        }
        m = calloc(1, sizeof(member));
        m->user_id = strdup(user_id);
        m->session = new_session();
        m->metadata = strdup(metadata ? metadata : "");
        m->started_at = now_ms();
        m->muted = eng ? eng->muted : 0;
        m->engine = eng;

        buf user = { NULL, 0 };
        add_user(&user, m, NULL);
        buf users = { NULL, 0 };
        add(&users, "[");
        add_user(&users, m, NULL);
        add(&users, "]");
        tell_all(env, ev, r, "onUserJoinRoom", SIG_S, users.p, NULL, 0);

        if (eng) {
            buf others = { NULL, 0 }, rm = { NULL, 0 };
            add(&others, "[");
            for (member *o = r->members; o; o = o->next) {
                if (o != r->members) add(&others, ",");
                add_user(&others, o, NULL);
            }
            add(&others, "]");
            add(&rm, "{");
            field_str(&rm, "roomId", r->room_id);
            field_str(&rm, "session", r->session);
            field_str(&rm, "metadata", r->metadata);
            field_num(&rm, "startedAt", r->started_at);
            add(&rm, "}");
            char *published = streams(r, NULL);

            eng->room = r;
            eng->self = m;
            push(env, ev, eng, "onConnectStateChanged", SIG_I, NULL, NULL, SIGNAL_CONNECTING, 0);
            push(env, ev, eng, "onConnectStateChanged", SIG_I, NULL, NULL, SIGNAL_CONNECTED, 0);
            push(env, ev, eng, "onJoinRoomSuccess", SIG_SS, rm.p, user.p, 0, 0);
            if (r->members) push(env, ev, eng, "onUserJoinRoom", SIG_S, others.p, NULL, 0, 0);
            if (strcmp(published, "[]")) push(env, ev, eng, "onStreamPublished", SIG_S, published, NULL, 0, 0);
            free(others.p);
            free(rm.p);
            free(published);
        }
        member **end = &r->members;
        while (*end) end = &(*end)->next;
        *end = m;
        free(user.p);
        free(users.p);
    }
    pthread_mutex_unlock(&lock);
    free(room_id);
    free(user_id);
    free(room_metadata);
    return m;
}

/* Takes m out of r and tells the others; m's own engine is told as `how` says (an exit reason,
   TELL_LEFT or TELL_NOTHING). Called with the lock held. */
static void drop(JNIEnv *env, events *ev, room *r, member *m, const char *message, int how) {
    if (m->engine) {
        part(env, ev, r, m);
        if (how == TELL_LEFT) push(env, ev, m->engine, "onLeaveRoom", SIG_V, NULL, NULL, 0, 0);
        else if (how >= 0) push(env, ev, m->engine, "onExit", SIG_IS, message, NULL, how, 0);
    }
    for (member **p = &r->members; *p; p = &(*p)->next)
        if (*p == m) { *p = m->next; break; }

    for (int k = 0; k < KINDS; k++) {
        if (!m->published[k]) continue;
        char *s = one_stream(m, k);
        tell_all(env, ev, r, "onStreamUnpublished", SIG_S, s, NULL, 0);
        free(s);
    }
    buf users = { NULL, 0 };
    add(&users, "[");
    add_user(&users, m, message);
    add(&users, "]");
    tell_all(env, ev, r, "onUserLeaveRoom", SIG_S, users.p, NULL, 0);
    free(users.p);
    free_member(m);
    free_room_if_empty(r);
}

static void close_room(JNIEnv *env, events *ev, room *r, const char *message) {
    for (member *m = r->members; m; m = m->next)
        if (m->engine) {
            part(env, ev, r, m);
            push(env, ev, m->engine, "onExit", SIG_IS, message, NULL, ROOM_CLOSED, 0);
        }
    while (r->members) {
        member *m = r->members;
        r->members = m->next;
        free_member(m);
    }
    free_room_if_empty(r);
}

static void publish(JNIEnv *env, events *ev, room *r, member *m, int kind, int layers) {
    if (kind < 0 || kind >= KINDS) return;
    m->published[kind] = 1;
    m->layers[kind] = layers;
    char *s = one_stream(m, kind);
    tell_all(env, ev, r, "onStreamPublished", SIG_S, s, NULL, 0);
    free(s);
}

static void unpublish(JNIEnv *env, events *ev, room *r, member *m, int kind) {
    if (kind < 0 || kind >= KINDS || !m->published[kind]) return;
    m->published[kind] = 0;
    char *s = one_stream(m, kind);
    tell_all(env, ev, r, "onStreamUnpublished", SIG_S, s, NULL, 0);
    free(s);
}

static void mute(JNIEnv *env, events *ev, room *r, const char *user_id, int muted) {
    member *m = find_member(r, user_id);
    if (!m) return;
    m->muted = muted;
    tell_all(env, ev, r, "onStreamMuted", SIG_SZ, user_id, NULL, muted);
}

static void user_metadata(JNIEnv *env, events *ev, room *r, member *m, const char *metadata) {
    free(m->metadata);
    m->metadata = strdup(metadata ? metadata : "");
    tell_all(env, ev, r, "onUserMetadataUpdated", SIG_SS, m->user_id, m->metadata, 0);
}

static void room_metadata(JNIEnv *env, events *ev, room *r, const char *metadata) {
    free(r->metadata);
    r->metadata = strdup(metadata ? metadata : "");
    tell_all(env, ev, r, "onRoomMetadataUpdated", SIG_S, r->metadata, NULL, 0);
}

static void custom_message(JNIEnv *env, events *ev, room *r, member *from, jobjectArray to, const char *msg) {
    jsize n = to ? (*env)->GetArrayLength(env, to) : 0;
    for (jsize i = 0; i < n; i++) {
        jstring s = (*env)->GetObjectArrayElement(env, to, i);
        char *id = from_java(env, s);
        member *m = find_member(r, id);
        if (m && m->engine) push(env, ev, m->engine, "onCustomMessage", SIG_SS, from->user_id, msg, 0, 0);
        free(id);
        (*env)->DeleteLocalRef(env, s);
    }
}

/* ---- VoipEngine's native methods ---- */

#define ENGINE(name) Java_com_volcengine_meeting_engine_VoipEngine_##name
#define ENG ((engine *) (intptr_t) ctx)

/* The system profile (environment, device, paths) tells this stand-in nothing it needs. */
JNIEXPORT void JNICALL ENGINE(init)(JNIEnv *env, jclass cls, jstring profile) {}

JNIEXPORT void JNICALL ENGINE(deinit)(JNIEnv *env, jclass cls) {}

/* The stand-in writes no log of its own. */
JNIEXPORT void JNICALL ENGINE(nativeSetLogLevel)(JNIEnv *env, jclass cls, jint level) {}

/* The token is the token profile itself; join reads roomId and userId from it. */
JNIEXPORT jstring JNICALL ENGINE(buildTestToken)(JNIEnv *env, jclass cls, jstring profile) {
    return profile;
}

JNIEXPORT jlong JNICALL ENGINE(create)(JNIEnv *env, jobject thiz, jstring profile) {
    engine *eng = calloc(1, sizeof(engine));
    jobject p = json_parse(env, profile);
    eng->java = (*env)->NewGlobalRef(env, thiz);
    eng->muted = p ? json_int(env, p, "muted", 0, 1) : 0;
    return (jlong) (intptr_t) eng;
}

JNIEXPORT void JNICALL ENGINE(destroy)(JNIEnv *env, jobject thiz, jlong ctx) {
    events ev = { NULL, 0 };
    pthread_mutex_lock(&lock);
    if (ENG->room) drop(env, &ev, ENG->room, ENG->self, "", TELL_NOTHING);
    pthread_mutex_unlock(&lock);
    deliver(env, &ev);
    (*env)->DeleteGlobalRef(env, ENG->java);
    free(ENG);
}

JNIEXPORT jboolean JNICALL ENGINE(isInRoom)(JNIEnv *env, jobject thiz, jlong ctx) {
    pthread_mutex_lock(&lock);
    jboolean in = ENG->room != NULL;
    pthread_mutex_unlock(&lock);
    return in;
}

JNIEXPORT void JNICALL ENGINE(joinRoom)(JNIEnv *env, jobject thiz, jlong ctx, jstring token, jstring metadata) {
    events ev = { NULL, 0 };
    pthread_mutex_lock(&lock);
    int in = ENG->room != NULL;
    pthread_mutex_unlock(&lock);
    if (in) return;
    char *meta = from_java(env, metadata);
    join(env, &ev, ENG, token, meta);
    free(meta);
    deliver(env, &ev);
}

JNIEXPORT void JNICALL ENGINE(leaveRoom)(JNIEnv *env, jobject thiz, jlong ctx, jstring event) {
    events ev = { NULL, 0 };
    char *message = from_java(env, event);
    pthread_mutex_lock(&lock);
    if (ENG->room) drop(env, &ev, ENG->room, ENG->self, message, TELL_LEFT);
    pthread_mutex_unlock(&lock);
    free(message);
    deliver(env, &ev);
}

JNIEXPORT void JNICALL ENGINE(closeRoom)(JNIEnv *env, jobject thiz, jlong ctx, jstring event) {
    events ev = { NULL, 0 };
    char *message = from_java(env, event);
    pthread_mutex_lock(&lock);
    if (ENG->room) close_room(env, &ev, ENG->room, message);
    pthread_mutex_unlock(&lock);
    free(message);
    deliver(env, &ev);
}

JNIEXPORT void JNICALL ENGINE(kickOutUser)(JNIEnv *env, jobject thiz, jlong ctx, jstring userId) {
    events ev = { NULL, 0 };
    char *id = from_java(env, userId);
    pthread_mutex_lock(&lock);
    member *m = find_member(ENG->room, id);
    if (m) drop(env, &ev, ENG->room, m, "kicked out", KICK_OUT);
    pthread_mutex_unlock(&lock);
    free(id);
    deliver(env, &ev);
}

JNIEXPORT void JNICALL ENGINE(customMessage)(JNIEnv *env, jobject thiz, jlong ctx, jobjectArray userIds, jstring msg) {
    events ev = { NULL, 0 };
    char *text = from_java(env, msg);
    pthread_mutex_lock(&lock);
    if (ENG->room) custom_message(env, &ev, ENG->room, ENG->self, userIds, text);
    pthread_mutex_unlock(&lock);
    free(text);
    deliver(env, &ev);
}

JNIEXPORT void JNICALL ENGINE(updateUserMetadata)(JNIEnv *env, jobject thiz, jlong ctx, jstring metadata) {
    events ev = { NULL, 0 };
    char *text = from_java(env, metadata);
    pthread_mutex_lock(&lock);
    if (ENG->room) user_metadata(env, &ev, ENG->room, ENG->self, text);
    pthread_mutex_unlock(&lock);
    free(text);
    deliver(env, &ev);
}

JNIEXPORT void JNICALL ENGINE(updateRoomMetadata)(JNIEnv *env, jobject thiz, jlong ctx, jstring metadata) {
    events ev = { NULL, 0 };
    char *text = from_java(env, metadata);
    pthread_mutex_lock(&lock);
    if (ENG->room) room_metadata(env, &ev, ENG->room, text);
    pthread_mutex_unlock(&lock);
    free(text);
    deliver(env, &ev);
}

JNIEXPORT jobjectArray JNICALL ENGINE(getRemoteUsers)(JNIEnv *env, jobject thiz, jlong ctx) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    pthread_mutex_lock(&lock);
    int n = 0;
    for (member *m = ENG->room ? ENG->room->members : NULL; m; m = m->next)
        if (m != ENG->self) n++;
    jobjectArray users = (*env)->NewObjectArray(env, n, string, NULL);
    n = 0;
    for (member *m = ENG->room ? ENG->room->members : NULL; m; m = m->next) {
        if (m == ENG->self) continue;
        buf b = { NULL, 0 };
        add_user(&b, m, NULL);
        jstring s = (*env)->NewStringUTF(env, b.p);
        (*env)->SetObjectArrayElement(env, users, n++, s);
        (*env)->DeleteLocalRef(env, s);
        free(b.p);
    }
    pthread_mutex_unlock(&lock);
    return users;
}

JNIEXPORT jstring JNICALL ENGINE(getUser)(JNIEnv *env, jobject thiz, jlong ctx, jstring userId) {
    char *id = from_java(env, userId);
    buf b = { NULL, 0 };
    pthread_mutex_lock(&lock);
    member *m = find_member(ENG->room, id);
    if (m) add_user(&b, m, NULL);
    else add(&b, "{}");
    pthread_mutex_unlock(&lock);
    free(id);
    jstring s = (*env)->NewStringUTF(env, b.p);
    free(b.p);
    return s;
}

/* The profile's layers count for video; audio and screen have one. */
JNIEXPORT void JNICALL ENGINE(publish)(JNIEnv *env, jobject thiz, jlong ctx, jint kind, jstring profile) {
    events ev = { NULL, 0 };
    jobject p = kind == VIDEO ? json_parse(env, profile) : NULL;
    int layers = p ? json_int(env, p, "layers", 1, 0) : 1;
    pthread_mutex_lock(&lock);
    if (ENG->room) publish(env, &ev, ENG->room, ENG->self, kind, layers > 0 ? layers : 1);
    pthread_mutex_unlock(&lock);
    deliver(env, &ev);
}

JNIEXPORT void JNICALL ENGINE(unpublish)(JNIEnv *env, jobject thiz, jlong ctx, jint kind) {
    events ev = { NULL, 0 };
    pthread_mutex_lock(&lock);
    if (ENG->room) unpublish(env, &ev, ENG->room, ENG->self, kind);
    pthread_mutex_unlock(&lock);
    deliver(env, &ev);
}

/* A published stream is subscribed at once, at the asked layer or the highest it has. */
JNIEXPORT void JNICALL ENGINE(subscribe)(JNIEnv *env, jobject thiz, jlong ctx, jstring userId, jint kind, jint layer) {
    events ev = { NULL, 0 };
    char *id = from_java(env, userId);
    pthread_mutex_lock(&lock);
    member *m = find_member(ENG->room, id);
    if (m && kind >= 0 && kind < KINDS && m->published[kind]) {
        char *s = one_stream(m, kind);
        int top = m->layers[kind] - 1;
        push(env, &ev, ENG, "onStreamSubscribed", SIG_S, s, NULL, 0, 0);
        push(env, &ev, ENG, "onStreamSimulcasted", SIG_SII, id, NULL, kind, layer < top ? layer : top);
        free(s);
    }
    pthread_mutex_unlock(&lock);
    free(id);
    deliver(env, &ev);
}

JNIEXPORT void JNICALL ENGINE(unsubscribe)(JNIEnv *env, jobject thiz, jlong ctx, jstring userId, jint kind) {
    events ev = { NULL, 0 };
    char *id = from_java(env, userId);
    pthread_mutex_lock(&lock);
    member *m = find_member(ENG->room, id);
    if (m && kind >= 0 && kind < KINDS) {
        char *s = one_stream(m, kind);
        push(env, &ev, ENG, "onStreamUnsubscribed", SIG_S, s, NULL, 0, 0);
        free(s);
    }
    pthread_mutex_unlock(&lock);
    free(id);
    deliver(env, &ev);
}

JNIEXPORT void JNICALL ENGINE(muteMicrophone)(JNIEnv *env, jobject thiz, jlong ctx, jstring userId, jboolean muted) {
    events ev = { NULL, 0 };
    char *id = from_java(env, userId);
    pthread_mutex_lock(&lock);
    if (ENG->room) mute(env, &ev, ENG->room, id ? id : ENG->self->user_id, muted);
    pthread_mutex_unlock(&lock);
    free(id);
    deliver(env, &ev);
}

/* There is no sound to play, so the speaker's state changes nothing. */
JNIEXPORT void JNICALL ENGINE(muteSpeaker)(JNIEnv *env, jobject thiz, jlong ctx, jboolean muted) {}

/* Frames would go to the media server, which is not there: they are dropped. */
JNIEXPORT void JNICALL ENGINE(inputAudioData)(JNIEnv *env, jobject thiz, jlong ctx, jbyteArray data, jint length) {}

JNIEXPORT void JNICALL ENGINE(inputVideoData)(JNIEnv *env, jobject thiz, jlong ctx, jbyteArray data, jint width,
                                              jint height, jint format, jint rotation, jboolean flipped) {}

JNIEXPORT void JNICALL ENGINE(inputScreenData)(JNIEnv *env, jobject thiz, jlong ctx, jbyteArray data, jint width,
                                               jint height, jint format, jint rotation) {}

/* No remote sound arrives: the bytes asked for are filled with silence. */
JNIEXPORT jint JNICALL ENGINE(getAudioData)(JNIEnv *env, jobject thiz, jlong ctx, jbyteArray data, jint length, jint sampleRate) {
    jsize n = (*env)->GetArrayLength(env, data);
    if (length < n) n = length < 0 ? 0 : length;
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    memset(bytes, 0, n);
    (*env)->ReleaseByteArrayElements(env, data, bytes, 0);
    return n;
}

/* Network, audio device and performance changes would tune the media path, which is not there. */
JNIEXPORT void JNICALL ENGINE(notifyDeviceEvent)(JNIEnv *env, jobject thiz, jlong ctx, jint action,
                                                 jobject arg1, jobject arg2, jobject arg3) {}

JNIEXPORT jstring JNICALL ENGINE(getStatistics)(JNIEnv *env, jobject thiz, jlong ctx) {
    buf b = { NULL, 0 };
    int users = 0;
    pthread_mutex_lock(&lock);
    for (member *m = ENG->room ? ENG->room->members : NULL; m; m = m->next) users++;
    add(&b, "{");
    field_str(&b, "roomId", ENG->room ? ENG->room->room_id : "");
    field_num(&b, "users", users);
    add(&b, "}");
    pthread_mutex_unlock(&lock);
    jstring s = (*env)->NewStringUTF(env, b.p);
    free(b.p);
    return s;
}

JNIEXPORT jstring JNICALL ENGINE(getCallReports)(JNIEnv *env, jobject thiz, jlong ctx) {
    return (*env)->NewStringUTF(env, "[]");
}

/* No media is recorded, so there is nothing to dump. */
JNIEXPORT void JNICALL ENGINE(dumpMediaData)(JNIEnv *env, jobject thiz, jlong ctx, jint kind, jint duration) {}

/* No frames arrive to be drawn into renders. */
JNIEXPORT void JNICALL ENGINE(addVideoRender)(JNIEnv *env, jobject thiz, jlong ctx, jlong render) {}

JNIEXPORT void JNICALL ENGINE(removeVideoRender)(JNIEnv *env, jobject thiz, jlong ctx, jlong render) {}

/* ---- RemoteUser's native methods: another participant, acting through the same room ---- */

#define REMOTE(name) Java_com_volcengine_meeting_engine_RemoteUser_##name

/* Finds the participant and takes the lock; NULL (and no lock) if it is not in the room. */
static member *remote(JNIEnv *env, jstring roomId, jstring userId, room **r) {
    char *room_id = from_java(env, roomId), *user_id = from_java(env, userId);
    pthread_mutex_lock(&lock);
    *r = find_room(room_id);
    member *m = find_member(*r, user_id);
    free(room_id);
    free(user_id);
    if (!m) pthread_mutex_unlock(&lock);
    return m;
}

static void done(JNIEnv *env, events *ev) {
    pthread_mutex_unlock(&lock);
    deliver(env, ev);
}

/* Returns {roomId, userId}, or null when the token is refused. */
JNIEXPORT jobjectArray JNICALL REMOTE(nativeJoinRoom)(JNIEnv *env, jclass cls, jstring token, jstring metadata) {
    events ev = { NULL, 0 };
    char *meta = from_java(env, metadata);
    member *m = join(env, &ev, NULL, token, meta);
    jobjectArray ids = NULL;
    if (m) {
        jobject t = json_parse(env, token);
        ids = (*env)->NewObjectArray(env, 2, (*env)->FindClass(env, "java/lang/String"), NULL);
        for (int i = 0; i < 2; i++) {
            char *id = json_string(env, t, i ? "userId" : "roomId");
            (*env)->SetObjectArrayElement(env, ids, i, (*env)->NewStringUTF(env, id));
            free(id);
        }
    }
    free(meta);
    deliver(env, &ev);
    return ids;
}

JNIEXPORT void JNICALL REMOTE(nativeLeaveRoom)(JNIEnv *env, jclass cls, jstring roomId, jstring userId, jstring event) {
    events ev = { NULL, 0 };
    room *r;
    char *message = from_java(env, event);
    member *m = remote(env, roomId, userId, &r);
    if (m) {
        drop(env, &ev, r, m, message, TELL_LEFT);
        done(env, &ev);
    }
    free(message);
}

JNIEXPORT void JNICALL REMOTE(nativeCloseRoom)(JNIEnv *env, jclass cls, jstring roomId, jstring userId, jstring event) {
    events ev = { NULL, 0 };
    room *r;
    char *message = from_java(env, event);
    if (remote(env, roomId, userId, &r)) {
        close_room(env, &ev, r, message);
        done(env, &ev);
    }
    free(message);
}

JNIEXPORT void JNICALL REMOTE(nativeKickOutUser)(JNIEnv *env, jclass cls, jstring roomId, jstring userId, jstring target) {
    events ev = { NULL, 0 };
    room *r;
    char *id = from_java(env, target);
    if (remote(env, roomId, userId, &r)) {
        member *m = find_member(r, id);
        if (m) drop(env, &ev, r, m, "kicked out", KICK_OUT);
        done(env, &ev);
    }
    free(id);
}

JNIEXPORT void JNICALL REMOTE(nativePublish)(JNIEnv *env, jclass cls, jstring roomId, jstring userId, jint kind, jint layers) {
    events ev = { NULL, 0 };
    room *r;
    member *m = remote(env, roomId, userId, &r);
    if (m) {
        publish(env, &ev, r, m, kind, layers > 0 ? layers : 1);
        done(env, &ev);
    }
}

JNIEXPORT void JNICALL REMOTE(nativeUnpublish)(JNIEnv *env, jclass cls, jstring roomId, jstring userId, jint kind) {
    events ev = { NULL, 0 };
    room *r;
    member *m = remote(env, roomId, userId, &r);
    if (m) {
        unpublish(env, &ev, r, m, kind);
        done(env, &ev);
    }
}

JNIEXPORT void JNICALL REMOTE(nativeMuteMicrophone)(JNIEnv *env, jclass cls, jstring roomId, jstring userId,
                                                    jstring target, jboolean muted) {
    events ev = { NULL, 0 };
    room *r;
    char *id = from_java(env, target);
    if (remote(env, roomId, userId, &r)) {
        mute(env, &ev, r, id, muted);
        done(env, &ev);
    }
    free(id);
}

JNIEXPORT void JNICALL REMOTE(nativeUpdateUserMetadata)(JNIEnv *env, jclass cls, jstring roomId, jstring userId, jstring metadata) {
    events ev = { NULL, 0 };
    room *r;
    char *text = from_java(env, metadata);
    member *m = remote(env, roomId, userId, &r);
    if (m) {
        user_metadata(env, &ev, r, m, text);
        done(env, &ev);
    }
    free(text);
}

JNIEXPORT void JNICALL REMOTE(nativeUpdateRoomMetadata)(JNIEnv *env, jclass cls, jstring roomId, jstring userId, jstring metadata) {
    events ev = { NULL, 0 };
    room *r;
    char *text = from_java(env, metadata);
    if (remote(env, roomId, userId, &r)) {
        room_metadata(env, &ev, r, text);
        done(env, &ev);
    }
    free(text);
}

JNIEXPORT void JNICALL REMOTE(nativeCustomMessage)(JNIEnv *env, jclass cls, jstring roomId, jstring userId,
                                                   jobjectArray userIds, jstring msg) {
    events ev = { NULL, 0 };
    room *r;
    char *text = from_java(env, msg);
    member *m = remote(env, roomId, userId, &r);
    if (m) {
        custom_message(env, &ev, r, m, userIds, text);
        done(env, &ev);
    }
    free(text);
}
