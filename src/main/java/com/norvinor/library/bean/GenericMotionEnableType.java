/*
 * Tri-state switch in which NOT_SET keeps "no choice yet" apart from an explicit DISABLE.
 */
package com.norvinor.library.bean;

public enum GenericMotionEnableType {

    NOT_SET,

    DISABLE,

    ENABLE;
}
