/*
 * Stand-in for "nice4android", the network transport (ICE) that the native meeting engine loads
 * beside itself. The stand-in engine (bytemeet.c) keeps its rooms in memory and needs no
 * transport, so this library only has to be there for VoipEngine to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
