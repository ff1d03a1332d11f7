#!/usr/bin/env bash
# Unpacks each AAR's classes into target/classes and runs Debian's aapt over the app's and the
# AARs' resources: R for the app and every library package, and the apk Robolectric reads.
set -euo pipefail
out=target; mkdir -p $out/classes $out/r $out/aar-x
res=(-S src/main/res); pkgs=()
for aar in $out/aars/*.aar; do
  x=$out/aar-x/$(basename "$aar" .aar)
  [ -d "$x" ] || { mkdir -p "$x"; unzip -qo "$aar" -d "$x"; }
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out/classes
  done
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && res+=(-S "$x/res")
  if [ -s "$x/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f --auto-add-overlay -m -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  ${extra:+--extra-packages $extra} -J $out/r -F $out/resources.ap_
