#!/usr/bin/env bash
# Builds the plug-in and starts it in an Eclipse workbench, with the platform stand-in of stubs/
# as the host. Usage: ./run.sh [chip [more chips...]]   (the first chip is current; the others
# are offered in the "Chip" menu). Needs a display: under Xvfb set DISPLAY first.
set -euo pipefail
cd "$(dirname "$0")"
here=$(pwd)

if ! ldconfig -p | grep -q libgtk-3.so.0; then
    if [ "$(id -u)" = 0 ]; then
        apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq libgtk-3-0 xvfb xauth
    else
        echo "libgtk-3-0 is missing: install it (and xvfb, xauth for a virtual display)" >&2; exit 1
    fi
fi

chips=("${@:-Hi3798CV200}")
for chip in Hi3798CV200 Hi3716MV310 Hi3716MV410 Hi3751V553; do
    [[ " ${chips[*]} " == *" $chip "* ]] || chips+=("$chip")
done

mvn -q -B package -DskipTests
run="$here/run"
plugins="$run/plugins"
rm -rf "$plugins" && mkdir -p "$plugins/deps" "$run/workspace"
mvn -q -B dependency:copy-dependencies -DincludeScope=runtime -DoutputDirectory="$plugins/deps"

# batik and its helpers carry no OSGi headers; org.eclipse.e4.ui.css.core needs them as one bundle
batik="$plugins/org.apache.batik.css"
mkdir -p "$batik/META-INF"
wrapped=(batik-css batik-util batik-i18n batik-constants batik-shared-resources xml-apis-ext xmlgraphics-commons commons-logging)
classpath=()
packages=()
for name in "${wrapped[@]}"; do
    jar=$(ls "$plugins/deps/$name"-[0-9]*.jar)
    mv "$jar" "$batik/"
    classpath+=("$(basename "$jar")")
    while read -r pkg; do
        case "$pkg" in
            org.w3c.css.sac|org.w3c.css.sac.helpers) packages+=("$pkg;version=\"1.3.0\"") ;;
            *) packages+=("$pkg;version=\"1.17.0\"") ;;
        esac
    done < <(unzip -Z1 "$batik/$(basename "$jar")" | grep '\.class$' | sed 's|/[^/]*$||' | sort -u | tr / .)
done
{
    echo "Manifest-Version: 1.0"
    echo "Bundle-ManifestVersion: 2"
    echo "Bundle-SymbolicName: org.apache.batik.css"
    echo "Bundle-Version: 1.17.0"
    echo "Bundle-ClassPath: $(IFS=,; echo "${classpath[*]}")"
    echo "Export-Package: $(IFS=,; echo "${packages[*]}")"
    echo "DynamicImport-Package: *"
} > "$batik/META-INF/MANIFEST.MF"

# the platform stand-in: its classes are compiled with the plug-in, bundled here on their own
standin="$plugins/com.soyatec.selnelor.platform"
mkdir -p "$standin/com"
cp -r stubs/META-INF stubs/plugin.xml "$standin/"
cp -r target/classes/com/soyatec "$standin/com/"
cp target/com.selnelor.hiregbin-1.0.0.jar "$plugins/"

osgi=$(ls "$plugins"/deps/org.eclipse.osgi-[0-9]*.jar)
bundles=()
for jar in "$plugins"/deps/*.jar; do
    [ "$jar" = "$osgi" ] && continue
    grep -q '^Bundle-SymbolicName' <(unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null) || continue
    entry="reference:file:$jar"
    case "$(basename "$jar")" in
        org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) entry+="@2:start" ;;
        org.eclipse.core.runtime-*) entry+="@start" ;;
    esac
    bundles+=("$entry")
done
bundles+=("reference:file:$batik" "reference:file:$standin@start" "reference:file:$plugins/com.selnelor.hiregbin-1.0.0.jar")
mkdir -p "$run/configuration"
cat > "$run/configuration/config.ini" <<INI
osgi.bundles=$(IFS=,; echo "${bundles[*]}")
osgi.bundles.defaultStartLevel=4
eclipse.application=com.soyatec.selnelor.platform.application
INI

# the Equinox launcher runs the framework and shuts it down when the workbench closes, so the
# plug-ins' preferences get saved (EclipseStarter.main alone leaves the framework running)
mvn -q -B dependency:copy -Dartifact=org.eclipse.platform:org.eclipse.equinox.launcher:1.6.1000 \
    -Dmdep.stripVersion=true -DoutputDirectory="$run"
exec java -Dosgi.framework="file:$osgi" -Dselnelor.chips="$(IFS=,; echo "${chips[*]}")" -jar "$run/org.eclipse.equinox.launcher.jar" \
    -install "$run" -configuration "$run/configuration" -data "$run/workspace" -consoleLog -clean
