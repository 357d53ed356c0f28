#!/usr/bin/env bash
# Starts the stand-in server (stubs/StubServer.java) on STUB_PORT (8089), waits until it listens,
# runs the given command with it, then stops it. Usage: bash stubs/with-stubs.sh mvn -B test
cd "$(dirname "$0")/.." || exit 1
port=${STUB_PORT:-8089}
java stubs/StubServer.java "$port" &
stub=$!
trap 'kill $stub 2>/dev/null' EXIT
for _ in $(seq 100); do
	(echo >"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
	kill -0 $stub 2>/dev/null || exit 1
	sleep 0.2
done
"$@"
