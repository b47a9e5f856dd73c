/*
 * Listener interface with fourteen single-letter callbacks plus onStart, onSuccess, onError and
 * onCancel redeclared from the g_2.b_2 parent. Its field b holds a ready-made listener whose
 * methods each forward to a distinct empty static in c_2. The nested factory c_2 maps a request to
 * a listener, and its default b points at f_2.a, which always returns that same d_2.b, so every
 * request given the default factory shares one listener without state. The nested b_2 and a_2
 * classes each hold only a singleton behind a private constructor.
 */
package coil;

import android.graphics.Bitmap;

import app.image.action.Action2;

import coil.decode.j_2;
import coil.decode.l_2;
import coil.request.e_2;
import coil.request.q_2;

/**
 * A listener to observe the loading of an image.
 */
public interface d_2 extends coil.request.g_2.b_2 {
    b_2 a = b_2.a;
    /**
     * The anonymous listener has no fields, so sharing this one instance across requests carries
     * no per-request state.
     */
    d_2 b = new d_2() {
        @Override
        public void a(coil.request.g_2 request, String key) {
            // Each override passes this plus its own arguments unchanged, but the pairing with c_2
            // is not alphabetical, e.g. a goes to c_2.e and b to c_2.h.
            coil.c_2.e(this, request, key);
        }

        @Override
        public void b(coil.request.g_2 request, Object data) {
            coil.c_2.h(this, request, data);
        }

        @Override
        public void c(coil.request.g_2 request) {
            coil.c_2.n(this, request);
        }

        @Override
        public void d(coil.request.g_2 request, Action2 transformation) {
            coil.c_2.q(this, request, transformation);
        }

        @Override
        public void e(coil.request.g_2 request, l_2 decoder, coil.request.l_2 options, j_2 result) {
            coil.c_2.a(this, request, decoder, options, result);
        }

        @Override
        public void f(coil.request.g_2 request, Bitmap bitmap) {
            coil.c_2.o(this, request, bitmap);
        }

        @Override
        public void g(coil.request.g_2 request, coil.fetch.i_2 fetcher, coil.request.l_2 options, coil.fetch.h_2 result) {
            coil.c_2.c(this, request, fetcher, options, result);
        }

        @Override
        public void h(coil.request.g_2 request, Bitmap bitmap) {
            coil.c_2.p(this, request, bitmap);
        }

        @Override
        public void i(coil.request.g_2 request, Object data) {
            coil.c_2.g(this, request, data);
        }

        @Override
        public void j(coil.request.g_2 request, Action2 transformation) {
            coil.c_2.r(this, request, transformation);
        }

        @Override
        public void k(coil.request.g_2 request, coil.size.i_2 size) {
            coil.c_2.m(this, request, size);
        }

        @Override
        public void l(coil.request.g_2 request, l_2 decoder, coil.request.l_2 options) {
            coil.c_2.b(this, request, decoder, options);
        }

        @Override
        public void m(coil.request.g_2 request, Object data) {
            coil.c_2.f(this, request, data);
        }

        @Override
        public void n(coil.request.g_2 request, coil.fetch.i_2 fetcher, coil.request.l_2 options) {
            coil.c_2.d(this, request, fetcher, options);
        }

        @Override
        public void onCancel(coil.request.g_2 request) {
            coil.c_2.i(this, request);
        }

        @Override
        public void onError(coil.request.g_2 request, e_2 result) {
            coil.c_2.j(this, request, result);
        }

        @Override
        public void onStart(coil.request.g_2 request) {
            coil.c_2.k(this, request);
        }

        @Override
        public void onSuccess(coil.request.g_2 request, q_2 result) {
            coil.c_2.l(this, request, result);
        }
    };

    /**
     * The interface gives none of these methods a body, so an implementer must supply all
     * eighteen; c_2's statics can fill the ones it does not need.
     */
    void a(coil.request.g_2 request, String key);

    void b(coil.request.g_2 request, Object data);

    void c(coil.request.g_2 request);

    void d(coil.request.g_2 request, Action2 transformation);

    void e(coil.request.g_2 request, l_2 decoder, coil.request.l_2 options, j_2 result);

    void f(coil.request.g_2 request, Bitmap bitmap);

    void g(coil.request.g_2 request, coil.fetch.i_2 fetcher, coil.request.l_2 options, coil.fetch.h_2 result);

    void h(coil.request.g_2 request, Bitmap bitmap);

    void i(coil.request.g_2 request, Object data);

    void j(coil.request.g_2 request, Action2 transformation);

    void k(coil.request.g_2 request, coil.size.i_2 size);

    void l(coil.request.g_2 request, l_2 decoder, coil.request.l_2 options);

    void m(coil.request.g_2 request, Object data);

    void n(coil.request.g_2 request, coil.fetch.i_2 fetcher, coil.request.l_2 options);

    /**
     * Redeclaring the parent's callbacks without bodies keeps them abstract here, so b must
     * implement them too.
     */
    @Override
    void onCancel(coil.request.g_2 request);

    @Override
    void onError(coil.request.g_2 request, e_2 result);

    @Override
    void onStart(coil.request.g_2 request);

    @Override
    void onSuccess(coil.request.g_2 request, q_2 result);

    /**
     * Its private constructor leaves a as the only instance created through normal code.
     */
    final class b_2 {
        static final b_2 a = new b_2();

        private b_2() {
        }
    }

    /**
     * Creates a listener for a request.
     */
    interface c_2 {
        a_2 a = a_2.a;
        /**
         * Default factory as a method reference: b.a(request) runs f_2.a, which ignores the
         * request and returns d_2.b.
         */
        c_2 b = f_2::a;

        /**
         * Called once per request to pick the listener that observes it.
         */
        d_2 a(coil.request.g_2 request);

        final class a_2 {
            static final a_2 a = new a_2();

            private a_2() {
            }
        }
    }
}
