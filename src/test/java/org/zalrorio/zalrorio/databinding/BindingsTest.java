/*
 * Walks the folder of compiled view-binding classes and calls each one's static inflate with an
 * inflater themed by AppTheme. It then asserts that the root and every public instance field came
 * back non-null, and that exactly 48 bindings were seen.
 */
package org.zalrorio.zalrorio.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every view binding that is built inflates its layout and finds each of its views. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void eachBindingInflatesItsLayoutWithEveryView() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.rekoo.pubgmg.R.style.AppTheme));
        // The folder is found from one known binding's class file, so this needs the classes on
        // disk as plain files; from a jar the URI is not a file URI and new File throws.
        File dir = new File(BindingsTest.class.getResource("ActivityCheatsBinding.class").toURI()).getParentFile();
        int bound = 0;
        for (String file : dir.list()) {
            // \w does not match $, so nested classes such as Foo$1.class are skipped and only
            // top-level Binding classes count.
            if (!file.matches("\\w+Binding\\.class")) continue;
            Class<?> type = Class.forName(getClass().getPackage().getName() + "." + file.replace(".class", ""));
            Object binding;
            try {
                binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, null, false);
            } catch (NoSuchMethodException merge) {  // a <merge> layout goes into its parent
                binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                        .invoke(null, inflater, new FrameLayout(inflater.getContext()));
            }
            assertNotNull(type.getSimpleName(), type.getMethod("getRoot").invoke(binding));
            for (Field field : type.getFields()) {
                // getFields returns public fields only, and each non-static one is a view that the
                // layout must have produced.
                if (!Modifier.isStatic(field.getModifiers())) assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
            }
            bound++;
        }
        // The count is exact, so adding or removing a layout that has a binding means changing
        // this number.
        assertTrue("bindings found: " + bound, bound == 48);
    }
}
