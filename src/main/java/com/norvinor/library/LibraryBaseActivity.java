/*
 * An empty abstract class with no members, behaviour or state.
 */
package com.norvinor.library;

public abstract class LibraryBaseActivity {
}
