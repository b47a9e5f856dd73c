/*
 * Lists the eight on-screen pad directions plus a center, each carrying a drawable resource id;
 * DIRECTION_CENTER holds 0, meaning no drawable.
 */
package com.norvinor.library.bean;

import com.norvinor.ResourceIds;

public enum Direction {

    /**
     * Declared counter-clockwise from up, so ordinal() runs 0 for up through 7 for up-right, and
     * center is 8.
     */
    DIRECTION_UP(ResourceIds.emu_lib_direction_up),
    DIRECTION_UP_LEFT(ResourceIds.emu_lib_direction_up_left),
    DIRECTION_LEFT(ResourceIds.emu_lib_direction_left),
    DIRECTION_DOWN_LEFT(ResourceIds.emu_lib_direction_down_left),
    DIRECTION_DOWN(ResourceIds.emu_lib_direction_down),
    DIRECTION_DOWN_RIGHT(ResourceIds.emu_lib_direction_down_right),
    DIRECTION_RIGHT(ResourceIds.emu_lib_direction_right),
    DIRECTION_UP_RIGHT(ResourceIds.emu_lib_direction_up_right),
    DIRECTION_CENTER(0);

    Direction(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    private int drawableRes;

    public int getDrawableRes() {
        return drawableRes;
    }
}
