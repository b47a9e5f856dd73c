package com.norvinor.library.bean;

/**
 * What one step of a one-key button does with its key: press it, release it, or send it (press and
 * release).
 */
public enum Action {
    DOWN, UP, SEND
}
