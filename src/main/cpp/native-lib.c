/*
 * native-lib: the traffic encryption that EncryptUtil (com.selraro.idiom.app.util.encryptutil)
 * declares. Only the methods the app calls have a body:
 *   encrypt(s)     UTF-8 bytes of s, each XORed with the key (repeating), then Base64 (standard)
 *   decrypt(s)     the inverse; null when s is not Base64
 *   getSign(d, t)  FNV-1a 64 over key "|" d "|" t, as 16 lower-case hex digits
 * The game server's stand-in (stubs/server) does the same in Java.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "selraro-idiom-2019";
static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

/* s.getBytes("UTF-8") copied into a malloc'd buffer */
static unsigned char *utf8_bytes(JNIEnv *env, jstring s, jsize *len) {
    jclass cls = (*env)->GetObjectClass(env, s);
    jmethodID mid = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray arr = (jbyteArray) (*env)->CallObjectMethod(env, s, mid, (*env)->NewStringUTF(env, "UTF-8"));
    if (arr == NULL || (*env)->ExceptionCheck(env)) return NULL;
    *len = (*env)->GetArrayLength(env, arr);
    unsigned char *buf = malloc((size_t) *len + 1);
    (*env)->GetByteArrayRegion(env, arr, 0, *len, (jbyte *) buf);
    buf[*len] = 0;
    return buf;
}

/* new String(bytes, "UTF-8") */
static jstring utf8_string(JNIEnv *env, const unsigned char *buf, jsize len) {
    jbyteArray arr = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *) buf);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    return (jstring) (*env)->NewObject(env, cls, ctor, arr, (*env)->NewStringUTF(env, "UTF-8"));
}

static void xor_key(unsigned char *buf, jsize len) {
    size_t k = strlen(KEY);
    for (jsize i = 0; i < len; i++) buf[i] ^= (unsigned char) KEY[i % k];
}

static int b64_value(char c) {
    const char *p = strchr(B64, c);
    return (c != 0 && p) ? (int) (p - B64) : -1;
}

JNIEXPORT jstring JNICALL
Java_com_selraro_idiom_app_util_encryptutil_EncryptUtil_encrypt(JNIEnv *env, jclass clazz, jstring data) {
    if (data == NULL) return NULL;
    jsize len;
    unsigned char *buf = utf8_bytes(env, data, &len);
    if (buf == NULL) return NULL;
    xor_key(buf, len);
    char *out = malloc(((size_t) len + 2) / 3 * 4 + 1);
    size_t o = 0;
    for (jsize i = 0; i < len; i += 3) {
        uint32_t v = (uint32_t) buf[i] << 16;
        if (i + 1 < len) v |= (uint32_t) buf[i + 1] << 8;
        if (i + 2 < len) v |= buf[i + 2];
        out[o++] = B64[(v >> 18) & 63];
        out[o++] = B64[(v >> 12) & 63];
        out[o++] = i + 1 < len ? B64[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < len ? B64[v & 63] : '=';
    }
    out[o] = 0;
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    free(buf);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_selraro_idiom_app_util_encryptutil_EncryptUtil_decrypt(JNIEnv *env, jclass clazz, jstring data) {
    if (data == NULL) return NULL;
    const char *in = (*env)->GetStringUTFChars(env, data, NULL);
    size_t n = strlen(in);
    unsigned char *buf = malloc(n / 4 * 3 + 3);
    jsize len = 0;
    int ok = n % 4 == 0;
    for (size_t i = 0; ok && i < n; i += 4) {
        int a = b64_value(in[i]), b = b64_value(in[i + 1]);
        int c = in[i + 2] == '=' ? 0 : b64_value(in[i + 2]);
        int d = in[i + 3] == '=' ? 0 : b64_value(in[i + 3]);
        if (a < 0 || b < 0 || c < 0 || d < 0) { ok = 0; break; }
        uint32_t v = (uint32_t) a << 18 | (uint32_t) b << 12 | (uint32_t) c << 6 | (uint32_t) d;
        buf[len++] = (unsigned char) (v >> 16);
        if (in[i + 2] != '=') buf[len++] = (unsigned char) (v >> 8);
        if (in[i + 3] != '=') buf[len++] = (unsigned char) v;
    }
    (*env)->ReleaseStringUTFChars(env, data, in);
    jstring result = NULL;
    if (ok) {
        xor_key(buf, len);
        result = utf8_string(env, buf, len);
    }
    free(buf);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_selraro_idiom_app_util_encryptutil_EncryptUtil_getSign(JNIEnv *env, jclass clazz, jstring data, jstring t) {
    uint64_t h = 14695981039346656037ULL;
    const char *parts[5];
    jsize lens[5];
    unsigned char *d = data ? utf8_bytes(env, data, &lens[2]) : NULL;
    unsigned char *ts = t ? utf8_bytes(env, t, &lens[4]) : NULL;
    parts[0] = KEY; lens[0] = (jsize) strlen(KEY);
    parts[1] = "|"; lens[1] = 1;
    parts[2] = d ? (const char *) d : ""; if (!d) lens[2] = 0;
    parts[3] = "|"; lens[3] = 1;
    parts[4] = ts ? (const char *) ts : ""; if (!ts) lens[4] = 0;
    for (int p = 0; p < 5; p++) {
        for (jsize i = 0; i < lens[p]; i++) {
            h ^= (unsigned char) parts[p][i];
            h *= 1099511628211ULL;
        }
    }
    free(d);
    free(ts);
    char hex[17];
    for (int i = 15; i >= 0; i--) { hex[i] = "0123456789abcdef"[h & 15]; h >>= 4; }
    hex[16] = 0;
    return (*env)->NewStringUTF(env, hex);
}
