/*
 * Stand-in for libwltdecode, the licensed photo decoder behind IDCReaderSDK (not available here).
 * wltInit answers 0 when the data folder exists, -1 otherwise. This build has no licence, so
 * wltGetBMP always refuses with -1 and writes no zp.bmp.
 */
#include <jni.h>
#include <sys/stat.h>

JNIEXPORT jint JNICALL Java_com_renrazo_android_IDCReader_IDCReaderSDK_wltInit(JNIEnv *env, jclass cls,
        jstring dataPath)
{
    if (dataPath == NULL) {
        return -1;
    }
    const char *path = (*env)->GetStringUTFChars(env, dataPath, NULL);
    struct stat st;
    int ok = stat(path, &st) == 0 && S_ISDIR(st.st_mode);
    (*env)->ReleaseStringUTFChars(env, dataPath, path);
    return ok ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_renrazo_android_IDCReader_IDCReaderSDK_wltGetBMP(JNIEnv *env, jclass cls,
        jbyteArray wltData, jbyteArray bmpData)
{
    return -1;
}
