// A small stand-in for OkGo 3 (com.lzy.okgo), written from this project's calls; OkGo 3 is not served by any registry.
package com.lzy.okgo.model;

/** How far an upload or download has got. */
public class Progress {
    /** 0 to 1; 0 while the total size is unknown. */
    public float fraction;
}
