/*
 * Stand-in for the game's native code, which is not part of this project: the four JNI functions
 * of com.solvobex.ads.OneAdManager. Each logs its callback and its arguments through
 * android.util.Log under the tag "GameNative".
 */
#include <jni.h>
#include <stdio.h>

static void game_log(JNIEnv *env, const char *msg) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "GameNative"),
                                (*env)->NewStringUTF(env, msg));
}

static void log_strings(JNIEnv *env, const char *format, jstring first, jstring second, const char *third) {
    const char *a = (*env)->GetStringUTFChars(env, first, NULL);
    const char *b = second ? (*env)->GetStringUTFChars(env, second, NULL) : "";
    char msg[512];
    snprintf(msg, sizeof msg, format, a, b, third);
    (*env)->ReleaseStringUTFChars(env, first, a);
    if (second) (*env)->ReleaseStringUTFChars(env, second, b);
    game_log(env, msg);
}

JNIEXPORT void JNICALL Java_com_solvobex_ads_OneAdManager_NativeOnInterstitialAdFinished(
        JNIEnv *env, jclass cls, jstring channelName) {
    log_strings(env, "NativeOnInterstitialAdFinished channelName=%s", channelName, NULL, "");
}

JNIEXPORT void JNICALL Java_com_solvobex_ads_OneAdManager_NativeOnVideoAdFinished(
        JNIEnv *env, jclass cls, jstring channelName, jstring reward, jboolean isSkipped) {
    log_strings(env, "NativeOnVideoAdFinished channelName=%s reward=%s isSkipped=%s", channelName, reward,
                isSkipped ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_solvobex_ads_OneAdManager_NativeOnVideoAdBegin(JNIEnv *env, jclass cls) {
    game_log(env, "NativeOnVideoAdBegin");
}

JNIEXPORT void JNICALL Java_com_solvobex_ads_OneAdManager_NativeOnVideoAdEnd(JNIEnv *env, jclass cls) {
    game_log(env, "NativeOnVideoAdEnd");
}
