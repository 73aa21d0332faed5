/*
 * Serializable, comparable record whose equality and hash code depend only on the final string c.
 * Ordering uses the int e, which the constructor starts at -1; the other fields are plain public
 * data.
 */
package com.lorlebex.sdk.data;

import java.io.Serializable;

public final class b_2 implements Comparable, Serializable {
    static final long serialVersionUID = 6639583737921199633L;
    public String b;
    public long d;
    public String[] f;
    public String[] g;
    public String h;
    public int i;
    public int j;
    public final String c;
    public String a;
    public int e;

    public b_2(String str, String str2) {
        this.c = str;
        this.a = str2;
        this.e = -1;
    }

    @Override
    public final int compareTo(Object obj) {
        if (this == ((b_2) obj)) {
            return 0;
        }
        // Orders by descending e: with this.e at 3 and the other's e at 5 the result is 2, so this
        // sorts after the other.
        return ((b_2) obj).e - this.e;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof b_2)) {
            return false;
        }
        return this.c.equals(((b_2) obj).c);
    }

    @Override
    public final int hashCode() {
        // Matches equals, which compares c alone; a null c hashes to 0.
        return this.c == null ? 0 : this.c.hashCode();
    }
}
