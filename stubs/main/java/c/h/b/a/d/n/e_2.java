// Stand-in for the obfuscated beauty-SDK key pack provider; it holds no key.
package c.h.b.a.d.n;

public class e_2 {

    /**
     * The beauty SDK's key pack. No key is made or held here, so there is none to hand on.
     */
    public static byte[] d() {
        return null;
    }
}
