package app.util;

import z2.d_2;

public abstract class RefererUrlFactory {

    public static d_2 createRefererUrl(String imgUrl) {
        // Every URL gets the same Referer value, whatever its host.
        return new d_2(imgUrl, new z2.j_2.a_2().a("Referer", "http://www.referer-host.example/").c());
    }

}
