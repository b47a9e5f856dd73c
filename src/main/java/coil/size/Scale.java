/*
 * Two scale modes; declaration order fixes ordinals FILL 0 and FIT 1.
 */
package coil.size;

public enum Scale {
  FILL,
  FIT,
  ;
}
