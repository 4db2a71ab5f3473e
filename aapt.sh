#!/usr/bin/env bash
# Run by the build in target/: takes classes.jar and res/ out of each AAR that Maven copied to aar/,
# then Debian's aapt makes R.java (for the app and each library that reads its own R) and the
# resources apk that Robolectric reads through test_config.properties.
set -e
root=$(cd .. && pwd)
rm -rf aar-x generated-sources/r
mkdir -p aar-x classes test-classes/com/android/tools generated-sources/r
res=''; pkgs=''
for a in aar/*.aar; do
  n=$(basename "$a" .aar); mkdir -p "aar-x/$n"; unzip -qo "$a" -d "aar-x/$n"
  if [ -f "aar-x/$n/classes.jar" ]; then unzip -qo "aar-x/$n/classes.jar" -d classes -x 'META-INF/*'; fi
  if [ -d "aar-x/$n/res" ]; then
    res="$res -S aar-x/$n/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar-x/$n/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" $res \
  -A "$root/stubs/assets" -I "$1" -J generated-sources/r --extra-packages "${pkgs#:}" -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.zenmeza.ycfloatcopy\n' \
  "$root/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
