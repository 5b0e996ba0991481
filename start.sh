#!/bin/sh
# Starts the app as a user would: the stand-in server on 127.0.0.1, then the app's launcher
# activity on the phone stand-in (Robolectric), which prints the screen and saves target/screen.png.
set -e
cd "$(dirname "$0")"
port=${PORT:-8080}
java stubs/server/GroupServer.java "$port" &
server=$!
trap 'kill $server' EXIT
mvn -q test -Dtest=Phone -Dwhatsappgroup.base_url="http://127.0.0.1:$port/whatsup_group/index.php/"
