/*
 * Stand-in for the Joy platform SDK's native library (libjoygamesdk), a sign-in and social
 * service that is not rebuilt here. It prints every call it receives and answers from system
 * properties: joy.login.state, joy.autologin.state, joy.guest.state and joy.complete.state
 * (default 0: the platform cannot be reached) with the account JSON joy.account for the login
 * callbacks, joy.friends (default "[]") for getFriends, joy.contacts (default "[]") for
 * joyGetContactList, and joy.invite=fail to refuse invites. Local contacts are searched through
 * JoyContacts and turned into one {number: name} object for JoySystem.getContactsCallback.
 */
#include "stub.h"
#include <pthread.h>
#include <unistd.h>

#define SYSTEM(name) Java_joy_JoySystem_##name

static void answerLogin(JNIEnv *env, jclass cls, const char *what, const char *stateKey,
		const char *callback)
{
	int state = intprop(env, stateKey, 0);
	jstring account = prop(env, "joy.account", "{}");
	char *a = str(env, account);
	say(env, "joysdk: %s() -> %s(%d, %s)", what, callback, state, a);
	unstr(a);
	jmethodID m = (*env)->GetStaticMethodID(env, cls, callback, "(ILjava/lang/String;)V");
	(*env)->CallStaticVoidMethod(env, cls, m, state, account);
}

JNIEXPORT void JNICALL SYSTEM(nativeLogin)(JNIEnv *env, jclass cls)
{
	answerLogin(env, cls, "nativeLogin", "joy.login.state", "loginCallback");
}

JNIEXPORT void JNICALL SYSTEM(nativeAutoLogin)(JNIEnv *env, jclass cls)
{
	answerLogin(env, cls, "nativeAutoLogin", "joy.autologin.state", "autoLoginCallback");
}

JNIEXPORT void JNICALL SYSTEM(nativeGuestLogin)(JNIEnv *env, jclass cls)
{
	answerLogin(env, cls, "nativeGuestLogin", "joy.guest.state", "guestLoginCallback");
}

JNIEXPORT void JNICALL SYSTEM(nativeCompleteUserInfo)(JNIEnv *env, jclass cls)
{
	answerLogin(env, cls, "nativeCompleteUserInfo", "joy.complete.state", "completeInfoCallback");
}

JNIEXPORT jint JNICALL SYSTEM(nativeGetMinorVersion)(JNIEnv *env, jclass cls)
{
	say(env, "joysdk: nativeGetMinorVersion() = 1");
	return 1;
}

JNIEXPORT void JNICALL SYSTEM(nativeSetApkPath)(JNIEnv *env, jclass cls, jstring path)
{
	char *p = str(env, path);
	say(env, "joysdk: nativeSetApkPath(%s)", p);
	unstr(p);
}

JNIEXPORT void JNICALL SYSTEM(initJoy)(JNIEnv *env, jclass cls, jstring appId, jstring channel)
{
	char *a = str(env, appId), *c = str(env, channel);
	say(env, "joysdk: initJoy(%s, %s)", a, c);
	unstr(a); unstr(c);
}

JNIEXPORT void JNICALL SYSTEM(joySystemRender)(JNIEnv *env, jclass cls)
{
	say(env, "joysdk: joySystemRender()");
}

static jstring answerList(JNIEnv *env, const char *what, const char *key)
{
	jstring list = prop(env, key, "[]");
	char *l = str(env, list);
	say(env, "joysdk: %s() = %s", what, l);
	unstr(l);
	return list;
}

JNIEXPORT jstring JNICALL SYSTEM(getFriends)(JNIEnv *env, jclass cls)
{
	return answerList(env, "getFriends", "joy.friends");
}

JNIEXPORT jstring JNICALL SYSTEM(joyGetContactList)(JNIEnv *env, jclass cls)
{
	return answerList(env, "joyGetContactList", "joy.contacts");
}

/* Invites answer later, off the caller's stack: JoySystem stores the callback after the call. */
static JavaVM *vm;
static jclass systemClass;
static int invites;

static void *answerInvite(void *failed)
{
	JNIEnv *env;
	usleep(100000);
	(*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
	const char *name = failed ? "inviteFriendFail" : "inviteFriendSuccess";
	jmethodID m = (*env)->GetStaticMethodID(env, systemClass, name, "(II)V");
	say(env, "joysdk: %s(%d, 10)", name, invites);
	(*env)->CallStaticVoidMethod(env, systemClass, m, invites, 10);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
	}
	(*vm)->DetachCurrentThread(vm);
	return NULL;
}

