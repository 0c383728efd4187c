package f.j.b;

/**
 * Checks the models run on their values: null-safe equality, and the guard on parameters that
 * are declared non-null.
 */
public final class d_2 {
    private d_2() {
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void b(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
