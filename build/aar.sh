#!/usr/bin/env bash
# Unpacks the AAR dependencies (Maven puts no AAR on a class path) and makes R with aapt.
# Called by maven-antrun-plugin in generate-sources, from the project folder:
#   aar.sh <local repo> <framework-res.apk> <main AARs, one a line> <test AARs, one a line>
set -euo pipefail
repo=$1 framework=$2 main_aars=$3 test_aars=$4
target=target
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=(-S src/main/res)
packages=com.drabera.dj.libs.base:cn.com.pritatec.libs.downloader

unpack() { # aar, classes folder
  local rel dir
  rel=$(dirname "$(dirname "${1#"$repo"/}")")   # group path / artifactId
  dir=$target/aar/$rel
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$2"
  done
  if [ "$2" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
}

while IFS= read -r aar; do [ -n "$aar" ] && unpack "$aar" "$target/classes"; done <<< "$main_aars"
while IFS= read -r aar; do [ -n "$aar" ] && unpack "$aar" "$target/test-classes"; done <<< "$test_aars"

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"
