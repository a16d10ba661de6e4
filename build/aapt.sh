#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR's classes into the class folders, then link the
# app's resources with those of the AARs through Debian's aapt, which writes R.java and the resource apk.
# Usage: aapt.sh <aars folder> <classes> <test-classes> <R source folder> <resource apk> <manifest> <res>
set -e
aars=$1 classes=$2 test_classes=$3 rdir=$4 apk=$5 manifest=$6 appres=$7
mkdir -p "$classes" "$test_classes" "$rdir"
res=() pkgs=()
for kind in main test; do
  out=$classes; [ $kind = test ] && out=$test_classes
  for aar in "$aars"/$kind/*.aar; do
    d=$aars/unpacked/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; }  # 11: an empty jar
    done
    if [ $kind = main ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M "$manifest" -I /usr/share/android-framework-res/framework-res.apk \
  -S "$appres" "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$rdir" -F "$apk"
