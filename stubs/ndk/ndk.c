/*
 * STAND-IN for the native engine of a game that at.phk.frontend.ndk hosts. The engine is not part
 * of this project and is not rebuilt: these are the four JNI functions that ndk declares, doing
 * nothing but print each call they receive, to stdout or, when the environment variable
 * NDK_STUB_LOG names a file, appended to that file. The build compiles it into libndk.so.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void say(const char *fmt, ...)
{
  const char *name = getenv("NDK_STUB_LOG");
  FILE *f = name ? fopen(name, "a") : stdout;
  va_list ap;
  if (!f)
    return;
  va_start(ap, fmt);
  vfprintf(f, fmt, ap);
  va_end(ap);
  if (f == stdout)
    fflush(f);
  else
    fclose(f);
}

JNIEXPORT void JNICALL Java_at_phk_frontend_ndk_nativeInit(JNIEnv *env, jclass c)
{
  say("nativeInit\n");
}

JNIEXPORT void JNICALL Java_at_phk_frontend_ndk_nativeResize(JNIEnv *env, jclass c, jint w, jint h)
{
  say("nativeResize %d %d\n", w, h);
}

JNIEXPORT jint JNICALL Java_at_phk_frontend_ndk_nativeRender(JNIEnv *env, jclass c)
{
  say("nativeRender\n");
  return 0;
}

JNIEXPORT void JNICALL Java_at_phk_frontend_ndk_nativeEvent(JNIEnv *env, jclass c, jint type, jint k, jint x, jint y)
{
  say("nativeEvent %d %d %d %d\n", type, k, x, y);
}
