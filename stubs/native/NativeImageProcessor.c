/*
 * Stand-in for the native library "NativeImageProcessor" that the photo-filter library shipped
 * (that library is not served by any registry). Written from this app's callers in
 * src/main/java/effect: tone curves through given points, brightness, contrast and saturation on
 * ARGB pixels, alpha kept. Built by build/prepare.sh with gcc onto java.library.path.
 */
#include <jni.h>
#include <stdlib.h>

static int clamp(int v) { return v < 0 ? 0 : (v > 255 ? 255 : v); }

/* Lookup table of a natural cubic spline through n points (x ascending, flattened x,y pairs). */
static void curve_table(const jint *pts, int n, int table[256]) {
    double x[64], y[64], m[64] = {0}, a[64], b[64], c[64], r[64];
    int i, k;
    if (n > 64) n = 64;
    for (i = 0; i < n; i++) { x[i] = pts[2 * i]; y[i] = pts[2 * i + 1]; }
    /* second derivatives, tridiagonal system with m[0] = m[n-1] = 0 */
    for (i = 1; i < n - 1; i++) {
        a[i] = x[i] - x[i - 1];
        b[i] = 2 * (x[i + 1] - x[i - 1]);
        c[i] = x[i + 1] - x[i];
        r[i] = 6 * ((y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]));
    }
    for (i = 2; i < n - 1; i++) {
        double w = a[i] / b[i - 1];
        b[i] -= w * c[i - 1];
        r[i] -= w * r[i - 1];
    }
    for (i = n - 2; i >= 1; i--) m[i] = (r[i] - c[i] * m[i + 1]) / b[i];
    for (k = 0; k < 256; k++) {
        if (k <= x[0]) { table[k] = clamp((int) (y[0] + 0.5)); continue; }
        if (k >= x[n - 1]) { table[k] = clamp((int) (y[n - 1] + 0.5)); continue; }
        for (i = 0; i < n - 2 && k > x[i + 1]; i++) ;
        double h = x[i + 1] - x[i], t1 = x[i + 1] - k, t0 = k - x[i];
        double v = m[i] * t1 * t1 * t1 / (6 * h) + m[i + 1] * t0 * t0 * t0 / (6 * h)
                + (y[i] / h - m[i] * h / 6) * t1 + (y[i + 1] / h - m[i + 1] * h / 6) * t0;
        table[k] = clamp((int) (v + 0.5));
    }
}

/* Fills table from a Java int[] of x,y pairs; returns 0 when the array is null (channel left). */
static int load_table(JNIEnv *env, jintArray points, int table[256]) {
    if (points == NULL) return 0;
    jsize len = (*env)->GetArrayLength(env, points);
    jint *p = (*env)->GetIntArrayElements(env, points, NULL);
    curve_table(p, len / 2, table);
    (*env)->ReleaseIntArrayElements(env, points, p, JNI_ABORT);
    return 1;
}

#define FOR_EACH_PIXEL(env, pixels, body) do { \
    jsize count = (*env)->GetArrayLength(env, pixels); \
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL); \
    for (jsize i = 0; i < count; i++) { \
        unsigned int p = (unsigned int) px[i]; \
        int A = p >> 24, R = (p >> 16) & 0xff, G = (p >> 8) & 0xff, B = p & 0xff; \
        body \
        px[i] = (jint) (((unsigned int) A << 24) | (clamp(R) << 16) | (clamp(G) << 8) | clamp(B)); \
    } \
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0); \
} while (0)

JNIEXPORT void JNICALL Java_effect_NativeFilters_curves(JNIEnv *env, jclass cls, jintArray pixels,
        jintArray rgb, jintArray red, jintArray green, jintArray blue) {
    int trgb[256], tr[256], tg[256], tb[256];
    int hr = load_table(env, red, tr), hg = load_table(env, green, tg), hb = load_table(env, blue, tb);
    int hrgb = load_table(env, rgb, trgb);
    FOR_EACH_PIXEL(env, pixels, {
        if (hr) R = tr[R];
        if (hg) G = tg[G];
        if (hb) B = tb[B];
        if (hrgb) { R = trgb[R]; G = trgb[G]; B = trgb[B]; }
    });
}

JNIEXPORT void JNICALL Java_effect_NativeFilters_brightness(JNIEnv *env, jclass cls, jintArray pixels, jint value) {
    FOR_EACH_PIXEL(env, pixels, { R += value; G += value; B += value; });
}

JNIEXPORT void JNICALL Java_effect_NativeFilters_contrast(JNIEnv *env, jclass cls, jintArray pixels, jfloat value) {
    FOR_EACH_PIXEL(env, pixels, {
        R = (int) ((R - 128) * value + 128.5f);
        G = (int) ((G - 128) * value + 128.5f);
        B = (int) ((B - 128) * value + 128.5f);
    });
}

/* level -100 gives grey, 0 leaves the colour, positive values saturate */
JNIEXPORT void JNICALL Java_effect_NativeFilters_saturation(JNIEnv *env, jclass cls, jintArray pixels, jfloat level) {
    float factor = 1.0f + level / 100.0f;
    FOR_EACH_PIXEL(env, pixels, {
        float grey = 0.299f * R + 0.587f * G + 0.114f * B;
        R = (int) (grey + (R - grey) * factor + 0.5f);
        G = (int) (grey + (G - grey) * factor + 0.5f);
        B = (int) (grey + (B - grey) * factor + 0.5f);
    });
}
