#!/usr/bin/env python3
"""Stand-in for the content server: serves one folder (manifest.json, settings.json, assets.json,
toursql.sqlite and the asset files) over HTTP on this machine, so that the app's sync steps and
tour downloads have something to fetch. The bundled manifest's service.urlbase points at it.

    python3 stubs/content-server/server.py [--dir FOLDER] [--port 8080]

Without --dir it serves the app's own bundled data (src/main/assets/data)."""
import argparse
import functools
import http.server
import os

here = os.path.dirname(os.path.abspath(__file__))
parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
parser.add_argument("--dir", default=os.path.join(here, "..", "..", "src", "main", "assets", "data"))
parser.add_argument("--port", type=int, default=8080)
args = parser.parse_args()

handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=os.path.abspath(args.dir))
server = http.server.ThreadingHTTPServer(("127.0.0.1", args.port), handler)
print("content server on http://127.0.0.1:%d/ serving %s" % (args.port, os.path.abspath(args.dir)))
server.serve_forever()
