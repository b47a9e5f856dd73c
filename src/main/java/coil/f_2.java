package coil;

/**
 * Supplies the no-op listener for any request.
 */
public abstract class f_2 {
    static {
        // Touches the factory companion so that it gets initialized.
        d_2.c_2.a_2 companion = d_2.c_2.a;
    }

    /**
     * Ignores the request and returns the same shared instance every time, never a new listener.
     */
    public static d_2 a(coil.request.g_2 request) {
        return d_2.b;
    }
}
