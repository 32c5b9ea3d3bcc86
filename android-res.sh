#!/usr/bin/env bash
# Part of the Maven build (generate-sources): unpacks each AAR's classes into target/classes and its
# resources into target/aar/NAME, then has Debian's aapt make R (for the app, every R package the code
# imports, and each AAR's package) and the resource APK that Robolectric loads.
# Usage: android-res.sh BASEDIR TARGETDIR R_PACKAGES
set -euo pipefail
base=$1; target=$2; packages=$3
cd "$target"
mkdir -p classes generated-sources/r android
res_args=()
for f in aar/*.aar; do
  name=$(basename "$f" .aar)
  rm -rf "aar/$name"
  unzip -qo -d "aar/$name" "$f" classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || true
  [ -f "aar/$name/classes.jar" ] && unzip -qo -d classes "aar/$name/classes.jar" -x 'META-INF/*' 2>/dev/null || true
  if [ -d "aar/$name/res" ] && [ -f "aar/$name/AndroidManifest.xml" ]; then
    # aapt (v1) knows <item type="id"> but not the newer <id> tag, nor android:lStar (API 31), which
    # the framework-res it links against (API 29) lacks.
    find "aar/$name/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    # constraintlayout's styleables give framework attributes (android:translationX...) a format again,
    # which aapt (v1) takes for a second definition; the reference alone keeps the framework's.
    case "$name" in constraintlayout-*) find "aar/$name/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} + ;; esac
    res_args+=(-S "aar/$name/res")
    packages="$packages:$(grep -o 'package="[^"]*"' "aar/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F android/resources.ap_ --extra-packages "$packages"
