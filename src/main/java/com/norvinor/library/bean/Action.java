package com.norvinor.library.bean;

/**
 * What one step of a one-key button does: press its key, release it, or (SEND, in the advanced
 * mode) let an interval pass, so the keys held then reach the game together.
 */
public enum Action {
    DOWN, UP, SEND
}
