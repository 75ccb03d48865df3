#!/usr/bin/env bash
# Android resources + AAR classes for a plain Maven build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources:   android-res.sh <basedir> <build dir>
#
# in : src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
#      <build>/aar-files/*.aar                 every AAR dependency (maven-dependency-plugin)
#      <build>/android/android-all-framework.jar  android-all 14 (API 34), for its framework
#                                               resources.arsc (maven-dependency-plugin)
# out: <build>/aars/<group.artifact-version>/  each AAR unpacked, res/ patched for aapt1
#      <build>/classes/                        classes.jar (+ libs/*.jar) of every AAR; this dir
#                                              is on the classpath of kotlinc, kapt, javac, surefire
#      <build>/generated-sources/r/            R.java for the app package and every AAR package
#      <build>/android/resources.ap_           binary resources (+ assets) for Robolectric
#      <build>/robolectric-config/com/android/tools/test_config.properties
# needs: aapt (Debian package aapt), unzip, jar (JDK)
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
MANIFEST="$BASE/src/main/AndroidManifest.xml"
AARS="$OUT/aars"
CLASSES="$OUT/classes"
ANDROID_OUT="$OUT/android"

for tool in aapt unzip jar; do
  command -v "$tool" >/dev/null || { echo "android-res: '$tool' not found (apt-get install -y aapt unzip)" >&2; exit 1; }
done

# --- 1. framework resources for aapt -I -----------------------------------------------------
# Debian's /usr/share/android-framework-res/framework-res.apk is API 29: it lacks attrs that
# newer AARs use (android:lStar, androidx.core >= 1.7). aapt1 reads the resources.arsc of
# android-all 13/14 (not 15: newer arsc format), but cannot open the zip64 jar itself.
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-$ANDROID_OUT/framework-res.apk}
if [ -z "${ANDROID_FRAMEWORK_RES:-}" ] && ! [ "$FRAMEWORK_RES" -nt "$ANDROID_OUT/android-all-framework.jar" ]; then
  tmp="$ANDROID_OUT/framework-tmp"; rm -rf "$tmp"; mkdir -p "$tmp"
  unzip -q -o "$ANDROID_OUT/android-all-framework.jar" resources.arsc AndroidManifest.xml -d "$tmp"
  (cd "$tmp" && rm -f "$FRAMEWORK_RES" && jar cfM0 "$FRAMEWORK_RES" resources.arsc AndroidManifest.xml)
  rm -rf "$tmp"
fi

# --- 2. unpack AARs (only when the set of AAR files changed) ---------------------------------
patch_res_for_aapt1() {   # $1 = unpacked AAR dir; AARs are built with aapt2, aapt1 is stricter
  local res="$1/res"
  [ -d "$res" ] || return 0
  find "$res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
    -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g' \
    -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    {} +
  #  <id name="x"/>                        -> "Found tag id where item is expected"
  #  <attr name="android:x" format=".."/>  -> "Attribute "android:x" has already been defined"
  #  <dimen>30%</dimen>                    -> "Fraction types not allowed"
  # aapt1 resolves @id/x in document order: forward references in layouts need @+id/x
  find "$res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
  # <macro name="m">value</macro> (material >= 1.9) -> "Found tag macro where item is expected":
  # inline every @macro/m, then drop the macro definitions
  local macros
  macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" || true)
  if [ -n "$macros" ]; then
    printf '%s\n' "$macros" \
      | sed -E 's/[&\\]/\\&/g; s#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$1/macros.sed"
    find "$res" -name '*.xml' -exec sed -i -f "$1/macros.sed" -e '/<macro name=/d' {} +
  fi
}

current=$(cd "$OUT/aar-files" 2>/dev/null && ls -1 -- *.aar 2>/dev/null || true)
if [ "$current" != "$(cat "$AARS/.aar-list" 2>/dev/null || true)" ]; then
  echo "android-res: unpacking $(printf '%s\n' "$current" | grep -c . || true) AARs"
  rm -rf "$AARS" "$CLASSES"          # AAR set changed: drop stale AAR classes too
  mkdir -p "$AARS" "$CLASSES"
  for name in $current; do
    dir="$AARS/${name%.aar}"
    mkdir -p "$dir"
    unzip -q -o "$OUT/aar-files/$name" -d "$dir"
    patch_res_for_aapt1 "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$CLASSES" -x 'META-INF/MANIFEST.MF'; fi
    done
  done
  printf '%s' "$current" > "$AARS/.aar-list"
fi

# --- 3. aapt: app R.java + R.txt, resources.ap_; then a small R.java per AAR package ----------
manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
APP_PKG=$(manifest_package "$MANIFEST")
RES_ARGS=(-S "$BASE/src/main/res")           # first -S wins on duplicates: the app's res
for dir in "$AARS"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "${dir%/}/res"); fi
done
ASSETS="$ANDROID_OUT/assets"                   # aapt1 takes a single -A: merge, app wins
rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for dir in "$AARS"/*/assets "$BASE/src/main/assets"; do
  if [ -d "$dir" ]; then cp -R "$dir/." "$ASSETS/"; fi
done

GEN="$OUT/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
# the agreedialog module's code reads its own R (jp.co.fenvelin.android.common.agreedialog.R)
aapt package -f -m --auto-add-overlay --extra-packages jp.co.fenvelin.android.common.agreedialog \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" -A "$ASSETS" \
  -J "$GEN" --output-text-symbols "$ANDROID_OUT" -F "$ANDROID_OUT/resources.ap_"

# Library code reads <its package>.R fields at run time. Like AGP, give each AAR package an R
# class with only the symbols listed in the AAR's R.txt, valued from the app's R.txt.
# (aapt --extra-packages would copy the whole app R into every package: ~2 MB each, slow javac.)
declare -A LIB_RTXT=()
for dir in "$AARS"/*/; do
  if [ -s "$dir/R.txt" ]; then
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    LIB_RTXT[$pkg]="${LIB_RTXT[$pkg]:-} $dir/R.txt"
  fi
done
for pkg in "${!LIB_RTXT[@]}"; do
  [ "$pkg" = "$APP_PKG" ] && continue
  mkdir -p "$GEN/${pkg//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" -v debug="${ANDROID_RES_DEBUG:-}" '
    FNR == NR { k = $2 " " $3; $1 = $2 = $3 = ""; sub(/^ +/, ""); app[k] = $0; next }
    { jt = $1; t = $2; n = $3; k = t " " n; if (seen[k]++) next
      if (k in app) v = app[k]
      else { missing++; if (debug) print "missing " k > "/dev/stderr"; $1 = $2 = $3 = ""; sub(/^ +/, ""); v = $0 }
      if (!(t in body)) order[++ntypes] = t
      body[t] = body[t] sprintf("    public static final %s %s = %s;\n", jt, n, v) }
    END {
      printf "/* Generated by scripts/android-res.sh from the AAR R.txt and the app R.txt. */\n"
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= ntypes; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      printf "}\n"
      if (missing) printf "android-res: %s: %d R.txt symbols not in the app R.txt (kept the AAR value)\n", pkg, missing > "/dev/stderr"
    }' "$ANDROID_OUT/R.txt" ${LIB_RTXT[$pkg]} > "$GEN/${pkg//.//}/R.java"
done
EXTRA_PKGS=("${!LIB_RTXT[@]}")

# --- 4. Robolectric build-system config (read from the test classpath) -----------------------
CFG="$OUT/robolectric-config/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$ANDROID_OUT/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
echo "android-res: R.java for $APP_PKG + ${#EXTRA_PKGS[@]} AAR packages, resources.ap_, test_config.properties"
