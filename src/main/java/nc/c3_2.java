/*
 * Holds a list of a_2 entries, stored through ig.x_2.o, and answers two scans over it: whether
 * some entry of a given type has a set flag, and whether some type-2 entry has a level of 4. Each
 * a_2 takes its count and type from a qd.v0_2 group and keeps its own copies of a level array and
 * a flag array, both of that count. Equality and hashing go by content at both levels.
 */
package nc;

import java.util.Arrays;

import adapters.GroupFactory;

/** Immutable list of {@link a_2} entries. */
@Deprecated
public final class c3_2 implements l_2 {
    public static final c3_2 b;
    public static final String c;
    public final ig.x_2<c3_2.a_2> a;

    static {
        ig.x_2.b_2 ignoredDefault = ig.x_2.b;
        b = new c3_2(ig.x0_2.e);
        int ignoredInt = ne.s0_2.a;
        c = Integer.toString(0, 36);
    }

    /**
     * The stored value is whatever ig.x_2.o returns for items; equals and hashCode read only that
     * list.
     */
    public c3_2(ig.x_2 items) {
        a = ig.x_2.o(items);
    }

    public final ig.x_2<c3_2.a_2> a() {
        return a;
    }

    /** Whether an entry of the given type has any flag set. */
    public final boolean b(int type) {
        // Returns at the first match, so an empty list gives false.
        for (int index = 0; index < a.size(); index++) {
            c3_2.a_2 item = a.get(index);
            // b() is called before the type test, so every entry's flags are scanned, even for
            // entries of other types.
            if (item.b() && item.a() == type) {
                return true;
            }
        }
        return false;
    }

    /** Whether an entry of type 2 has any level equal to 4. */
    public final boolean c() {
        for (int index = 0; index < a.size(); index++) {
            // Same early return as b(int); an entry of type 2 with no level 4 does not stop the
            // scan.
            if (a.get(index).a() == 2 && a.get(index).c()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any object whose class is not exactly c3_2 compares unequal.
        if (o == null || c3_2.class != o.getClass()) {
            return false;
        }
        c3_2 other = (c3_2) o;
        return a.equals(other.a);
    }

    @Override
    public final int hashCode() {
        return a.hashCode();
    }

    /** Entry wrapping a {@code qd.v0_2} with a level and a flag per index. */
    public static final class a_2 implements l_2 {
        public static final String f;
        public static final String g;
        public static final String h;
        public static final String i;
        public static final GroupFactory j;
        /**
         * The count from group.a, which the constructor requires to equal both array lengths.
         */
        public final int a;
        public final qd.v0_2 b;
        public final boolean c;
        public final int[] d;
        public final boolean[] e;

        static {
            int ignoredInt = ne.s0_2.a;
            f = Integer.toString(0, 36);
            g = Integer.toString(1, 36);
            h = Integer.toString(3, 36);
            i = Integer.toString(4, 36);
            j = new GroupFactory();
        }

        /**
         * Whether both arrays have exactly group.a elements is passed to ne.a_2.a before any other
         * field is set.
         */
        public a_2(qd.v0_2 group, boolean enabled, int[] levels, boolean[] flags) {
            a = group.a;
            ne.a_2.a(a == levels.length && a == flags.length);
            b = group;
            // For example, enabled true with a count of 1 stores false; the same with a count of 2
            // stores true.
            c = enabled && a > 1;
            // Both arrays are cloned, so the caller changing its arrays later does not change this
            // entry or its hash.
            d = levels.clone();
            e = flags.clone();
        }

        public final int a() {
            return b.c;
        }

        /** Whether any flag is set. */
        public final boolean b() {
            for (boolean flag : e) {
                if (flag) {
                    return true;
                }
            }
            return false;
        }

        /** Whether any index has level 4. */
        public final boolean c() {
            for (int index = 0; index < d.length; index++) {
                // Index runs from 0 to d.length - 1, so d(index) never reads outside the array
                // here.
                if (d(index)) {
                    return true;
                }
            }
            return false;
        }

        public final boolean d(int index) {
            return d[index] == 4;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || c3_2.a_2.class != o.getClass()) {
                return false;
            }
            c3_2.a_2 other = (c3_2.a_2) o;
            return c == other.c && b.equals(other.b) && Arrays.equals(d, other.d) && Arrays.equals(e, other.e);
        }

        @Override
        public final int hashCode() {
            // Group hash, enabled bit, levels, then flags are folded with multiplier 31, the same
            // values equals compares; a group hash of 1 with c true gives 992 before the arrays.
            int result = (b.hashCode() * 31 + (c ? 1 : 0)) * 31;
            result = (Arrays.hashCode(d) + result) * 31;
            return Arrays.hashCode(e) + result;
        }
    }
}
