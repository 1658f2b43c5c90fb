#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied (their classes onto the class paths) and links the
# app's resources with every AAR's resources through Debian's aapt: R classes for the app and the
# AAR packages, and the resources apk that Robolectric loads.
# Usage: link-resources.sh BASEDIR TARGETDIR
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/generated-sources/r" "$target/classes" "$target/test-classes"

# unzip AAR $1 into its own folder and its jars into class folder $2
unpack() {
	local aar=$1 classes=$2 dir=$work/$(basename "$1" .aar)
	mkdir -p "$dir"
	unzip -q -o "$aar" -d "$dir"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		[ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
	done
	return 0
}

res_args=()
packages=()
for aar in "$target"/aars/main/*.aar; do
	[ -f "$aar" ] || continue
	unpack "$aar" "$target/classes"
	dir=$work/$(basename "$aar" .aar)
	if [ -d "$dir/res" ]; then
		# aapt v1 rejects the <id name="x"/> shorthand
		find "$dir/res" -path '*/values*' -name '*.xml' \
			-exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
		res_args+=(-S "$dir/res")
	fi
	if [ -s "$dir/R.txt" ]; then
		packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done
for aar in "$target"/aars/test/*.aar; do
	[ -f "$aar" ] || continue
	[ -f "$target/aars/main/$(basename "$aar")" ] && continue
	unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
	-M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
	-I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
	${extra:+--extra-packages "$extra"}

# Robolectric reads the linked apk (manifest and resources) from this file
mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
