#!/usr/bin/env bash
# Run by Maven in process-sources: puts each AAR's classes (copied to target/dependency) on the class path,
# links the app's resources with theirs into target/resources.apk and writes the AARs' R classes.
set -e
cd target
mkdir -p aar-x classes generated-sources/r
res=() packages=()
for aar in dependency/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  [ -d "$dir/res" ] || continue
  # This aapt knows API 29: drop the folders for API 30 and up, and aapt2's own syntax.
  rm -rf "$dir"/res/*-v3[0-9]
  find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' {} +
  res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F resources.apk -J generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R is the committed one.
rm -r generated-sources/r/com/dorvaria
