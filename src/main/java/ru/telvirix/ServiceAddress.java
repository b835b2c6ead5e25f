/*
 * One chat service's location; the fields are listed in Thrift id order for ThriftCodec, and
 * ServiceUtils.toUrl joins them.
 */
package ru.telvirix;

import java.io.Serializable;

/** Where one chat service is: scheme://host:port[path]. */
public final class ServiceAddress implements Serializable {
    public static final String[] FIELDS = {"scheme", "host", "port", "path", "token"};
    public String scheme;
    public String host;
    public Short port;
    public String path;
    public String token;
}
