/*
 * Stand-in for the Joy push service's native library (libjoysdk). It starts and stops with
 * JoyService, keeps each message handed to nativeSendMsg and, on the next nativeUpdatePushInfo,
 * delivers it back as a push through JoyService.createNotification, as a push server's echo.
 * nativeUpdatePushInfo runs every 100 ms, so it prints only when it delivers.
 */
#include "stub.h"
#include <pthread.h>

#define MAX_MESSAGES 64

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *messages[MAX_MESSAGES];
static int count;

JNIEXPORT void JNICALL Java_joy_sdk_JoyService_nativeStartPushService(JNIEnv *env, jclass cls)
{
	say(env, "joypush: nativeStartPushService()");
}

JNIEXPORT void JNICALL Java_joy_sdk_JoyService_nativeStopPushService(JNIEnv *env, jclass cls)
{
	say(env, "joypush: nativeStopPushService()");
}

JNIEXPORT void JNICALL Java_joy_sdk_JoyService_nativeSendMsg(JNIEnv *env, jclass cls,
		jstring serviceId, jstring msg)
{
	char *s = str(env, serviceId);
	char *m = str(env, msg);
	say(env, "joypush: nativeSendMsg(%s, %s)", s, m);
	unstr(s);
	pthread_mutex_lock(&lock);
	if (count < MAX_MESSAGES) {
		messages[count++] = m;
	} else {
		unstr(m);
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_joy_sdk_JoyService_nativeUpdatePushInfo(JNIEnv *env, jclass cls)
{
	char *pending[MAX_MESSAGES];
	pthread_mutex_lock(&lock);
	int n = count;
	memcpy(pending, messages, n * sizeof(char *));
	count = 0;
	pthread_mutex_unlock(&lock);
	jmethodID notify = (*env)->GetStaticMethodID(env, cls, "createNotification",
			"(Ljava/lang/String;)V");
	for (int i = 0; i < n; i++) {
		say(env, "joypush: nativeUpdatePushInfo() -> createNotification(%s)", pending[i]);
		(*env)->CallStaticVoidMethod(env, cls, notify, (*env)->NewStringUTF(env, pending[i]));
		if ((*env)->ExceptionCheck(env)) {
			(*env)->ExceptionDescribe(env);
			(*env)->ExceptionClear(env);
		}
		unstr(pending[i]);
	}
}
