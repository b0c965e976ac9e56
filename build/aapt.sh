#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar (its classes.jar into target/classes, so that it
# is on the compile and test class paths), then links src/main/res with the res/ of every AAR by
# Debian's aapt against framework-res.apk: R.java for the app and each library package, and
# target/resources.ap_ for Robolectric.
# Usage: aapt.sh <project dir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1 target=$2 framework=$3
aars=$target/aar
python3 - "$aars" "$target/classes" <<'PY'
import glob, io, os, re, sys, zipfile
aars, classes = sys.argv[1], sys.argv[2]
for name in sorted(os.listdir(aars)):
    if not name.endswith('.aar'):
        continue
    out = os.path.join(aars, name[:-4])
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        aar.extractall(out)
        for entry in aar.namelist():
            if entry == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', entry):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    jar.extractall(classes, [n for n in jar.namelist() if not n.startswith('META-INF/')])
# aapt 1 does not know API 31's android:lStar, nor <id name=""/> (it wants <item type="id">),
# and refuses constraintlayout's formats given again to framework attrs.
for values in glob.glob(os.path.join(aars, '*/res/values/values.xml')):
    text = open(values).read()
    open(values, 'w').write(re.sub(r'<id name=', '<item type="id" name=', text))
core = os.path.join(aars, 'core/res/values/values.xml')
text = open(core).read()
open(core, 'w').write('\n'.join(l for l in text.split('\n') if 'android:lStar' not in l))
path = os.path.join(aars, 'constraintlayout/res/values/values.xml')
text = open(path).read()
open(path, 'w').write(re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"/>', r'<attr name="\1"/>', text))
PY
res_args=(-S "$base/src/main/res")
packages=()
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
