#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes where javac and the tests find them,
# and runs Debian's aapt to make R (app and libraries) and the resources file that Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r"
res_args=(); pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    out=$target/classes
    case "$name" in *.monitor-*|*.espresso-*) out=$target/aar-test-classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
app_res=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${app_res[@]}" "${res_args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
