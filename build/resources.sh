#!/usr/bin/env bash
# Build step (run by pom.xml): unpacks the AAR dependencies, puts their classes into
# target/classes, compiles the app's and the libraries' resources with Debian's aapt 1,
# moves the app package from id 0x7F to 0x7E (the numbering the code's literal ids use)
# and writes Robolectric's test_config.properties.
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 knows neither android:lStar (API 31) nor <id> in values files, refuses a format
    # on android: attributes and an @id/ that comes before its @+id/.
    find "$d/res" -name '*.xml' -exec sed -i -e '/<attr name="android:lStar"\/>/d' \
      -e 's/ android:lStar="[^"]*"//g' -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
# R classes the code imports from the player modules' packages, holding the app's resources.
extra="$extra:com.selrevik.video.util.video:tv.danmaku.ijk.media.exo2"
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  "${res[@]}" --extra-packages "$extra" -I $FW -F $T/resources.ap_ >$T/aapt.log 2>&1 \
  || { cat $T/aapt.log; exit 1; }
java build/Renumber.java $T/resources.ap_ $T/generated-sources/r com.selrevik.video
# androidx.core reads the index of the android:lStar attribute stripped above: it gets the index of
# the library's own lStar attribute, which the item colour lists carry.
sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' \
  $T/generated-sources/r/androidx/core/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.selrevik.video
PROPS
