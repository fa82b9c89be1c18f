#!/bin/bash
# Compile check of the whole tree into a temporary folder (safe to run concurrently with others).
cd "$(dirname "$0")/.."
TMP=$(mktemp -d)
mkdir -p $TMP/r
if aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    $(for d in target/aar/*/res; do case $d in target/aar/androidx*) ;; *) [ -n "$(ls -A $d 2>/dev/null)" ] && echo -S $d;; esac; done) \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout:com.facebook.drawee \
    -J $TMP/r > $TMP/aapt.log 2>&1; then R=$TMP/r; else echo "== aapt failed (using last good R):"; grep -i error $TMP/aapt.log | head -20; R=target/generated-sources/r; mkdir -p $R; fi
find src/main/java stubs/lib $R -name '*.java' > $TMP/files
[ "$1" = "--test" ] && find src/test/java stubs/server -name '*.java' >> $TMP/files
javac -nowarn -encoding UTF-8 -source 8 -target 8 -proc:none -Xmaxerrs 1000 -d $TMP/out \
    -cp "target/classes:target/test-classes:$(cat target/cp.txt)" @$TMP/files 2>&1 | grep -v "^warning\|^Note:\|bootstrap class path" 
rm -rf $TMP
