#!/usr/bin/env bash
# Builds what Maven can't by itself, before `mvn`:
#  - target/aar/aar-classes.jar: the classes of every AAR in build/aars.xml (a system dependency of pom.xml);
#  - target/generated-sources/r: R classes of the app and of every library package, made by Debian's aapt
#    from src/main/res and the AARs' res/ against Android's framework-res.apk;
#  - target/aar/resources.ap_ and target/robolectric-config: the resource APK Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
T=$PWD/target/aar
if [ ! -f "$T/aar-classes.jar" ] || [ build/aars.xml -nt "$T/aar-classes.jar" ]; then
  rm -rf "$T" && mkdir -p "$T/x/classes"
  mvn -q -f build/aars.xml dependency:copy-dependencies -Dmdep.prependGroupId=true -DoutputDirectory="$T/aars"
  for a in "$T"/aars/*.aar; do
    n=$(basename "$a" .aar)
    mkdir -p "$T/x/$n" && unzip -q -o "$a" -d "$T/x/$n"
    for j in "$T/x/$n/classes.jar" "$T/x/$n"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$T/x/classes" -x 'META-INF/*' 2>/dev/null || true
    done
    # android:lStar (API 31) is unknown to the API 29 framework-res that aapt links against
    # aapt 1 knows <item type="id"> but not the <id> tag
    if [ -d "$T/x/$n/res" ]; then
      grep -rl 'android:lStar' "$T/x/$n/res" | xargs -r sed -i '/android:lStar/d' || true
      # nor a format on a framework attribute
      sed -i -e 's/<id name=/<item type="id" name=/' -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' \
        "$T/x/$n"/res/values/values.xml 2>/dev/null || true
    fi
  done
  (cd "$T/x/classes" && jar cf "$T/aar-classes.jar" .)
fi
# Library packages whose R classes the libraries' code and the app's code use
RES=(-S src/main/res); PKGS=""
# The support library's res (ARouter's) clashes with androidx's: its classes stay, its resources are left out.
for m in "$T"/x/*/AndroidManifest.xml; do
  d=$(dirname "$m")
  case "$(basename "$d")" in com.android.support.*|android.arch.*) continue;; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && PKGS="$PKGS:$p"
done
# aapt 1 links a layout's @id/x only when x is known before it: declare the libraries' @+id up front
mkdir -p "$T/ids/values"
{ echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_]+' "$T"/x/*/res/layout* 2>/dev/null | sort -u \
    | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'; echo '</resources>'; } > "$T/ids/values/ids.xml"
RES+=(-S "$T/ids")
PKGS="${PKGS#:}:$(cat build/r-packages.txt | tr '\n' ':' | sed 's/:$//')"
NEW=$(mktemp -d target/r.XXXXXX) && mkdir -p target/robolectric-config/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$NEW" \
  -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets -I "$FW" \
  --extra-packages "$PKGS" -F "$NEW/resources.ap_"
mv "$NEW/resources.ap_" "$T/resources.ap_"
# androidx.core reads the colour-state-list attribute android:lStar, left out above: it reads core's own lStar
grep -rl 'ColorStateListItem_lStar = ' "$NEW" | xargs -r sed -i \
  's/^\( *public static final int ColorStateListItem\)_lStar = \([0-9]*\);/&\n\1_android_lStar = \2;/'
rm -rf target/generated-sources/r && mkdir -p target/generated-sources && mv "$NEW" target/generated-sources/r
cat > target/robolectric-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.meltavan.isme
PROPS
