#!/usr/bin/env bash
# Builds the resources with Debian's aapt (see README): puts each AAR's classes where javac and
# surefire see them, fixes the three things aapt 1 refuses in the libraries' resources, then links
# src/main/res, src/main/assets and the libraries' res into target/app.ap_ and writes every R.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/libres $T/aars
overlays=() packages=(app.symevan.movie)
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; unzip -qo "$f" -d "$d"; }
done
for aar in $T/aars/*/; do
  name=$(basename "$aar")
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
  done
  [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] || continue
  rm -rf $T/libres/$name && cp -r "$aar"res $T/libres/$name
  find $T/libres/$name -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find $T/libres/$name -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  overlays+=(-S $T/libres/$name)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $T/generated-sources/r -F $T/app.ap_
# R goes straight into target/classes: the compiler's excludes keep the committed R.java files out
javac -nowarn --release 8 -d $T/classes $(find $T/generated-sources/r -name R.java)
