// Stand-in for com.github.franmontiel:PersistentCookieJar (not served): SetCookieCache holds the
// jar's cookies in memory; a new cookie replaces the one with the same name, domain, path,
// secure and host-only flags.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            String key = cookie.name() + '|' + cookie.domain() + '|' + cookie.path() + '|'
                    + cookie.secure() + '|' + cookie.hostOnly();
            cookies.remove(key);
            cookies.put(key, cookie);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
