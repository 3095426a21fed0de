#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs
# to target/aar-files (phase initialize). It
#   1. unpacks every AAR to target/aar/<groupId>.<artifactId>/,
#   2. extracts its classes.jar (and libs/*.jar) to target/aar-classes/main
#      (androidx.test.* AARs, which Robolectric brings, to target/aar-classes/test) and copies
#      those into target/classes (target/test-classes) for javac and surefire, after removing what
#      the previous run copied there (so a changed support version leaves no stale classes);
#      kotlinc gets target/aar-classes/main through -classpath (see pom.xml),
#   3. runs aapt over the app's res and every AAR's res, writing R.java for the app package,
#      for the app's extra packages and for every AAR's package to target/generated-sources/r,
#      and the resource APK that Robolectric loads to target/app-resources.apk.
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail

basedir=$1
target=$2
extra_app_packages=${3:-}          # colon-separated extra R packages of the app itself

framework_res=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-resources.sh: $tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework_res" ] || { echo "android-resources.sh: $framework_res missing: apt-get install -y android-framework-res" >&2; exit 1; }

aar_files=$target/aar-files
aar_dir=$target/aar
aar_classes=$target/aar-classes          # main/ and test/: what gets copied into (test-)classes
gen=$target/generated-sources/r

# forget what the previous run put into target/classes and target/test-classes
for scope in main test; do
  if [ $scope = main ]; then out=$target/classes; else out=$target/test-classes; fi
  if [ -d "$aar_classes/$scope" ] && [ -d "$out" ]; then
    (cd "$aar_classes/$scope" && find . -type f) | (cd "$out" && xargs -r rm -f)
  fi
done
rm -rf "$aar_dir" "$aar_classes" "$gen"
mkdir -p "$aar_dir" "$aar_classes/main" "$aar_classes/test" "$gen" "$target/classes" "$target/test-classes"

packages=()
if [ -n "$extra_app_packages" ]; then packages+=("$extra_app_packages"); fi

for aar in "$aar_files"/*.aar; do
  n=$(basename "$aar" .aar)
  d=$aar_dir/$n
  unzip -qq -o "$aar" -d "$d"
  case $n in
    androidx.test.*) classes_out=$aar_classes/test ;;
    *)               classes_out=$aar_classes/main ;;
  esac
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    if unzip -Z1 "$jar" | grep -q '^META-INF/'; then
      unzip -qq -o "$jar" -d "$classes_out" -x 'META-INF/*'
    else
      unzip -qq -o "$jar" -d "$classes_out"
    fi
  done
  case $n in androidx.test.*) continue ;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done

cp -R "$aar_classes/main/." "$target/classes/"
cp -R "$aar_classes/test/." "$target/test-classes/"

# With several -S, aapt takes a resource from the FIRST directory that defines it (the later
# ones are overlays, hence --auto-add-overlay). So the app's res comes first, then the
# libraries, dependents before their dependencies: an AAR's R.txt lists its own resources and
# all of its dependencies', so sorting by R.txt size, largest first, gives that order.
res_args=(-S "$basedir/src/main/res")
while read -r _ n; do
  d=$aar_dir/$n
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done < <(for d in "$aar_dir"/*/; do
           n=$(basename "$d")
           case $n in androidx.test.*) continue ;; esac
           if [ -f "$d/R.txt" ]; then echo "$(wc -l < "$d/R.txt") $n"; else echo "0 $n"; fi
         done | sort -k1,1nr -k2,2)

extra=$(IFS=:; echo "${packages[*]}")
cmd=(aapt package -f -m --auto-add-overlay
  -M "$basedir/src/main/AndroidManifest.xml"
  "${res_args[@]}"
  -A "$basedir/src/main/assets"
  -I "$framework_res"
  -J "$gen"
  --extra-packages "$extra"
  -F "$target/app-resources.apk")
printf '%q ' "${cmd[@]}" > "$target/aapt-command.txt"
"${cmd[@]}" || { echo "android-resources.sh: aapt failed; command in $target/aapt-command.txt" >&2; exit 1; }
