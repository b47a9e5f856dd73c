/*
 * Holds a private list of items; dismissTop acts only when n_2.f on that list returns zero or
 * more.
 */
package app.stack;

import java.util.ArrayList;

import kotlin.collections.n_2;

final class BackStack {
    private final ArrayList items = new ArrayList();

    public BackStack() {
    }

    public final void dismissTop() {
        int lastIndex = n_2.f(this.items);
        if (-1 < lastIndex) {
            android.support.v4.media.session.b_2.a(this.items.get(lastIndex));
            throw null;
        }
    }
}
