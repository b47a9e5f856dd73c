package app.util;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Empty checks and copies.
 */
public abstract class CollectionUtils {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * A new set with the same elements in the same order.
     */
    public static Set copy(Set source) {
        return new LinkedHashSet<>(source);
    }
}
