#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes on the class path (target/classes), and makes R for the app and every
# library with aapt (target/generated-sources/r, target/resources.ap_ for Robolectric).
set -e
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-aar-classes
RES=() PKGS=()
for a in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  unzip -qqo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d $T/classes -x 'META-INF/*' >/dev/null 2>&1 || true
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# androidx.test:monitor (brought by Robolectric, an AAR) for the test class path
M=$(find ~/.m2/repository/androidx/test/monitor -name '*.aar' 2>/dev/null | sort | tail -1)
[ -n "$M" ] && unzip -qqo "$M" classes.jar -d $T/aar-x/monitor && unzip -qqo $T/aar-x/monitor/classes.jar -d $T/test-aar-classes -x 'META-INF/*'
# The installed package is the app's id, com.ralritor.punchcard.curiousfox, as the code names it (store
# link, FileProvider authority, the push service's foreground check); classes and R keep com.ralritor.punchcard.
aapt package -f -m --auto-add-overlay --rename-manifest-package com.ralritor.punchcard.curiousfox -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/resources.ap_
