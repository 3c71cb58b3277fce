/*
 * Stand-in for libwlt2bmp, the vendor's second native photo library (not available here).
 * RAW2BMP only loads it; none of its members is called, so it holds none.
 */
#include <jni.h>
