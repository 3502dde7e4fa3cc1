#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path,
# makes R and the resource apk with Debian's aapt, and builds the stand-in JNI libraries.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/native

res_args=() packages=()
for f in $T/aar/*.aar; do
  aar=$T/aar/$(basename "$f" .aar)
  [ -d "$aar" ] || unzip -qo "$f" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$aar" || true
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -x "META-INF/*" -d $T/classes || true
  p=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && packages+=("$p")
  # the support library's resources clash with their androidx twins; its R comes from those
  case "$p" in android.support.*|android.arch.*) continue ;; esac
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I $FRAMEWORK ${extra:+--extra-packages "$extra"} -F $T/resources.ap_

JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for c in $(find stubs -name '*.c' 2>/dev/null); do
  gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$T/native/lib$(basename "$c" .c).so" "$c"
done
