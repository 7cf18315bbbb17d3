#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR that target/aars holds, puts its classes on
# the class path (target/classes) and makes R for the app and every AAR with Debian's aapt.
# $1: the framework-res.apk that aapt links against.
set -e
rm -rf target/aar target/r
mkdir -p target/aar target/r target/classes
res=
pkgs=
for a in target/aars/*.aar; do
  d=target/aar/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit 11: the jar holds nothing but META-INF
    if [ -f "$j" ]; then unzip -q -o "$j" -d target/classes -x 'META-INF/*' || [ $? -eq 11 ]; fi
  done
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  pkgs="$pkgs $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
extra=$(printf '%s\n' $pkgs | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets --extra-packages "$extra" -I "$1" -J target/r -F target/resources.ap_
