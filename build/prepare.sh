#!/usr/bin/env bash
# Prepares what Maven alone cannot: the AARs' classes on the class path, the resources linked
# by aapt into one APK (with R classes for the libraries), and the source tree without the
# files the pom leaves out.  Called by the pom at generate-sources:
#   build/prepare.sh <target dir> "<excluded source paths>"
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1
excluded=$2
fw=/usr/share/android-framework-res/framework-res.apk

# Sources: a mirror of src/main/java without the excluded files.
rm -rf "$target/src-mirror"
mkdir -p "$target/src-mirror"
(cd src/main/java && find . -name '*.java' -o -name '*.kt') | sed 's#^\./##' | sort > "$target/sources.txt"
for f in $excluded; do echo "$f"; done | sort > "$target/excluded.txt"
comm -23 "$target/sources.txt" "$target/excluded.txt" | while read -r f; do
  mkdir -p "$target/src-mirror/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$target/src-mirror/$f"
done

# AARs: classes into target/classes, resources into target/aar/<name>/res.
mkdir -p "$target/classes" "$target/aar"
resdirs=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' 'libs/*' 2>/dev/null || true)
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 reads <item type="id"> only, and knows the framework of API 29: drop what is newer.
    find "$dir/res" -type d -regex '.*-v3[0-9].*' -prune -exec rm -rf {} +
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"\/>/d' {} +
    resdirs+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # These two R classes stand in the app's own sources.
    case "$pkg" in androidx.startup|androidx.lifecycle.runtime) ;; *) packages+=("$pkg") ;; esac
  fi
done

# Libraries whose resources the app's own res/ holds (their AARs are not to be had).
packages+=(ru.rtlabs.ebs.sdk.adapter)

# Resources: one APK for Robolectric, R classes for the libraries (the app's R is in its sources).
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  "${assets[@]}" -I "$fw" -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/app-res.apk"
rm -f "$gen/com/calriria/digital/R.java"
