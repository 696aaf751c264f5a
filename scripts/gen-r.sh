#!/bin/bash
# gen-r.sh AARS_DIR R_OUT FRAMEWORK_APK APP_DIR [RES_APK_OUT]
# aapt (1) over APP_DIR/res plus every unpacked AAR's res: R.java for the app package and, through
# --extra-packages, for every library package; with RES_APK_OUT also the linked resources (resources.arsc + xml).
set -e
aars=$1; out=$2; fw=$3; app=$4; apk=$5
args=(-S "$app/res")
pkgs=()
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
done
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$app/AndroidManifest.xml" | head -1)
pkgs+=(io.dordabex.android.common io.dordabex.android.feature.product)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$app_pkg" | paste -sd:)
mkdir -p "$out"
apkargs=(); [ -n "$apk" ] && apkargs=(-F "$apk")
aapt package -f -m --auto-add-overlay -M "$app/AndroidManifest.xml" -I "$fw" -J "$out" "${apkargs[@]}" \
  --extra-packages "$extra" "${args[@]}" > "$out/../aapt.log" 2>&1 || { cat "$out/../aapt.log"; exit 1; }
echo "aapt: $(( ${#args[@]} / 2 )) res dirs, $(echo "$extra" | tr ':' '\n' | wc -l) extra packages, $(find "$out" -name R.java | wc -l) R.java files"
