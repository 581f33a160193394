/*
 * Stand-in for the native part of android-gif-drawable (libpl_droidsonroids_gif), which is built
 * for Android only. It holds only what GifImageView.setImageResource and new GifDrawable(...) reach
 * on this machine, and answers as the real library answers for the images this app ships (PNGs,
 * no GIF): a GifIOException, after which GifImageView shows the image as an ImageView does.
 * It decodes no GIF. Under Robolectric android.system.Os.dup2 does nothing, so the descriptor
 * arrives empty there and the answer is READ_FAILED; on a real descriptor a PNG gets NOT_GIF_FILE.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <string.h>
#include <unistd.h>

/* GifError codes */
#define OPEN_FAILED 101
#define READ_FAILED 102
#define NOT_GIF_FILE 103

static void throw_gif_error(JNIEnv *env, jint code, const char *msg) {
    jclass cls = (*env)->FindClass(env, "pl/droidsonroids/gif/GifIOException");
    if (cls == NULL) return;
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
    if (ctor == NULL) return;
    jstring text = msg == NULL ? NULL : (*env)->NewStringUTF(env, msg);
    jobject ex = (*env)->NewObject(env, cls, ctor, code, text);
    if (ex != NULL) (*env)->Throw(env, (jthrowable) ex);
}

/* A descriptor the Java side dup2()s the source into (Android 8.1 and later). */
JNIEXPORT jint JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_createTempNativeFileDescriptor(JNIEnv *env, jclass cls) {
    int fd = open("/dev/null", O_RDONLY | O_CLOEXEC);
    if (fd == -1) throw_gif_error(env, OPEN_FAILED, strerror(errno));
    return fd;
}

/* Reads the signature at offset; the descriptor is ours and is closed here. */
JNIEXPORT jlong JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_openNativeFileDescriptor(JNIEnv *env, jclass cls, jint fd, jlong offset) {
    unsigned char sig[6];
    ssize_t n = pread(fd, sig, sizeof sig, (off_t) offset);
    int err = errno;
    close(fd);
    if (n < 0) {
        throw_gif_error(env, READ_FAILED, strerror(err));
    } else if (n < 6) {
        throw_gif_error(env, READ_FAILED, NULL);
    } else if (memcmp(sig, "GIF87a", 6) == 0 || memcmp(sig, "GIF89a", 6) == 0) {
        throw_gif_error(env, OPEN_FAILED, "this stand-in decodes no GIF");
    } else {
        throw_gif_error(env, NOT_GIF_FILE, NULL);
    }
    return 0;
}