JNIEXPORT void JNICALL SYSTEM(joyInviteFriend)(JNIEnv *env, jclass cls, jstring cmd,
		jstring shotname, jstring receinfo, jstring appId)
{
	char *c = str(env, cmd), *s = str(env, shotname), *r = str(env, receinfo), *a = str(env, appId);
	say(env, "joysdk: joyInviteFriend(%s, %s, %s, %s)", c, s, r, a);
	unstr(c); unstr(s); unstr(r); unstr(a);
	jstring mode = prop(env, "joy.invite", "");
	char *m = str(env, mode);
	long failed = strcmp(m, "fail") == 0;
	unstr(m);
	if (!failed) {
		invites++;
	}
	(*env)->GetJavaVM(env, &vm);
	if (systemClass == NULL) {
		systemClass = (*env)->NewGlobalRef(env, cls);
	}
	pthread_t thread;
	pthread_create(&thread, NULL, answerInvite, (void *) failed);
	pthread_detach(thread);
}

/* Local contacts: a search through JoyContacts under its own handle. */
#define CONTACTS_HANDLE 0x70000000
static int contactsSearches;

JNIEXPORT void JNICALL SYSTEM(nativeGetContacts)(JNIEnv *env, jclass cls, jint encrypt)
{
	say(env, "joysdk: nativeGetContacts(%d)", encrypt);
	jclass contacts = (*env)->FindClass(env, "joy/sdk/JoyContacts");
	jmethodID search = (*env)->GetStaticMethodID(env, contacts, "searchStatic",
			"(Ljava/lang/String;Ljava/lang/String;I)V");
	(*env)->CallStaticVoidMethod(env, contacts, search,
			(*env)->NewStringUTF(env, "[\"displayName\",\"phoneNumbers\"]"),
			(*env)->NewStringUTF(env, "{\"filter\":\"\",\"multiple\":true}"),
			CONTACTS_HANDLE + ++contactsSearches);
}

/* Turns the contacts found into {number: displayName, ...} for JoySystem.getContactsCallback. */
static void answerContacts(JNIEnv *env, jstring data)
{
	jclass arrayClass = (*env)->FindClass(env, "org/json/JSONArray");
	jclass objectClass = (*env)->FindClass(env, "org/json/JSONObject");
	jmethodID newArray = (*env)->GetMethodID(env, arrayClass, "<init>", "(Ljava/lang/String;)V");
	jmethodID length = (*env)->GetMethodID(env, arrayClass, "length", "()I");
	jmethodID getObject = (*env)->GetMethodID(env, arrayClass, "getJSONObject",
			"(I)Lorg/json/JSONObject;");
	jmethodID newObject = (*env)->GetMethodID(env, objectClass, "<init>", "()V");
	jmethodID optString = (*env)->GetMethodID(env, objectClass, "optString",
			"(Ljava/lang/String;)Ljava/lang/String;");
	jmethodID optArray = (*env)->GetMethodID(env, objectClass, "optJSONArray",
			"(Ljava/lang/String;)Lorg/json/JSONArray;");
	jmethodID put = (*env)->GetMethodID(env, objectClass, "put",
			"(Ljava/lang/String;Ljava/lang/Object;)Lorg/json/JSONObject;");
	jmethodID toString = (*env)->GetMethodID(env, objectClass, "toString", "()Ljava/lang/String;");
	jstring displayName = (*env)->NewStringUTF(env, "displayName");
	jstring phoneNumbers = (*env)->NewStringUTF(env, "phoneNumbers");
	jstring value = (*env)->NewStringUTF(env, "value");

	jobject found = (*env)->NewObject(env, arrayClass, newArray, data);
	if ((*env)->ExceptionCheck(env)) {
		return;
	}
	jobject result = (*env)->NewObject(env, objectClass, newObject);
	int n = (*env)->CallIntMethod(env, found, length);
	for (int i = 0; i < n; i++) {
		jobject contact = (*env)->CallObjectMethod(env, found, getObject, i);
		jobject name = (*env)->CallObjectMethod(env, contact, optString, displayName);
		jobject phones = (*env)->CallObjectMethod(env, contact, optArray, phoneNumbers);
		int m = phones == NULL ? 0 : (*env)->CallIntMethod(env, phones, length);
		for (int j = 0; j < m; j++) {
			jobject phone = (*env)->CallObjectMethod(env, phones, getObject, j);
			jobject number = (*env)->CallObjectMethod(env, phone, optString, value);
			(*env)->CallObjectMethod(env, result, put, number, name);
			(*env)->DeleteLocalRef(env, phone);
			(*env)->DeleteLocalRef(env, number);
		}
		(*env)->DeleteLocalRef(env, contact);
		(*env)->DeleteLocalRef(env, name);
		(*env)->DeleteLocalRef(env, phones);
	}
	jstring text = (*env)->CallObjectMethod(env, result, toString);
	char *t = str(env, text);
	say(env, "joysdk: getContactsCallback(%s)", t);
	unstr(t);
	jclass systemClass = (*env)->FindClass(env, "joy/JoySystem");
	jmethodID callback = (*env)->GetStaticMethodID(env, systemClass, "getContactsCallback",
			"(Ljava/lang/String;)V");
	(*env)->CallStaticVoidMethod(env, systemClass, callback, text);
}

