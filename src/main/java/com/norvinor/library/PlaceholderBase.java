/*
 * Empty abstract class with no members; it cannot be instantiated and adds nothing to subclasses.
 */
package com.norvinor.library;

public abstract class PlaceholderBase {
}
