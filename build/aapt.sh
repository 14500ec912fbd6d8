#!/usr/bin/env bash
# Builds the resources with Debian's aapt (see README): puts each AAR's classes where javac and
# surefire see them, fixes what aapt 1 refuses in the libraries' resources, then links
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
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # folders for API 31 and up name framework resources that API 29's framework-res lacks
  find $T/libres/$name -maxdepth 1 -type d -regex '.*-v3[1-9].*' -exec rm -rf {} +
  find $T/libres/$name -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  # <macro> is aapt2's: put each macro's value where @macro/NAME stands, and drop the tags
  python3 - $T/libres/$name <<'PY'
import pathlib, re, sys
files = list(pathlib.Path(sys.argv[1]).rglob('*.xml'))
macro = re.compile(r'\s*<macro name="([^"]*)">([^<]*)</macro>')
values = {m[0]: m[1] for f in files for m in macro.findall(f.read_text())}
if values:
    for f in files:
        text = macro.sub('', f.read_text())
        while '@macro/' in text:
            text = re.sub(r'@macro/([\w.]+)', lambda m: values[m.group(1)], text)
        f.write_text(text)
PY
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
