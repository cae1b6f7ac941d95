#!/bin/sh
# Installs from Debian what the build needs and the machine lacks: aapt, android-framework-res
# (the framework resources aapt links against), gcc (the native stand-in) and unzip (the AARs).
set -e
missing=""
command -v aapt >/dev/null || missing="$missing aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing="$missing android-framework-res"
command -v gcc >/dev/null || missing="$missing gcc libc6-dev"
command -v unzip >/dev/null || missing="$missing unzip"
if [ -n "$missing" ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $missing
fi
