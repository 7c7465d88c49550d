#!/usr/bin/env bash
# Links src/main/res and every unpacked AAR's res with Debian's aapt (v1) against API 29's
# framework-res.apk: writes R.java to target/generated-sources/r and the resource apk
# (with src/main/assets) to target/android/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
gen=target/generated-sources/r
mkdir -p "$gen" target/android src/main/assets
args=(-M src/main/AndroidManifest.xml -S src/main/res)
extra=()
for dir in target/aars/*/; do
  if [ -s "${dir}R.txt" ]; then  # the library's classes use an R class of its package
    extra+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "${dir}AndroidManifest.xml")")
  fi
  res="${dir}res"
  [ -d "$res" ] && [ -n "$(ls -A "$res")" ] || continue
  # aapt v1 rejects some aapt2 constructs: rewrite them.
  rm -rf "$res"/*-v3[0-9] "$res"/*-v3[0-9]-*
  find "$res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<id name="([^"]+)"\s*><\/id>/<item type="id" name="$1"\/>/g;
    s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
    s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;'
  find "$res" -path '*/layout*/*.xml' -print0 | xargs -0 -r perl -pi -e 's/="\@id\//="\@+id\//g'
  args+=(-S "$res")
done
[ ${#extra[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
aapt package -f -m --auto-add-overlay "${args[@]}" -A src/main/assets -I "$FRAMEWORK" \
  -J "$gen" -F target/android/resources.ap_
echo "aapt.sh: linked ${#extra[@]} library packages into target/android/resources.ap_"
