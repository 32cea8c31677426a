/*
 * Stand-in for Google's ad request under its shrunk name, with its builder a: b(String) adds a
 * test device, a() builds. Ads are not rebuilt here: the request carries nothing.
 */
package com.google.android.gms.ads;

public class c_2 {

    public static class a {

        public a b(String deviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
