/*
 * Lazily creates one shared f_2 with double-checked locking on the class, building a b_2 from the
 * given Context and a static g_2 whose a() runs during construction; c() and d() forward to the
 * b_2.
 */
package com.ralnevan.insight.b;

import android.content.Context;

public class f_2
{
    private static volatile f_2 a = null;
    private final b_2 b;
    private static g_2 c = null;

    private f_2(Context context)
    {
        b = new b_2(context);
        c = new g_2();
        c.a();
    }

    /**
     * c is static and is assigned only in the constructor, so this returns null until the first
     * a(Context) call.
     */
    public static g_2 b() {
        return c;
    }

    public final b_2 a()
    {
        return b;
    }

    public final void c()
    {
        b.a();
    }

    public final void d()
    {
        b.b();
    }

    public static f_2 a(Context context)
    {
        if (a == null)
        {
            synchronized (f_2.class)
            {
                if (a == null)
                {
                    a = new f_2(context);
                }
            }
        }
        return a;
    }
}
