/*
 * Interface exposing a raw List, a boolean and a c_2 value.
 */
package m5;

import java.util.List;

public interface i_2 {

    List a();

    boolean b();

    c_2 c();
}
