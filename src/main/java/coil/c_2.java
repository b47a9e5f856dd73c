/*
 * Empty static bodies that the d_2.b listener forwards its eighteen callbacks to, one method per
 * callback, with the listener itself as the first argument. Every method returns without reading
 * its arguments, so a listener built on them observes nothing and keeps nothing.
 */
package coil;

import android.graphics.Bitmap;

import app.image.action.Action2;

import coil.decode.j_2;
import coil.decode.l_2;
import coil.request.e_2;
import coil.request.q_2;

/**
 * No-op implementations of the {@link d_2} callbacks.
 */
public abstract class c_2 {

    /**
     * Called from d_2.b.e with that listener's decoder, options and result arguments.
     */
    public static void a(d_2 listener, coil.request.g_2 request, l_2 decoder, coil.request.l_2 options, j_2 result) {
    }

    public static void b(d_2 listener, coil.request.g_2 request, l_2 decoder, coil.request.l_2 options) {
    }

    public static void c(d_2 listener, coil.request.g_2 request, coil.fetch.i_2 fetcher, coil.request.l_2 options, coil.fetch.h_2 result) {
    }

    public static void d(d_2 listener, coil.request.g_2 request, coil.fetch.i_2 fetcher, coil.request.l_2 options) {
    }

    public static void e(d_2 listener, coil.request.g_2 request, String key) {
    }

    public static void f(d_2 listener, coil.request.g_2 request, Object data) {
    }

    public static void g(d_2 listener, coil.request.g_2 request, Object data) {
    }

    public static void h(d_2 listener, coil.request.g_2 request, Object data) {
    }

    /**
     * i, j, k and l back d_2.b's onCancel, onError, onStart and onSuccess, in that order.
     */
    public static void i(d_2 listener, coil.request.g_2 request) {
    }

    public static void j(d_2 listener, coil.request.g_2 request, e_2 result) {
    }

    public static void k(d_2 listener, coil.request.g_2 request) {
    }

    public static void l(d_2 listener, coil.request.g_2 request, q_2 result) {
    }

    public static void m(d_2 listener, coil.request.g_2 request, coil.size.i_2 size) {
    }

    public static void n(d_2 listener, coil.request.g_2 request) {
    }

    /**
     * o and p serve d_2.b.f and d_2.b.h; the Bitmap is neither read nor retained.
     */
    public static void o(d_2 listener, coil.request.g_2 request, Bitmap bitmap) {
    }

    public static void p(d_2 listener, coil.request.g_2 request, Bitmap bitmap) {
    }

    /**
     * q and r serve d_2.b.d and d_2.b.j, both taking an Action2.
     */
    public static void q(d_2 listener, coil.request.g_2 request, Action2 transformation) {
    }

    public static void r(d_2 listener, coil.request.g_2 request, Action2 transformation) {
    }

}
