/*
 * Empty abstract base class with no members; it can only be extended.
 */
package com.norvinor;

public abstract class BaseEntity {
}
