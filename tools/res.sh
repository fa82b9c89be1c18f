#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class paths,
# and compiles src/main/res with Debian's aapt into R.java and the apk that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=()
for a in $T/aars/*.aar; do
    n=$(basename "$a" .aar)
    d=$T/aar/$n
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
        rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
        case "$n" in
            androidx.*) out=$T/test-classes ;;
            *) out=$T/classes ;;
        esac
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'
        done
        touch "$d"
    fi
    case "$n" in
        androidx.*) ;;
        *) [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res") ;;
    esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I $FW --extra-packages android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout:com.facebook.drawee \
    -J $T/generated-sources/r -F $T/resources.ap_
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$B/$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.valvotra.nuanxindjkb
P
