package unnamed;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Key/value pairs kept in two parallel arrays, with case-sensitive and case-insensitive lookup.
 */
public class Attributes implements Iterable<mj3>, Cloneable {
    /**
     * Shared empty array: an empty set allocates nothing until the first add grows it.
     */
    private static final String[] f = new String[0];
    private static final String h = "";

    /**
     * Index returned by n and o when no key matches.
     */
    public static final int g = -1;
    private static final int e = 2;
    private static final int d = 4;

    // the number of slots in use, not total capacity
    private int a = 0;
    // key array b and value array c always have the same length
    public String[] b = f;
    public String[] c = f;

    /**
     * Appends without a duplicate check, so callers r and t search first. f grows the arrays
     * before the write at index a.
     */
    private void d(String key, String val) {
        f(a + 1);
        b[a] = key;
        c[a] = val;
        a++;
    }

    /**
     * Below capacity 4 it jumps to 4; otherwise it doubles the used count, raised to minNewSize if
     * still smaller. An empty set's first add gives 4; adding a fifth to four gives 8.
     */
    private void f(int minNewSize) {
        lj3.d(minNewSize >= a);
        int curCap = b.length;

        if (curCap >= minNewSize) {
            return;
        }
        int newCap = curCap >= d ? a * e : d;
        if (minNewSize > newCap) {
            newCap = minNewSize;
        }

        b = i(b, newCap);
        c = i(c, newCap);
    }

    private static String[] i(String[] orig, int size) {
        String[] newArray = new String[size];
        System.arraycopy(orig, 0, newArray, 0, Math.min(orig.length, size));
        return newArray;
    }

    /**
     * Get the number of entries in this set.
     *
     * @return size
     */
    public int size() {
        return a;
    }

    /**
     * Set a value for a key; replaces the value if the key (case-sensitive) already exists.
     *
     * @param key attribute key
     * @param value attribute value
     */
    public Attributes r(String key, String value) {
        int i = n(key);

        if (i != g) {
            c[i] = value;
        } else {
            d(key, value);
        }

        return this;
    }

    /**
     * Set a key with a null value if {@code addAttr} is true; remove the key if {@code addAttr} is false.
     * @param key attribute key
     * @param addAttr add (true) or remove (false)
     * @return these attributes, for chaining
     */
    public Attributes s(String key, boolean addAttr) {
        if (addAttr) {
            t(key, null);
        } else {
            w(key);
        }

        return this;
    }

    /**
     * Set a value for a key matched case-insensitively; the stored key takes the given case.
     *
     * @param key attribute key
     * @param value attribute value
     */
    public void t(String key, String value) {
        // The entry keeps its position; only the key's case changes. Stored "Class" with
        // t("class", v) becomes "class".
        int i = o(key);
        if (i != g) {
            c[i] = value;
            if (!b[i].equals(key)) {
                b[i] = key;
            }
        } else {
            d(key, value);
        }
    }

    /**
     * Add the key and value of the given attribute, replacing the value of an existing key,
     * and set this set as its parent.
     *
     * @param attribute attribute to add.
     */
    public Attributes q(mj3 attribute) {
        lj3.j(attribute);
        r(attribute.getKey(), attribute.getValue());
        // Ties the attribute to this set, so it refers back to it after the add.
        attribute.c = this;
        return this;
    }

    public int n(String key) {
        lj3.j(key);

        for (int i = 0; i < a; i++) {
            if (key.equals(b[i])) {
                return i;
            }
        }

        return g;
    }

    private int o(String key) {
        lj3.j(key);
        for (int i = 0; i < a; i++) {
            if (key.equalsIgnoreCase(b[i])) {
                return i;
            }
        }

        return g;
    }

    // null values (set by s(key, true)) are read as empty strings
    public static String g(String val) {
        return val == null ? h : val;
    }

    /**
     * Get a value by key.
     *
     * @param key the (case-sensitive) attribute key
     * @return the value if set; or empty string if not set (or a null value).
     */
    public String j(String key) {
        int i = n(key);
        return i == g ? h : g(c[i]);
    }

    /**
     * Get a value by case-insensitive key
     *
     * @param key the attribute name
     * @return the first matching value if set; or empty string if not set (or a null value).
     */
    public String k(String key) {
        int i = o(key);
        return i == g ? h : g(c[i]);
    }

    /**
     * Checks if this set contains this key.
     * @param key case-sensitive key to check for
     * @return true if key exists, false otherwise
     */
    public boolean l(String key) {
        return n(key) != g;
    }

    /**
     Checks if this set contains this key, ignoring case.
     @param key key to check for
     @return true if key exists, false otherwise
     */
    public boolean m(String key) {
        return o(key) != g;
    }

    /**
     * Remove an entry by key. Case-sensitive.
     * @param key attribute key to remove
     */
    public void w(String key) {
        int i = n(key);
        if (i != g)
        {
            u(i);
        }
    }

    /**
     * Remove an entry by key. Case-insensitive.
     * @param key attribute key to remove
     */
    public void x(String key) {
        int i = o(key);
        if (i != g) {
            u(i);
        }
    }

    /**
     * Removes the entry at the specified index.
     * @param i index of the entry to remove.
     */
    private void u(int i) {
        lj3.b(i >= a);
        // Later entries shift down one, so order is kept. Removing index 1 of 4 moves 2 entries.
        int moved = a - i - 1;
        if (moved > 0) {
            System.arraycopy(b, i + 1, b, i, moved);
            System.arraycopy(c, i + 1, c, i, moved);
        }

        a--;
        // The freed last slot is nulled so the arrays do not keep a reference to the removed
        // entry.
        b[a] = null; // release hold
        c[a] = null;
    }

    /**
     * Normalizes all the keys in place.
     */
    public void p() {
        for (int i = 0; i < a; i++) {
            b[i] = kj3.a(b[i]);
        }
    }

    public void e(Attributes incoming) {
        if (incoming.size() == 0) return;
        // Grows once to the combined size up front. Keys already present get their values
        // replaced, so the final size can be below the sum.
        f(a + incoming.a);

        for (mj3 attr : incoming) {
            q(attr);
        }
    }

    @Override
    public Iterator<mj3> iterator() {
        return new Iterator<mj3>() {
            int i = 0;

            @Override
            public boolean hasNext() {
                return i < a;
            }

            @Override
            public mj3 next() {
                String key = b[i];
                String val = c[i];
                // A null value is handed out as "", matching how g reads it.
                mj3 attr = new mj3(key, val == null ? "" : val, Attributes.this);
                i++;
                return attr;
            }

            @Override
            public void remove() {
                // next already advanced i, so step back. The entry that shifts into the slot is
                // then returned by the following next.
                Attributes.this.u(--i);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        Attributes that = (Attributes) o;

        if (a != that.a)
            return false;

        if (!Arrays.equals(Arrays.copyOf(b, a), Arrays.copyOf(that.b, a)))
            return false;

        return Arrays.equals(Arrays.copyOf(c, a), Arrays.copyOf(that.c, a));
    }

    @Override
    public int hashCode() {
        int result = a;
        result = 31 * result + Arrays.hashCode(Arrays.copyOf(b, a));
        result = 31 * result + Arrays.hashCode(Arrays.copyOf(c, a));
        return result;
    }

    @Override
    public Attributes clone() {
        Attributes clone;
        try {
            clone = (Attributes) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        clone.a = a;
        clone.b = Attributes.i(b, a);
        clone.c = Attributes.i(c, a);
        return clone;
    }
}
