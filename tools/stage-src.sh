#!/usr/bin/env bash
# Stages src/main/java into <staged dir> for kotlinc and javac, leaving out every file named in
# tools/excluded.txt (paths relative to src/main/java; blank lines and # comments ignored).
# Files on that list do not compile yet; README says why.
# Usage: stage-src.sh <basedir> <staged dir>
set -euo pipefail
BASE=${1:?basedir}; DEST=${2:?staged dir}
rm -rf "$DEST"; mkdir -p "$DEST"
cp -r "$BASE/src/main/java/." "$DEST/"
LIST=$BASE/tools/excluded.txt
[ -f "$LIST" ] || exit 0
while IFS= read -r line; do
  line=${line%%#*}; line=$(echo "$line" | xargs)
  [ -n "$line" ] && rm -f "$DEST/$line"
done < "$LIST"
exit 0
