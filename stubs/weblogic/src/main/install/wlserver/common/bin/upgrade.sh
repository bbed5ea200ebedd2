#!/bin/sh
# Stand-in for a WebLogic Server install: the domain upgrade tool, which upgrades a domain's config.xml to this install's version.
# upgrade.sh                      upgrades the domain in the current directory
# upgrade.sh -mode=silent -type=domain -responses=<file> [-log=<file>]
#                                 upgrades the domain the responses name (domain-directory), after
#                                 a zip backup when they ask for one (backup create="true")
. "$(cd "$(dirname "$0")" && pwd)/commEnv.sh"

mode=; type=domain; responses=; log=
for a in "$@"; do
  case "$a" in
    -mode=*) mode="${a#-mode=}" ;;
    -type=*) type="${a#-type=}" ;;
    -responses=*) responses="${a#-responses=}" ;;
    -log=*) log="${a#-log=}" ;;
    *) echo "upgrade: unknown argument $a" >&2; exit 2 ;;
  esac
done

say() {
  echo "$*"
  if [ -n "$log" ]; then echo "$*" >> "$log"; fi
}
fail() {
  say "ERROR: $*"
  exit 1
}

[ "$type" = domain ] || fail "unsupported upgrade type: $type"

# The install's version: the Implementation-Version of server/lib/weblogic.jar.
jar="${WL_HOME}/server/lib/weblogic.jar"
if command -v unzip > /dev/null 2>&1; then
  manifest="$(unzip -p "$jar" META-INF/MANIFEST.MF)"
else
  t="$(mktemp -d)"
  (cd "$t" && "${JAVA_HOME}/bin/jar" xf "$jar" META-INF/MANIFEST.MF)
  manifest="$(cat "$t/META-INF/MANIFEST.MF")"
  rm -rf "$t"
fi
version="$(printf '%s\n' "$manifest" | tr -d '\r' | sed -n 's/^Implementation-Version: *//p')"
[ -n "$version" ] || fail "no version in $jar"

# The answers of a silent upgrade: the text of an element of the responses file.
answer() {
  tr -d '\r\n' < "$responses" | sed -n "s|.*<$1[^>]*>\([^<]*\)</$1>.*|\1|p"
}

admin=
if [ "$mode" = silent ]; then
  [ -f "$responses" ] || fail "no responses file: $responses"
  domain="$(answer domain-directory)"
  admin="$(answer admin-server-name)"
  if tr -d '\r\n' < "$responses" | grep -q '<backup[^>]*create="true"'; then
    backup="$(answer directory)/$(answer file-name)"
  fi
elif [ -z "$mode" ] || [ "$mode" = gui ]; then
  domain="$(pwd)"
else
  fail "unsupported mode: $mode"
fi
[ -d "$domain" ] || fail "no domain directory: $domain"
say "Upgrading domain $domain to WebLogic Server $version"

if [ -n "$backup" ]; then
  t="$(mktemp "${TMPDIR:-/tmp}/domain-backup.XXXXXX")"
  "${JAVA_HOME}/bin/jar" cfM "$t" -C "$domain" . || fail "backup failed"
  mv "$t" "$backup" || fail "cannot write backup $backup"
  say "Backup written to $backup"
fi

config="$domain/config/config.xml"
if [ -f "$config" ]; then
  # A domain of 9.0 or later: its versions are set to the install's.
  sed -e "s|<domain-version>[^<]*</domain-version>|<domain-version>$version</domain-version>|" \
      -e "s|<configuration-version>[^<]*</configuration-version>|<configuration-version>$version</configuration-version>|" \
      "$config" > "$config.new" || fail "cannot write $config.new"
  if ! grep -q '<domain-version>' "$config.new"; then
    sed -e "0,/<\/name>/s|</name>|</name>\n  <domain-version>$version</domain-version>|" "$config.new" > "$config.tmp" \
      && mv "$config.tmp" "$config.new"
  fi
  mv "$config.new" "$config" || fail "cannot write $config"
elif [ -f "$domain/config.xml" ]; then
  # An 8.1 domain (config.xml in the root, attribute style): its domain and servers are written
  # to config/config.xml in the element style, and the old file is kept as config.xml.old.
  mkdir -p "$domain/config" || fail "cannot create $domain/config"
  awk -v v="$version" -v admin="$admin" '
    function attr( tag, n ) {
      if( match( tag, "[ \t\n]" n "=\"[^\"]*\"" ) ) return substr( tag, RSTART + length( n ) + 3, RLENGTH - length( n ) - 4 )
      return ""
    }
    { doc = doc " " $0 }
    END {
      if( ! match( doc, /<Domain[ \t][^>]*>/ ) ) exit 3
      name = attr( substr( doc, RSTART, RLENGTH ), "Name" )
      rest = doc; servers = ""; first = ""
      while( match( rest, /<Server[ \t][^>]*>/ ) ) {
        t = substr( rest, RSTART, RLENGTH ); rest = substr( rest, RSTART + RLENGTH )
        s = attr( t, "Name" ); if( first == "" ) first = s
        servers = servers "  <server>\n    <name>" s "</name>\n"
        if( attr( t, "ListenPort" ) != "" ) servers = servers "    <listen-port>" attr( t, "ListenPort" ) "</listen-port>\n"
        servers = servers "    <listen-address>" attr( t, "ListenAddress" ) "</listen-address>\n  </server>\n"
      }
      if( first == "" ) exit 4
      if( admin == "" ) admin = first
      printf "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<domain xmlns=\"http://xmlns.oracle.com/weblogic/domain\">\n"
      printf "  <name>%s</name>\n  <domain-version>%s</domain-version>\n%s", name, v, servers
      printf "  <configuration-version>%s</configuration-version>\n  <admin-server-name>%s</admin-server-name>\n</domain>\n", v, admin
    }' "$domain/config.xml" > "$config" || { rm -f "$config"; fail "cannot read the 8.1 domain in $domain/config.xml"; }
  mv "$domain/config.xml" "$domain/config.xml.old"
else
  fail "no config.xml in $domain"
fi
say "Domain upgraded to $version"
