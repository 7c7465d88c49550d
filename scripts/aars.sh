#!/usr/bin/env bash
# Unpacks every AAR named in target/aars.txt (written by maven-dependency-plugin:build-classpath)
# into target/aars/<name>/ and puts its classes.jar and libs/*.jar into target/classes,
# so that Maven has them on the compile and test class paths.
set -euo pipefail
cd "$(dirname "$0")/.."
list=target/aars.txt
out=target/aars
rm -rf "$out"
mkdir -p "$out" target/classes
tr ':' '\n' < "$list" | while read -r aar; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$out/$name"
  for jar in "$out/$name/classes.jar" "$out/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
  done
  echo "$aar" > "$out/$name/.source"
done
echo "aars.sh: unpacked $(ls "$out" | wc -l) AARs"
