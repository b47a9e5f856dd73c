/*
 * Interface extending h_2 and h5.a_2 that adds one Object accessor.
 */
package m5;

public interface g_2 extends h_2, h5.a_2 {

    Object get();
}
