#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, phase generate-sources), from the project root.
# Maven has no Android plugin here, so this script does what the Android build would:
#  1. unpacks every AAR the project depends on (classes.jar, libs/*.jar, res/, AndroidManifest.xml);
#  2. puts the AARs' classes on the class paths (main ones into target/classes, test-only ones into
#     target/aar-test-classes, which surefire adds) and writes target/classpath.txt;
#  3. runs Debian's aapt over the app's res/assets/manifest and every AAR's res/, which generates
#     com.dy.zmt.R, com.dy.sniffings.R and each library's R (final int ids) and the resources apk;
#  4. writes com/android/tools/test_config.properties so Robolectric loads that apk and the manifest.
# Inputs: target/libs-main.txt and target/libs-test.txt (written by maven-dependency-plugin:build-classpath).
set -euo pipefail

ROOT=$(pwd)
T=$ROOT/target
MANIFEST=$ROOT/src/main/AndroidManifest.xml
RES=$ROOT/src/main/res
ASSETS=$ROOT/src/main/assets
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
APK=$T/resources.ap_
AAR=$T/aar
APP_EXTRA_PACKAGES="com.dy.sniffings"

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }

main_libs=$(split "$T/libs-main.txt")
test_libs=$(split "$T/libs-test.txt")

# ---- 1. unpack AARs -----------------------------------------------------------------------------
mkdir -p "$AAR"
unpack_aar() { # $1 = aar file; prints the unpack dir
  local f=$1 d
  d=$AAR/$(basename "$f" .aar)
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
    touch "$d/.done"
  fi
  echo "$d"
}

jars_of_aar() { # $1 = unpack dir
  [ -f "$1/classes.jar" ] && echo "$1/classes.jar"
  ls "$1"/libs/*.jar 2>/dev/null || true
}

main_jars=()
aar_dirs=()
for f in $main_libs; do
  case "$f" in
    *.aar) d=$(unpack_aar "$f"); aar_dirs+=("$d"); while read -r j; do [ -n "$j" ] && main_jars+=("$j"); done < <(jars_of_aar "$d") ;;
    *) main_jars+=("$f") ;;
  esac
done

test_jars=()
for f in $test_libs; do
  case "$f" in
    *.aar) grep -qxF "$f" <<<"$main_libs" && continue
           d=$(unpack_aar "$f"); while read -r j; do [ -n "$j" ] && test_jars+=("$j"); done < <(jars_of_aar "$d") ;;
  esac
done

# ---- 2. class paths -----------------------------------------------------------------------------
# target/classpath.txt: every library jar (android-all included, AAR jars extracted) + the generated R dir.
( IFS=:; echo "${main_jars[*]}:$GEN" ) > "$T/classpath.txt"

# Maven puts no AAR on a class path: the AARs' classes go where javac and surefire look, target/classes
# (main) and target/aar-test-classes (test only; surefire's additionalClasspathElements).
explode() { # $1 = dest dir, rest = jars
  local dest=$1; shift
  mkdir -p "$dest"
  for j in "$@"; do
    case "$j" in *.jar) ;; *) continue ;; esac
    # no module-info (it would turn the compilation into a module one), no META-INF
    unzip -q -o "$j" -d "$dest" -x 'META-INF/*' '*module-info.class' >/dev/null 2>&1 || true
  done
}
aar_jars=()
for d in "${aar_dirs[@]}"; do while read -r j; do [ -n "$j" ] && aar_jars+=("$j"); done < <(jars_of_aar "$d"); done
if [ ! -f "$T/classes/.aar-classes" ] || [ "$T/libs-main.txt" -nt "$T/classes/.aar-classes" ]; then
  explode "$T/classes" "${aar_jars[@]}"
  touch "$T/classes/.aar-classes"
fi
if [ ${#test_jars[@]} -gt 0 ] && { [ ! -f "$T/aar-test-classes/.done" ] || [ "$T/libs-test.txt" -nt "$T/aar-test-classes/.done" ]; }; then
  rm -rf "$T/aar-test-classes"
  explode "$T/aar-test-classes" "${test_jars[@]}"
  touch "$T/aar-test-classes/.done"
fi
mkdir -p "$T/aar-test-classes"

# ---- 3. resources -------------------------------------------------------------------------------
# aapt 1 knows neither <id name="x"/> nor <macro>: rewrite the libraries' values files.
lib_res=()
packages=()
for d in "${aar_dirs[@]}"; do
  [ -d "$d/res" ] || continue
  [ -n "$(ls -A "$d/res")" ] || continue
  if [ ! -d "$d/res-aapt" ] || [ "$d/.done" -nt "$d/res-aapt" ]; then
    rm -rf "$d/res-aapt"; cp -r "$d/res" "$d/res-aapt"
    find "$d/res-aapt" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
      -e '/<macro[[:space:]].*<\/macro>/d' -e '/<macro[[:space:]].*\/>/d'
  fi
  lib_res+=(-S "$d/res-aapt")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' $APP_EXTRA_PACKAGES "${packages[@]}" | sort -u | paste -sd: -)

# Run aapt only when an input changed since the last resources apk.
stale=1
if [ -f "$APK" ] && [ -d "$GEN" ]; then
  if [ -z "$(find "$MANIFEST" "$RES" ${ASSETS:+$( [ -d "$ASSETS" ] && echo "$ASSETS")} "$ROOT/pom.xml" "$ROOT/build/aapt.sh" -newer "$APK" 2>/dev/null | head -n1)" ]; then
    stale=0
  fi
fi
if [ $stale = 1 ]; then
  [ -f "$FRAMEWORK" ] || { echo "aapt.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }
  command -v aapt >/dev/null || { echo "aapt.sh: aapt missing (apt-get install aapt)" >&2; exit 1; }
  # generate into fresh dirs and swap on success, so a failing run leaves the last good R in place
  rm -rf "$GEN.new" "$APK.new"; mkdir -p "$GEN.new"
  assets=(); [ -d "$ASSETS" ] && assets=(-A "$ASSETS")
  aapt package -f -m -J "$GEN.new" -M "$MANIFEST" -S "$RES" "${lib_res[@]}" --auto-add-overlay \
    --extra-packages "$extra" -I "$FRAMEWORK" -F "$APK.new" "${assets[@]}"
  # the R.java files repeat every symbol of the merged table with long doc comments: drop the comments
  find "$GEN.new" -name R.java -print0 | xargs -0 perl -0pi -e 's#/\*.*?\*/##sg; s#\n[ \t]*\n#\n#g'
  rm -rf "$GEN"; mv "$GEN.new" "$GEN"; mv -f "$APK.new" "$APK"
fi

# ---- 4. Robolectric's view of the resources -----------------------------------------------------
cfg=$T/robolectric-config/com/android/tools
mkdir -p "$cfg"
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_merged_assets=$ASSETS"
  echo "android_resource_apk=$APK"
  echo "android_custom_package=com.dy.zmt"
} > "$cfg/test_config.properties"
