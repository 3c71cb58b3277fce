/*
 * Stand-in for libHSRAW2BMP, the vendor's native photo decoder (not available here).
 * HS_RAW2BMP expands the 1024 WLT bytes of a card photo into 102x126 pixels of 3 bytes (BGR),
 * each pixel computed from the WLT bytes that fall on it; returns 1, or -1 when fewer than
 * 1024 WLT bytes or fewer than 38556 output bytes are given, or the WLT bytes are blank (all 0).
 */
#include <jni.h>

#define WLT_LEN 1024
#define PIXELS (102 * 126)

JNIEXPORT jint JNICALL Java_com_example_libdecodewlt_RAW2BMP_HS_1RAW2BMP(JNIEnv *env, jclass cls,
        jbyteArray input, jbyteArray output, jint light)
{
    if (input == NULL || output == NULL || (*env)->GetArrayLength(env, input) < WLT_LEN
            || (*env)->GetArrayLength(env, output) < PIXELS * 3) {
        return -1;
    }
    jbyte *wlt = (*env)->GetByteArrayElements(env, input, NULL);
    int blank = 1;
    for (int i = 0; i < WLT_LEN; i++) {
        blank &= wlt[i] == 0;
    }
    if (blank) {
        (*env)->ReleaseByteArrayElements(env, input, wlt, JNI_ABORT);
        return -1;
    }
    jbyte *bgr = (*env)->GetByteArrayElements(env, output, NULL);
    for (int p = 0; p < PIXELS; p++) {
        int k = (int) ((long) p * WLT_LEN / PIXELS);
        bgr[p * 3] = wlt[k];
        bgr[p * 3 + 1] = wlt[(k + 1) % WLT_LEN];
        bgr[p * 3 + 2] = wlt[(k + 2) % WLT_LEN];
    }
    (*env)->ReleaseByteArrayElements(env, output, bgr, 0);
    (*env)->ReleaseByteArrayElements(env, input, wlt, JNI_ABORT);
    return 1;
}
