#!/bin/bash
# Resource step, run by exec-maven-plugin in generate-sources.
# usage: android-res.sh BASEDIR BUILD_DIR APP_PACKAGE
#  - patches every unpacked AAR's res/ for Debian's aapt (tools/fixres.py)
#  - aapt: R.java for the app package + every library package that has an R.txt with entries
#  - aapt: the binary resource apk Robolectric loads
#  - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1; BUILD=$2; PKG=$3
AAR=${AAR_DIR:-$BUILD/aar}; FW=/usr/share/android-framework-res/framework-res.apk
GEN=$BUILD/generated-sources/r; OUT=$BUILD/android; TCFG=$BUILD/generated-test-resources/robolectric
mkdir -p "$GEN" "$OUT" "$TCFG/com/android/tools"
[ -f "$FW" ] || { echo "missing $FW: apt-get install android-framework-res aapt" >&2; exit 1; }
NAMES=$OUT/framework-res-names.txt
[ -s "$NAMES" ] || aapt dump resources "$FW" 2>/dev/null | grep -oE 'spec resource 0x[0-9a-f]+ android:[a-z-]+/[A-Za-z0-9_.]+' | awk '{print $4}' | sort -u > "$NAMES"
RES=(); PKGS=()
for d in "$AAR"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=("$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
  fi
done
rm -rf "$OUT/res"
python3 "$(dirname "$0")/fixres.py" "$NAMES" "$OUT/res" "${RES[@]}" > "$OUT/res.list"
SARGS=(); while read -r r; do SARGS+=(-S "$r"); done < "$OUT/res.list"
APPRES=(); [ -d "$BASE/src/main/res" ] && APPRES=(-S "$BASE/src/main/res")
[ -d "$BASE/src/main/assets" ] && APPRES+=(-A "$BASE/src/main/assets")
EXTRA=$(printf "%s\n" "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$BASE/src/main/AndroidManifest.xml" "${APPRES[@]}" "${SARGS[@]}" \
  -I "$FW" -J "$GEN" --extra-packages "$EXTRA" -F "$OUT/resources.ap_"
# put back R fields the AARs' classes expect but fixres.py had to drop (e.g. *_android_lStar)
python3 "$(dirname "$0")/fixr.py" "$GEN" "$AAR"
cat > "$TCFG/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$PKG
EOF
echo "R generated for $PKG and $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages"
