/*
 * Declares only a logging tag built from its class, and no methods.
 */
package df.util.type;

import df.util.Util;

public class CompareUtil {

    public static final String TAG = Util.toTAG(CompareUtil.class);

}
