#!/bin/sh
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that maven-dependency-plugin
# copied, merges their classes, runs Debian's aapt for R and the resource file that Robolectric
# loads, and builds the native stand-in library with gcc.
set -e
target="$1"
root=$(pwd)
for tool in aapt; do
    command -v $tool >/dev/null || { echo "prepare.sh: $tool missing: apt-get install aapt android-framework-res" >&2; exit 1; }
done
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "prepare.sh: $framework missing: apt-get install android-framework-res" >&2; exit 1; }

# AARs: classes (and any libs/*.jar) into one folder, res folders for aapt
rm -rf "$target/aar" "$target/aar-classes"
mkdir -p "$target/aar" "$target/aar-classes"
res_args=""
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    mkdir -p "$target/aar/$name"
    (cd "$target/aar/$name" && unzip -qo "$aar")
    for jar in "$target/aar/$name"/classes.jar "$target/aar/$name"/libs/*.jar; do
        # exit code 11: a jar that holds nothing but META-INF
        if [ -f "$jar" ]; then (cd "$target/aar-classes" && unzip -qqo "$jar" -x 'META-INF/*' 2>/dev/null) || [ $? -eq 11 ]; fi
    done
    if [ -d "$target/aar/$name/res" ] && [ -n "$(ls "$target/aar/$name/res")" ]; then
        res_args="$res_args -S $target/aar/$name/res"
    fi
done

# R for the app and for each library package whose classes read their own R
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res $res_args -A src/main/assets \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout:android.support.transition:android.support.v7.cardview:android.support.mediacompat:android.support.fragment:android.support.coreui:android.support.coreutils:android.support.drawerlayout:android.support.swiperefreshlayout:android.support.graphics.drawable:com.bumptech.glide \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"

# Robolectric reads the app's resources from this file
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_custom_package=rendanix.traditionalcouplephotosuit
PROPS

# Native stand-in for the filter library: libNativeImageProcessor.so
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/libNativeImageProcessor.so" "$root"/stubs/native/*.c
