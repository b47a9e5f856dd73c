/*
 * Stand-in for the vendor's native library libAiWuNative, which can't be had here. It is loaded by
 * com.norvinor.library.NativeLibrary and gives the same two calls their jobs: wlbHt signs a request's
 * sorted parameters and time, getKey derives the AES-128 key for a response from the request's
 * signature. Both are FNV-1a 64-bit hashes with this stand-in's own secret, in 16 hex digits; the
 * stand-in server (stubs/standin) computes the same to check signatures and encrypt answers.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>

static const char SECRET[] = "aiwu-stand-in";

static uint64_t fnv(uint64_t h, const char *s) {
    for (; *s; s++) {
        h ^= (unsigned char) *s;
        h *= 0x100000001b3ULL;
    }
    return h;
}

static jstring hex(JNIEnv *env, uint64_t h) {
    char out[17];
    snprintf(out, sizeof out, "%016llx", (unsigned long long) h);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_com_norvinor_library_NativeLibrary_wlbHt(JNIEnv *env, jclass cls, jstring params, jlong time) {
    const char *p = (*env)->GetStringUTFChars(env, params, NULL);
    char t[32];
    snprintf(t, sizeof t, "%lld", (long long) time);
    uint64_t h = fnv(fnv(fnv(0xcbf29ce484222325ULL, p), t), SECRET);
    (*env)->ReleaseStringUTFChars(env, params, p);
    return hex(env, h);
}

JNIEXPORT jstring JNICALL Java_com_norvinor_library_NativeLibrary_getKey(JNIEnv *env, jclass cls, jobject context, jstring sign) {
    const char *s = (*env)->GetStringUTFChars(env, sign, NULL);
    uint64_t h = fnv(fnv(0xcbf29ce484222325ULL, SECRET), s);
    (*env)->ReleaseStringUTFChars(env, sign, s);
    return hex(env, h);
}
