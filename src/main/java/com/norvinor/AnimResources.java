/*
 * Holds one animation resource id as a constant; the private constructor blocks instantiation.
 */
package com.norvinor;

public final class AnimResources {
    public static final int emu_lib_loading_anim = 0x7f010021;

    private AnimResources() {
    }
}
