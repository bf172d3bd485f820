#!/usr/bin/env bash
# Called by the Maven build (antrun, generate-sources): android-build.sh ADS_URL JAVA_HOME NATIVE_DIR
# Unpacks the AARs' classes, makes R and target/resources.ap_ with Debian's aapt, builds native-lib.
set -e
ads_url=$1 java_home=$2 native_dir=$3
cd target
mkdir -p classes test-classes/com/android/tools generated-sources/r "$native_dir"

unpack() { # unpack AAR_DIR CLASSES_DIR
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
        for jar in "${aar%.aar}"/classes.jar "${aar%.aar}"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack aar classes
unpack test-aar test-classes

# Library R classes are not in the AARs: aapt makes them for each library with res/values.
res_args=() packages=()
for lib in aar/*/; do
    if [ -d "$lib/res/values" ]; then
        res_args+=(-S "$lib/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res_args[@]}" \
    -A ../src/main/assets --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -F resources.ap_
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties

gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" -DADS_URL="\"$ads_url\"" \
    -o "$native_dir/libnative-lib.so" ../src/main/cpp/native-lib.c
