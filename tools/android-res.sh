#!/usr/bin/env bash
# Android AAR + resource step. Run by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin:copy-dependencies (includeTypes=aar, useSubDirectoryPerScope) has copied
# every AAR dependency, direct and transitive, to <build>/aar/<scope>/*.aar .
#  1. unzips each AAR to <build>/aar/<scope>/<name>/
#  2. unzips the classes.jar (+ libs/*.jar) of every compile/runtime-scope AAR into
#     <build>/classes and of every test-scope AAR (androidx.test:monitor, ...) into
#     <build>/test-classes, so kotlinc, javac and surefire find them (Maven puts no AAR on a class
#     path, and a system-scope jar made during the build fails: Maven resolves the whole plan's
#     dependencies before the first mojo runs).
#     kotlinc must not write into target/classes (see the pom): it writes to target/kotlin-classes.
#  3. aapt 1 compiles and links the app's res/ and every compile-scope AAR's res/ against
#     framework-res.apk (API 29): R.java for the app and for each library package whose R.txt
#     is not empty (-> <build>/generated-sources/r) and the resources apk <build>/resources.ap_
#     that Robolectric loads (binary resources mode, see test_config.properties); also R classes with
#     the app's ids in com.common.lib, com.lechuan.midunovel.base and com.lechuan.midunovel.view.
# Usage: android-res.sh <basedir> <builddir>
set -euo pipefail
BASE=${1:?basedir}; BUILD=${2:?builddir}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "android-res.sh: aapt missing (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing (apt-get install -y android-framework-res)" >&2; exit 1; }
shopt -s nullglob

# 1. unzip the AARs
for a in "$BUILD"/aar/*/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"; fi
done

# 2. AAR classes into the output directories
copy_classes() { # <dest dir> <aar dir>...
  local dest=$1; shift
  local d j
  mkdir -p "$dest"
  for d in "$@"; do
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  chmod -R u+rwX,go+rX "$dest"   # some AAR jars carry entries with mode 000
}
MAIN_AARS=("$BUILD"/aar/compile/*/ "$BUILD"/aar/runtime/*/)
TEST_AARS=("$BUILD"/aar/test/*/)
copy_classes "$BUILD/classes" "${MAIN_AARS[@]%/}"
copy_classes "$BUILD/test-classes" "${TEST_AARS[@]%/}"

# 3. aapt
RES_ARGS=(); PKGS=()
for d in "${MAIN_AARS[@]%/}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  # a library whose R.txt is non-empty has code that reads its own <package>.R at run time
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
GEN=$BUILD/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
APP_RES_ARGS=()
[ -d "$APP_RES" ] && APP_RES_ARGS=(-S "$APP_RES")
# the app's assets (Lottie files and the like) go into the .ap_, where Robolectric reads them
[ -d "$BASE/src/main/assets" ] && APP_RES_ARGS+=(-A "$BASE/src/main/assets")
# the code reads the app's own views through these R classes as well (no library of theirs is served)
PKGS+=(com.common.lib com.lechuan.midunovel.base com.lechuan.midunovel.view)
EXTRA=$(IFS=:; echo "${PKGS[*]:-}")
set -x
# -S order = priority: the app's res first, then the libraries'
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${APP_RES_ARGS[@]}" "${RES_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -I "$FRAMEWORK" -J "$GEN" -F "$BUILD/resources.ap_"
