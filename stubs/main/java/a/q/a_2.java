// Stand-in for the obfuscated multidex installer of the support library.
package a.q;

import android.content.Context;

public class a_2 {

    /**
     * Installs the secondary dex files. This runtime loads every class from one class path, so
     * there is nothing to install.
     */
    public static void b(Context context) {
    }
}
