/* native-lib: what GujuCal20SplashScreenActivity asks for at start. ADS_URL is set by the build (Maven property ads.url). */
#include <jni.h>

#ifndef ADS_URL
#define ADS_URL "http://localhost:8089/adsconfig"
#endif

JNIEXPORT jstring JNICALL
Java_com_galtara_gujaraticalendar_activity_GujuCal20SplashScreenActivity_AdsUrl(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, ADS_URL);
}

JNIEXPORT jstring JNICALL
Java_com_galtara_gujaraticalendar_activity_GujuCal20SplashScreenActivity_ProductList(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "products.json");
}
