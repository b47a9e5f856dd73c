/*
 * Interface extending d_2 and c_2 that adds a String-returning accessor.
 */
package m5;

public interface b_2 extends d_2, c_2 {

    String a();
}
