"""Stand-in for the app's server (shared API): bookmark lists and notes from data.json beside it.

Renames and deletions are kept in memory only. It listens on localhost only:
    python3 stubs/server/server.py [port]     (default 8080)
"""
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")) as data_file:
    DATA = json.load(data_file)
BOOKMARKS = {bookmark["id"]: bookmark for bookmark in DATA["bookmarks"]}
PAGE_SIZE = 10


class Handler(BaseHTTPRequestHandler):

    def answer(self, status, body=None):
        data = b"" if body is None else json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def bookmark(self):
        match = re.fullmatch(r"/bookmarks/(\d+)", urlsplit(self.path).path)
        return BOOKMARKS.get(int(match.group(1))) if match else None

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == "/bookmarks":
            return self.answer(200, [{"id": b["id"], "title": b["title"]} for b in BOOKMARKS.values()])
        if url.path == "/notes":
            args = parse_qs(url.query)
            page = int(args.get("page", ["1"])[0])
            query = args.get("query", [""])[0].lower()
            found = [note for note in DATA["notes"]
                     if query in note["text"].lower() or query in note["lecture"]["title"].lower()]
            return self.answer(200, found[(page - 1) * PAGE_SIZE:page * PAGE_SIZE])
        bookmark = self.bookmark()
        self.answer(200, bookmark) if bookmark else self.answer(404)

    def do_PUT(self):
        bookmark = self.bookmark()
        if not bookmark:
            return self.answer(404)
        bookmark["title"] = json.loads(self.rfile.read(int(self.headers["Content-Length"])))["title"]
        self.answer(200, bookmark)

    def do_DELETE(self):
        bookmark = self.bookmark()
        if not bookmark:
            return self.answer(404)
        del BOOKMARKS[bookmark["id"]]
        self.answer(204)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
