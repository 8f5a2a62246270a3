#!/usr/bin/env python3
"""Stand-in for the statistics collector (the collect URL of Analytics).

Listens on 127.0.0.1, accepts the CSV lines that OkHttpPoster POSTs (text/plain), appends them
to a file and answers 200. Point the app at it with the preference system-collect-url,
e.g. http://127.0.0.1:8765/rest/collect.

Usage: python3 collector.py [port] [file]   (defaults: 8765, collected.csv)
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
FILE = sys.argv[2] if len(sys.argv) > 2 else "collected.csv"


class Collector(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        with open(FILE, "a", encoding="utf-8") as out:
            out.write(body.rstrip("\n") + "\n")
        self.send_response(200)
        self.end_headers()


HTTPServer(("127.0.0.1", PORT), Collector).serve_forever()
