/*
 * Reads header lines from a LineSource until it gets an empty line, then builds a HeaderList from
 * the name and value pairs it collected. Each line is split at the colon found by StringSearch; a
 * line with no colon found there goes in under an empty name. A budget starting at 262144 is
 * passed to every readLine call and reduced by each line's length. The budget is never reset, so
 * it covers every readHeaders call on the same parser.
 */
package ru.telvirix;

import java.io.EOFException;

public final class HeaderParser {
    public final LineSource source;
    public long limit;

    public HeaderParser(LineSource source) {
        RuntimeSupport.checkParameterNotNull(source, "source");
        this.source = source;
        this.limit = 262144L;
    }

    public final HeaderList readHeaders() throws EOFException {
        HeaderListBuilder builder = new HeaderListBuilder();
        while (true) {
            String line = this.source.readLine(this.limit);
            this.limit -= line.length();
            // The empty line that ends the headers also ends the loop; an EOFException from
            // readLine propagates to the caller.
            if (line.length() == 0) {
                return builder.build();
            }
            int colon = StringSearch.indexOf(line, ':', 1, false, 4);
            if (colon != -1) {
                String name = line.substring(0, colon);
                RuntimeSupport.checkValueNotNull(name, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                // The colon belongs to neither part, and the value is not trimmed; "Host: a" gives
                // the name "Host" and the value " a".
                String value = line.substring(colon + 1);
                RuntimeSupport.checkValueNotNull(value, "this as java.lang.String).substring(startIndex)");
                builder.add(name, value);
            } else if (line.charAt(0) == ':') {
                String value = line.substring(1);
                RuntimeSupport.checkValueNotNull(value, "this as java.lang.String).substring(startIndex)");
                builder.add("", value);
            } else {
                builder.add("", line);
            }
        }
    }
}
