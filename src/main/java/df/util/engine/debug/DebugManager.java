package df.util.engine.debug;

/**
 * <dl>
 * <dt>DebugManager.java</dt>
 * <dd>Description: Debug开关, 打开后才启用运行时调节变量值 </dd>
 * </dl>
 */
public class DebugManager {

    public static boolean isDebugEnable = false;
}
