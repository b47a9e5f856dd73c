/*
 * Checks every <public> entry in src/main/res/values/public.xml against three sources. For each
 * entry, the same-named static int field in the holder class for that type, and the field in the
 * matching R class, must both equal the pinned hex id. The resource table must also map the id
 * back to the same type and name. More than 260 entries must match. One animation is also loaded
 * through its holder id to show the id gives a usable resource.
 */
package com.norvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.animation.AnimationUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids that the literal holders keep, pinned in res/values/public.xml, name their resources in R and in the table. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {

    @Test
    public void pinnedHolderIdsMatchRAndTheResourceTable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Map<String, Class<?>[]> holders = Map.of("string", new Class<?>[] {StringResourceIds.class, R.string.class},
                "dimen", new Class<?>[] {Dimens.class, R.dimen.class}, "color", new Class<?>[] {ColorResources.class, R.color.class},
                "anim", new Class<?>[] {AnimResources.class, R.anim.class});
        // The pattern only matches attributes written in the order type, name, id; an entry
        // written in any other order is not counted.
        Matcher pin = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\w+)\"")
                .matcher(Files.readString(Paths.get("src/main/res/values/public.xml")));
        int pinned = 0;
        for (; pin.find(); pinned++) {
            String type = pin.group(1), name = pin.group(2);
            // A type missing from the map makes holders.get return null, and a missing field makes
            // getField throw NoSuchFieldException; either way the test fails.
            int id = holders.get(type)[0].getField(name).getInt(null);
            // The hex is read with parseUnsignedInt so ids up to 0xffffffff fit an int; for
            // example 0x7f010000 gives 2130771968.
            assertEquals(name, Integer.parseUnsignedInt(pin.group(3), 16), id);
            assertEquals(name, holders.get(type)[1].getField(name).getInt(null), id);
            assertEquals(type + "/" + name, res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        }
        // The count guards against the pattern silently matching fewer entries than are pinned.
        assertTrue("pinned: " + pinned, pinned > 260);
        assertNotNull(AnimationUtils.loadAnimation(RuntimeEnvironment.getApplication(), AnimResources.emu_lib_loading_anim));
    }
}
