// Stand-in for a utility class of Umeng push's network layer, which no registry serves in the
// form called: it holds the context that push was initialized with.
package anet.channel.util;

import android.content.Context;

public class Utils {
    public static Context context;
}