#define CONTACTS(name) Java_joy_sdk_JoyContacts_##name

JNIEXPORT void JNICALL CONTACTS(searchSuccess)(JNIEnv *env, jclass cls, jstring data, jint handle)
{
	char *d = str(env, data);
	say(env, "joysdk: searchSuccess(%s, %d)", d, handle);
	unstr(d);
	if (handle == CONTACTS_HANDLE + contactsSearches) {
		answerContacts(env, data);
	}
}

JNIEXPORT void JNICALL CONTACTS(createSuccess)(JNIEnv *env, jclass cls, jstring data, jint handle)
{
	char *d = str(env, data);
	say(env, "joysdk: createSuccess(%s, %d)", d, handle);
	unstr(d);
}

JNIEXPORT void JNICALL CONTACTS(saveSuccess)(JNIEnv *env, jclass cls, jstring data, jint handle)
{
	char *d = str(env, data);
	say(env, "joysdk: saveSuccess(%s, %d)", d, handle);
	unstr(d);
}

JNIEXPORT void JNICALL CONTACTS(removeSuccess)(JNIEnv *env, jclass cls, jint id, jint handle)
{
	say(env, "joysdk: removeSuccess(%d, %d)", id, handle);
}

JNIEXPORT void JNICALL CONTACTS(failed)(JNIEnv *env, jclass cls, jint err, jstring msg, jint handle)
{
	char *m = str(env, msg);
	say(env, "joysdk: failed(%d, %s, %d)", err, m, handle);
	unstr(m);
}

/* Device services: each reading or event is printed with its arguments. */
JNIEXPORT void JNICALL Java_joy_sdk_JoyDevice_updateDeviceInfo(JNIEnv *env, jclass cls,
		jstring platform, jstring uuid, jstring osVersion, jstring sdkVersion, jstring productName,
		jstring imei, jstring imsi, jstring tel, jstring mac, jstring misp, jstring ckid,
		jint width, jint height, jint simCardState)
{
	jstring all[] = { platform, uuid, osVersion, sdkVersion, productName, imei, imsi, tel, mac,
			misp, ckid };
	char line[2048] = "";
	for (int i = 0; i < 11; i++) {
		char *s = str(env, all[i]);
		strncat(line, s, sizeof line - strlen(line) - 3);
		strcat(line, ", ");
		unstr(s);
	}
	say(env, "joysdk: updateDeviceInfo(%s%d, %d, %d)", line, width, height, simCardState);
}

JNIEXPORT void JNICALL Java_joy_sdk_JoyEvents_fireEvent(JNIEnv *env, jclass cls, jint event)
{
	say(env, "joysdk: fireEvent(%d)", event);
}

JNIEXPORT void JNICALL Java_joy_sdk_JoyEvents_fireBatteryEvent(JNIEnv *env, jclass cls,
		jint level, jboolean plugged)
{
	say(env, "joysdk: fireBatteryEvent(%d, %s)", level, plugged ? "true" : "false");
}

