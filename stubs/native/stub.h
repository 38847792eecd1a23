/*
 * Shared helpers of the native stand-ins: every call prints one line through Java's System.out,
 * and answers come from Java system properties, so a run gives the input.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Prints one formatted line through System.out.println. */
static void say(JNIEnv *env, const char *fmt, ...)
{
	char line[4096];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(line, sizeof line, fmt, ap);
	va_end(ap);
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, sys, outField);
	jclass ps = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, ps, "println", "(Ljava/lang/String;)V");
	jstring text = (*env)->NewStringUTF(env, line);
	(*env)->CallVoidMethod(env, out, println, text);
	(*env)->DeleteLocalRef(env, text);
}

/* A Java string as C text ("null" for null); free it with unstr. */
static char *str(JNIEnv *env, jstring s)
{
	if (s == NULL) {
		return strdup("null");
	}
	const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
	char *copy = strdup(utf);
	(*env)->ReleaseStringUTFChars(env, s, utf);
	return copy;
}

#define unstr free

/* System.getProperty(key, def) */
static jstring prop(JNIEnv *env, const char *key, const char *def)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	jstring k = (*env)->NewStringUTF(env, key);
	jstring d = def == NULL ? NULL : (*env)->NewStringUTF(env, def);
	return (jstring) (*env)->CallStaticObjectMethod(env, sys, get, k, d);
}

/* The integer in a system property, or def when it is unset. */
static int intprop(JNIEnv *env, const char *key, int def)
{
	jstring value = prop(env, key, NULL);
	if (value == NULL) {
		return def;
	}
	char *text = str(env, value);
	int n = atoi(text);
	unstr(text);
	return n;
}
