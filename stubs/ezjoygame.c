/*
 * Stand-in for the game's native engine, libezjoygame, which can't be had here. Each native method
 * that the Java side calls only logs one line, its name and its arguments, through android.util.Log
 * with the tag "ezjoygame".
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

/* Logs "method(arg, ...)"; a null argument shows as "null". */
static void logCall(JNIEnv *env, const char *method, jstring *args, int count) {
	char line[8192];
	size_t used = snprintf(line, sizeof line, "%s(", method);
	for (int i = 0; i < count && used < sizeof line; i++) {
		const char *chars = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : "null";
		used += snprintf(line + used, sizeof line - used, i ? ", %s" : "%s", chars);
		if (args[i]) (*env)->ReleaseStringUTFChars(env, args[i], chars);
	}
	if (used < sizeof line) snprintf(line + used, sizeof line - used, ")");
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "ezjoygame"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_valberia_render_GameActivity_setPackageName(JNIEnv *env, jobject self, jstring packageName) {
	logCall(env, "setPackageName", &packageName, 1);
}

JNIEXPORT void JNICALL Java_com_valberia_render_GameGLSurfaceView_nativeInsertText(JNIEnv *env, jclass cls, jstring text) {
	logCall(env, "nativeInsertText", &text, 1);
}

JNIEXPORT void JNICALL Java_com_valberia_helper_EzAppUtils_onGiftCardKey(JNIEnv *env, jclass cls, jstring key) {
	logCall(env, "onGiftCardKey", &key, 1);
}

JNIEXPORT void JNICALL Java_com_valberia_helper_FacebookUtils_nativeOnFacebookEvent(JNIEnv *env, jclass cls, jstring event, jobjectArray args) {
	jstring all[8] = {event};
	int count = 1;
	for (jsize i = 0; args && i < (*env)->GetArrayLength(env, args) && count < 8; i++) {
		all[count++] = (jstring) (*env)->GetObjectArrayElement(env, args, i);
	}
	logCall(env, "nativeOnFacebookEvent", all, count);
}
