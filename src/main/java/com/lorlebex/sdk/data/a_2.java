/*
 * Serializable holder of two strings and two longs whose toString writes them as a JSON-style
 * object: a under pem_issuer, d under pem_serial, b_4 under pem_start and c under pem_expire.
 */
package com.lorlebex.sdk.data;

import java.io.Serializable;

public final class a_2 implements Serializable {
    public String a;
    public String d;

    public long b_4;

    public long c;

    @Override
    public final String toString() {
        // Strings go in unescaped, and a null string prints as the text null between the quotes.
        StringBuilder builder = new StringBuilder("{\"pem_issuer\":\"");
        builder.append(this.a);
        builder.append("\",\"pem_serial\":\"");
        builder.append(this.d);
        builder.append("\",\"pem_start\":");
        builder.append(this.b_4);
        builder.append(",\"pem_expire\":");
        return builder.append(this.c).append("}").toString();
    }
}