JNIEXPORT void JNICALL Java_joy_sdk_JoyAccelerometer_initAcceInfoFailed(JNIEnv *env, jclass cls,
		jint error, jstring message)
{
	char *m = str(env, message);
	say(env, "joysdk: initAcceInfoFailed(%d, %s)", error, m);
	unstr(m);
}

JNIEXPORT void JNICALL Java_joy_sdk_JoyAccelerometer_updateAcceInfo(JNIEnv *env, jclass cls,
		jfloat x, jfloat y, jfloat z, jlong timestamp)
{
	say(env, "joysdk: updateAcceInfo(%g, %g, %g, %lld)", x, y, z, (long long) timestamp);
}

JNIEXPORT void JNICALL Java_joy_sdk_JoyCompass_initCompassInfoFailed(JNIEnv *env, jclass cls,
		jint error, jstring message)
{
	char *m = str(env, message);
	say(env, "joysdk: initCompassInfoFailed(%d, %s)", error, m);
	unstr(m);
}

JNIEXPORT void JNICALL Java_joy_sdk_JoyCompass_updateComapssInfo(JNIEnv *env, jclass cls,
		jfloat heading)
{
	say(env, "joysdk: updateComapssInfo(%g)", heading);
}

#define INPUT(name) Java_joy_JoyTextInputManager_##name

JNIEXPORT void JNICALL INPUT(OnFunctionFinished)(JNIEnv *env, jclass cls, jint notice, jint ret,
		jint result)
{
	say(env, "joysdk: OnFunctionFinished(%d, %d, %d)", notice, ret, result);
}

JNIEXPORT void JNICALL INPUT(OnTextChangeCallback)(JNIEnv *env, jclass cls, jint id, jstring text,
		jint start, jint before, jint count)
{
	char *t = str(env, text);
	say(env, "joysdk: OnTextChangeCallback(%d, %s, %d, %d, %d)", id, t, start, before, count);
	unstr(t);
}

JNIEXPORT void JNICALL INPUT(OnFocusChanged)(JNIEnv *env, jclass cls, jint id, jboolean focus)
{
	say(env, "joysdk: OnFocusChanged(%d, %s)", id, focus ? "true" : "false");
}

/* Voice codec: Encode keeps the clip it gets and Decode gives it back. */
static jbyte *clip;
static int clipLength;

#define VOICE(name) Java_joy_sdk_JoyVoiceProcessor_##name

JNIEXPORT jboolean JNICALL VOICE(InitEncode)(JNIEnv *env, jobject self, jint bits, jstring rate)
{
	char *r = str(env, rate);
	say(env, "joysdk: InitEncode(%d, %s)", bits, r);
	unstr(r);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL VOICE(InitDecode)(JNIEnv *env, jobject self, jint bits, jstring rate)
{
	char *r = str(env, rate);
	say(env, "joysdk: InitDecode(%d, %s)", bits, r);
	unstr(r);
	return JNI_TRUE;
}

JNIEXPORT jint JNICALL VOICE(Encode)(JNIEnv *env, jobject self, jint length, jbyteArray data)
{
	free(clip);
	clip = malloc(length > 0 ? length : 1);
	clipLength = length;
	(*env)->GetByteArrayRegion(env, data, 0, length, clip);
	say(env, "joysdk: Encode(%d)", length);
	return length;
}

JNIEXPORT jbyteArray JNICALL VOICE(Decode)(JNIEnv *env, jobject self, jint length)
{
	say(env, "joysdk: Decode(%d) = %d bytes", length, clipLength);
	jbyteArray out = (*env)->NewByteArray(env, clipLength);
	(*env)->SetByteArrayRegion(env, out, 0, clipLength, clip);
	return out;
}

JNIEXPORT void JNICALL VOICE(RecordStatusNotify)(JNIEnv *env, jobject self, jboolean start,
		jstring path)
{
	char *p = str(env, path);
	say(env, "joysdk: RecordStatusNotify(%s, %s)", start ? "true" : "false", p);
	unstr(p);
}

JNIEXPORT void JNICALL VOICE(PlayStatusNotify)(JNIEnv *env, jobject self, jboolean start,
		jstring path)
{
	char *p = str(env, path);
	say(env, "joysdk: PlayStatusNotify(%s, %s)", start ? "true" : "false", p);
	unstr(p);
}
