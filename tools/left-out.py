#!/usr/bin/env python3
"""Rewrites the list of left-out files in app/pom.xml (between the LEFT-OUT FILES markers), and the same list
for the tests (LEFT-OUT TESTS): a test of a left-out class is named in the list too, or is under a left-out folder.
usage: tools/left-out.py add PATH... | remove PATH... | list
PATH is relative to src/main/java (a file, or a folder pattern such as com/ellenia/direto/fragments/**)."""
import re, sys
POM = __file__.rsplit('/', 2)[0] + '/app/pom.xml'
BEGIN, END = '<!-- LEFT-OUT FILES: BEGIN -->', '<!-- LEFT-OUT FILES: END -->'
text = open(POM).read()
head, rest = text.split(BEGIN)
body, tail = rest.split(END)
items = re.findall(r'<exclude>([^<]+)</exclude>', body)
cmd, args = sys.argv[1], sys.argv[2:]
if cmd == 'list':
    print('\n'.join(items)); sys.exit(0)
if cmd == 'add':
    items = sorted(set(items) | set(args))
elif cmd == 'remove':
    items = [i for i in items if i not in args]
indent = '\n                    '
body = indent + indent.join(f'<exclude>{i}</exclude>' for i in items) + indent
tail = re.sub(r'(<!-- LEFT-OUT TESTS: BEGIN -->).*?(<!-- LEFT-OUT TESTS: END -->)',
              lambda m: m.group(1) + body + m.group(2), tail, flags=re.S)
open(POM, 'w').write(head + BEGIN + body + END + tail)
print(f'{len(items)} left out')
