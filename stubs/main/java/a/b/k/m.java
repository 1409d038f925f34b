// Stand-in for the obfuscated library Activity base class (an AppCompatActivity); Activity gives every member its subclasses use.
package a.b.k;

import android.app.Activity;

public class m extends Activity {
}
