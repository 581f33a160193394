#!/usr/bin/env bash
# Builds the project's JNI libraries with gcc for the machine it runs on (x86_64 or Arm):
#   src/main/cpp/*.c   -> <out>/libnative-lib.so  (EncryptUtil's "native-lib")
#   stubs/native/*/    -> <out>/lib<dir>.so        (stand-ins, one library per folder)
# Tests and the start put <out> on java.library.path.
# Usage: native.sh <basedir> <out dir> <java home>
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?out dir}; JH=${3:?java home}
[ -f "$JH/include/jni.h" ] || JH=$(dirname "$JH")
INC=(-I"$JH/include" -I"$JH/include/linux")
mkdir -p "$OUT"
build() { # <lib name> <sources...>
  local name=$1; shift
  gcc -O2 -shared -fPIC "${INC[@]}" -o "$OUT/lib$name.so" "$@"
}
shopt -s nullglob
src=("$BASE"/src/main/cpp/*.c)
[ ${#src[@]} -gt 0 ] && build native-lib "${src[@]}"
for d in "$BASE"/stubs/native/*/; do
  s=("$d"*.c)
  [ ${#s[@]} -gt 0 ] && build "$(basename "$d")" "${s[@]}"
done
exit 0
