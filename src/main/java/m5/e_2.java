/*
 * Interface joining a_2 and z4.g_2 without adding any members.
 */
package m5;

public interface e_2 extends a_2, z4.g_2 {
}
