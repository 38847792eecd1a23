/*
 * Stand-in for the cocos2d-x game's native library (libgame): prints each call the Java side
 * makes into the game and answers getGameProperty from the system property game.<key> (0 when
 * unset).
 */
#include "stub.h"

JNIEXPORT void JNICALL Java_com_lanmelix_loligo_vampire_sendEventFromJavaToCpp(JNIEnv *env,
		jclass cls, jstring event, jstring data, jstring data2)
{
	char *e = str(env, event), *d = str(env, data), *d2 = str(env, data2);
	say(env, "game: sendEventFromJavaToCpp(%s, %s, %s)", e, d, d2);
	unstr(e); unstr(d); unstr(d2);
}

JNIEXPORT jint JNICALL Java_com_lanmelix_loligo_vampire_getGameProperty(JNIEnv *env, jclass cls,
		jstring key)
{
	char *k = str(env, key);
	char name[256];
	snprintf(name, sizeof name, "game.%s", k);
	int value = intprop(env, name, 0);
	say(env, "game: getGameProperty(%s) = %d", k, value);
	unstr(k);
	return value;
}

JNIEXPORT void JNICALL Java_com_lanmelix_loligo_vampire_nativeBuyState(JNIEnv *env, jclass cls,
		jint state, jint code, jint needRequest)
{
	say(env, "game: nativeBuyState(%d, %d, %d)", state, code, needRequest);
}

JNIEXPORT void JNICALL Java_com_lanmelix_loligo_JniTestHelper_exitApp(JNIEnv *env, jclass cls)
{
	say(env, "game: exitApp()");
}
