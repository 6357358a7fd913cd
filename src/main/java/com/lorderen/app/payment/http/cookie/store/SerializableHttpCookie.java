/*
 * Wraps an OkHttp Cookie so that Java serialization can store it. writeObject writes the cookie's
 * fields one by one in a fixed order, and readObject reads them back in that same order to build a
 * new Cookie into restoredCookie. Both cookie fields are transient, so after deserialization
 * `cookie` is null and getCookie falls back to the rebuilt one.
 */
package com.lorderen.app.payment.http.cookie.store;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableHttpCookie implements Serializable {

    /**
     * Fixed so that streams written earlier still match this class; changing it makes those stored
     * cookies fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6374381323722046732L;
    /**
     * Transient and final, so default serialization skips it and a deserialized instance holds
     * null here.
     */
    public transient final Cookie cookie;
    public transient Cookie restoredCookie;

    public SerializableHttpCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Must read exactly the sequence writeObject writes: name, value, expiresAt, domain, path,
     * secure, httpOnly, hostOnly, persistent; reordering either method shifts every later value.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException  {
        String name = (String)in.readObject();
        String value = (String)in.readObject();
        long expiresAt = in.readLong();
        String domain = (String)in.readObject();
        String path = (String)in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag is written but not needed to rebuild the cookie
        in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // A host-only cookie must be rebuilt with hostOnlyDomain(domain), otherwise domain(domain); mixing them
        // changes which subdomains receive it.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        // The secure() and httpOnly() builder calls take no argument, so each flag is applied only
        // when it is true and left off otherwise.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        restoredCookie = builder.build();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    /**
     * Returns restoredCookie on a deserialized instance, otherwise the cookie passed to the
     * constructor.
     */
    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (restoredCookie != null) {
            bestCookie = restoredCookie;
        }
        return bestCookie;
    }
}
