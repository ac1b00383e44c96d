/*
 * Static logging helpers that each write one info line under the class tag. Each method formats
 * its argument, or a fixed text for the no-argument ones, into a message that names the method, so
 * the log shows which call was reached. The groups differ only in argument type: float, int, int
 * array, Object, byte, byte array, boolean and String. No state is kept between calls.
 */
package df.util.type;

import df.util.Util;
import df.util.android.LogUtil;

public class EnjoyitPrintUtil {
	/**
	 * The tag is derived from the class by Util.toTAG and shared by every method here, so all of
	 * their lines can be filtered together.
	 */
	private static final String TAG = Util.toTAG(EnjoyitPrintUtil.class);
	
    /**
     * Logs fixed text with no argument; the numbers in the message are literal text and are not
     * read from anywhere.
     */
    public static void test(){
    	LogUtil.i(TAG, "val_int_480 = 480 val_int_854 = 854");
    }
	
    /**
     * Floats are formatted by string concatenation, so 1.5f logs as 1.5 and NaN logs as NaN; the
     * other showF methods differ only in the name inside the message.
     */
    public static void showF000(final float v){
    	LogUtil.i(TAG, "haitag showF000 v = "+v);
    }
  public static void showF001(final float v){
  	LogUtil.i(TAG, "haitag showF001 v = "+v);
  }
  public static void showF002(final float v){
  	LogUtil.i(TAG, "haitag showF002 v = "+v);
  }
  public static void showF003(final float v){
  	LogUtil.i(TAG, "haitag showF003 v = "+v);
  }
  public static void showF004(final float v){
  	LogUtil.i(TAG, "haitag showF004 v = "+v);
  }
  public static void showF005(final float v){
  	LogUtil.i(TAG, "haitag showF005 v = "+v);
  }
  public static void showF006(final float v){
  	LogUtil.i(TAG, "haitag showF006 v = "+v);
  }
  public static void showF007(final float v){
  	LogUtil.i(TAG, "haitag showF007 v = "+v);
  }
  public static void showF008(final float v){
  	LogUtil.i(TAG, "haitag showF008 v = "+v);
  }
  public static void showF009(final float v){
  	LogUtil.i(TAG, "haitag showF009 v = "+v);
  }
  /**
   * This is the last float variant; a new one should copy the pattern with the next number so its
   * log line stays distinct from the others.
   */
  public static void showF010(final float v){
  	LogUtil.i(TAG, "haitag showF010 v = "+v);
  }
  
  /**
   * The showTest methods take no argument and log only their own name, so each one acts as a
   * marker that a point in the code was reached.
   */
  public static void showTest000(){
  	LogUtil.i(TAG, "haitag showTest000");
  }
  public static void showTest001(){
  	LogUtil.i(TAG, "haitag showTest001");
  }
  public static void showTest002(){
  	LogUtil.i(TAG, "haitag showTest002");
  }
  public static void showTest003(){
  	LogUtil.i(TAG, "haitag showTest003");
  }
  public static void showTest004(){
  	LogUtil.i(TAG, "haitag showTest004");
  }
  public static void showTest005(){
  	LogUtil.i(TAG, "haitag showTest005");
  }
  public static void showTest006(){
  	LogUtil.i(TAG, "haitag showTest006");
  }
  public static void showTest007(){
  	LogUtil.i(TAG, "haitag showTest007");
  }
  public static void showTest008(){
  	LogUtil.i(TAG, "haitag showTest008");
  }
  public static void showTest009(){
  	LogUtil.i(TAG, "haitag showTest009");
  }
  public static void showTest010(){
  	LogUtil.i(TAG, "haitag showTest010");
  }
  
  /**
   * Numbering continues unbroken from here, and each marker text must stay unique, or two call
   * sites cannot be told apart in the log.
   */
  public static void showTest011(){
  	LogUtil.i(TAG, "haitag showTest011");
  }
  public static void showTest012(){
  	LogUtil.i(TAG, "haitag showTest012");
  }
  public static void showTest013(){
  	LogUtil.i(TAG, "haitag showTest013");
  }
  public static void showTest014(){
  	LogUtil.i(TAG, "haitag showTest014");
  }
  public static void showTest015(){
  	LogUtil.i(TAG, "haitag showTest015");
  }
  public static void showTest016(){
  	LogUtil.i(TAG, "haitag showTest016");
  }
  public static void showTest017(){
  	LogUtil.i(TAG, "haitag showTest017");
  }
  public static void showTest018(){
  	LogUtil.i(TAG, "haitag showTest018");
  }
  public static void showTest019(){
  	LogUtil.i(TAG, "haitag showTest019");
  }
  public static void showTest020(){
  	LogUtil.i(TAG, "haitag showTest020");
  }
  
  public static void showTest021(){
  	LogUtil.i(TAG, "haitag showTest021");
  }
  public static void showTest022(){
  	LogUtil.i(TAG, "haitag showTest022");
  }
  public static void showTest023(){
  	LogUtil.i(TAG, "haitag showTest023");
  }
  public static void showTest024(){
  	LogUtil.i(TAG, "haitag showTest024");
  }
  public static void showTest025(){
  	LogUtil.i(TAG, "haitag showTest025");
  }
  public static void showTest026(){
  	LogUtil.i(TAG, "haitag showTest026");
  }
  public static void showTest027(){
  	LogUtil.i(TAG, "haitag showTest027");
  }
  /**
   * This is the highest marker number; none of these methods reads or changes any state, so adding
   * or removing calls affects only the log output.
   */
  public static void showTest028(){
  	LogUtil.i(TAG, "haitag showTest028");
  }
  
  
  /**
   * The int methods print the value in decimal through concatenation, for example -7 logs as i =
   * -7.
   */
  public static void showInt000(final int i){
  	LogUtil.i(TAG, "haitag showInt000 i = "+i);
  }
  public static void showInt001(final int i){
  	LogUtil.i(TAG, "haitag showInt001 i = "+i);
  }
  public static void showInt002(final int i){
  	LogUtil.i(TAG, "haitag showInt002 i = "+i);
  }
  public static void showInt003(final int i){
  	LogUtil.i(TAG, "haitag showInt003 i = "+i);
  }
  public static void showInt004(final int i){
  	LogUtil.i(TAG, "haitag showInt004 i = "+i);
  }
  public static void showInt005(final int i){
  	LogUtil.i(TAG, "haitag showInt005 i = "+i);
  }
  public static void showInt006(final int i){
  	LogUtil.i(TAG, "haitag showInt006 i = "+i);
  }
  public static void showInt007(final int i){
  	LogUtil.i(TAG, "haitag showInt007 i = "+i);
  }
  public static void showInt008(final int i){
  	LogUtil.i(TAG, "haitag showInt008 i = "+i);
  }
  public static void showInt009(final int i){
  	LogUtil.i(TAG, "haitag showInt009 i = "+i);
  }
  public static void showInt010(final int i){
  	LogUtil.i(TAG, "haitag showInt010 i = "+i);
  }
  public static void showInt011(final int i){
  	LogUtil.i(TAG, "haitag showInt011 i = "+i);
  }
  public static void showInt012(final int i){
  	LogUtil.i(TAG, "haitag showInt012 i = "+i);
  }
  public static void showInt013(final int i){
  	LogUtil.i(TAG, "haitag showInt013 i = "+i);
  }
  public static void showInt014(final int i){
  	LogUtil.i(TAG, "haitag showInt014 i = "+i);
  }
  public static void showInt015(final int i){
  	LogUtil.i(TAG, "haitag showInt015 i = "+i);
  }
  public static void showInt016(final int i){
  	LogUtil.i(TAG, "haitag showInt016 i = "+i);
  }
  public static void showInt017(final int i){
  	LogUtil.i(TAG, "haitag showInt017 i = "+i);
  }
  
  
  /**
   * Concatenating an int array prints the array's type-and-identity string, not its elements, so
   * two arrays with equal contents log differently; a null array logs as null here.
   */
  public static void showIntArr000(final int[] i){
  	LogUtil.i(TAG, "haitag showIntArr000 i = "+i);
  }
  /**
   * The elements are appended one by one, so {1, 2} fills the builder with [iset = 1, 2, ];
   * reading length first means a null array throws NullPointerException.
   */
  public static void showIntArr001(final int[] iset){
  	StringBuilder builder = new StringBuilder();
  	builder.append("[iset = ");
  	for (int i = 0; i < iset.length; i++) {
			builder.append(iset[i]+ ", ");
		}
  	builder.append("]");
  	
  	LogUtil.i(TAG, "haitag showIntArr001 [iset = "+builder.toString());
  }
  
  /**
   * Both parts of the message show the array's identity string, because calling toString on an
   * array gives the same result as concatenation; unlike showIntArr000, a null array throws at
   * i.toString().
   */
  public static void showIntArr002(final int i[]){
  	LogUtil.i(TAG, "haitag showIntArr002 i = "+i+", [i = " + i.toString());
  }
  /**
   * showIntArr003 through showIntArr006 repeat this form, and only the name changes.
   */
  public static void showIntArr003(final int i[]){
  	LogUtil.i(TAG, "haitag showIntArr003 i = "+i+", [i = " + i.toString());
  }
  public static void showIntArr004(final int i[]){
  	LogUtil.i(TAG, "haitag showIntArr004 i = "+i+", [i = " + i.toString());
  }
  public static void showIntArr005(final int i[]){
  	LogUtil.i(TAG, "haitag showIntArr005 i = "+i+", [i = " + i.toString());
  }
  public static void showIntArr006(final int i[]){
  	LogUtil.i(TAG, "haitag showIntArr006 i = "+i+", [i = " + i.toString());
  }
  
  /**
   * Objects are converted through concatenation, so null logs as obj = null and any other object
   * uses its own toString.
   */
  public static void showObj000(final Object obj){
  	LogUtil.i(TAG, "haitag showObj000 obj = "+obj);
  }
  public static void showObj001(final Object obj){
  	LogUtil.i(TAG, "haitag showObj001 obj = "+obj);
  }
  public static void showObj002(final Object obj){
  	LogUtil.i(TAG, "haitag showObj002 obj = "+obj);
  }
  public static void showObj003(final Object obj){
  	LogUtil.i(TAG, "haitag showObj003 obj = "+obj);
  }
  public static void showObj004(final Object obj){
  	LogUtil.i(TAG, "haitag showObj004 obj = "+obj);
  }
  public static void showObj005(final Object obj){
  	LogUtil.i(TAG, "haitag showObj005 obj = "+obj);
  }
  public static void showObj006(final Object obj){
  	LogUtil.i(TAG, "haitag showObj006 obj = "+obj);
  }
  public static void showObj007(final Object obj){
  	LogUtil.i(TAG, "haitag showObj007 obj = "+obj);
  }
  public static void showObj008(final Object obj){
  	LogUtil.i(TAG, "haitag showObj008 obj = "+obj);
  }
  public static void showObj009(final Object obj){
  	LogUtil.i(TAG, "haitag showObj009 obj = "+obj);
  }
  
  
  /**
   * showB000 is overloaded: a byte argument selects this version and a boolean selects the one
   * further down, and both log the same name, so only the printed value tells them apart.
   */
  public static void showB000(final byte b){
  	LogUtil.i(TAG, "haitag showB000 b = "+b);
  }
  /**
   * Bytes are signed, so a byte holding 0xFF logs as -1.
   */
  public static void showByte000(final byte b){
  	LogUtil.i(TAG, "haitag showByte000 b = "+b);
  }
  public static void showByte001(final byte b){
  	LogUtil.i(TAG, "haitag showByte001 b = "+b);
  }
  public static void showByte002(final byte b){
  	LogUtil.i(TAG, "haitag showByte002 b = "+b);
  }
  public static void showByte003(final byte b){
  	LogUtil.i(TAG, "haitag showByte003 b = "+b);
  }
  public static void showByte004(final byte b){
  	LogUtil.i(TAG, "haitag showByte004 b = "+b);
  }
  public static void showByte005(final byte b){
  	LogUtil.i(TAG, "haitag showByte005 b = "+b);
  }
  public static void showByte006(final byte b){
  	LogUtil.i(TAG, "haitag showByte006 b = "+b);
  }
  public static void showByte007(final byte b){
  	LogUtil.i(TAG, "haitag showByte007 b = "+b);
  }
  public static void showByte008(final byte b){
  	LogUtil.i(TAG, "haitag showByte008 b = "+b);
  }
  public static void showByte009(final byte b){
  	LogUtil.i(TAG, "haitag showByte009 b = "+b);
  }
  public static void showByte010(final byte b){
  	LogUtil.i(TAG, "haitag showByte010 b = "+b);
  }
  
  
  /**
   * Logs the array's identity string twice, like the int array variants, and throws on a null
   * array.
   */
  public static void showByteArr000(final byte b[]){
  	LogUtil.i(TAG, "haitag"+"showByteArr000 b = "+b+", [b = "+b.toString());
  }
  /**
   * Each byte is widened to int before it is appended, so values keep their sign: {1, -128} gives
   * [byteSet = 1, -128, ].
   */
  public static void showByteArr001(final byte byteSet[]){
  	StringBuilder builder = new StringBuilder();
  	builder.append("[byteSet = ");
  	for (int i = 0; i < byteSet.length; i++) {
  		 int j = byteSet[i];
			builder.append(j+ ", ");
		}
  	builder.append("]");
  	
  	LogUtil.i(TAG, "haitag showByteArr001 "+builder.toString());
  }
  public static void showByteArr002(final byte b[]){
  	LogUtil.i(TAG, "haitag"+"showByteArr002 b = "+b+", [b = "+b.toString());
  }
  public static void showByteArr003(final byte b[]){
  	LogUtil.i(TAG, "haitag"+"showByteArr003 b = "+b+", [b = "+b.toString());
  }
  
  
  
  
  /**
   * Boolean overload of showB000, followed by showB001 through showB012, which take only booleans;
   * values log as true or false.
   */
  public static void showB000(final boolean b){
  	LogUtil.i(TAG, "haitag showB000 b = "+b);
  }
  public static void showB001(final boolean b){
  	LogUtil.i(TAG, "haitag showB001 b = "+b);
  }
  public static void showB002(final boolean b){
  	LogUtil.i(TAG, "haitag showB002 b = "+b);
  }
  public static void showB003(final boolean b){
  	LogUtil.i(TAG, "haitag showB003 b = "+b);
  }
  public static void showB004(final boolean b){
  	LogUtil.i(TAG, "haitag showB004 b = "+b);
  }
  public static void showB005(final boolean b){
  	LogUtil.i(TAG, "haitag showB005 b = "+b);
  }
  public static void showB006(final boolean b){
  	LogUtil.i(TAG, "haitag showB006 b = "+b);
  }
  public static void showB007(final boolean b){
  	LogUtil.i(TAG, "haitag showB007 b = "+b);
  }
  public static void showB008(final boolean b){
  	LogUtil.i(TAG, "haitag showB008 b = "+b);
  }
  public static void showB009(final boolean b){
  	LogUtil.i(TAG, "haitag showB009 b = "+b);
  }
  public static void showB010(final boolean b){
  	LogUtil.i(TAG, "haitag showB010 b = "+b);
  }
  public static void showB011(final boolean b){
  	LogUtil.i(TAG, "haitag showB011 b = "+b);
  }
  public static void showB012(final boolean b){
  	LogUtil.i(TAG, "haitag showB012 b = "+b);
  }
  
  
  
  /**
   * The showZ methods log booleans in the same way as the boolean showB methods; only the name in
   * the message differs.
   */
  public static void showZ000(final boolean b){
  	LogUtil.i(TAG, "haitag showZ000 b = "+b);
  }
  public static void showZ001(final boolean b){
  	LogUtil.i(TAG, "haitag showZ001 b = "+b);
  }
  public static void showZ002(final boolean b){
  	LogUtil.i(TAG, "haitag showZ002 b = "+b);
  }
  public static void showZ003(final boolean b){
  	LogUtil.i(TAG, "haitag showZ003 b = "+b);
  }
  
  public static void showZ004(final boolean b){
  	LogUtil.i(TAG, "haitag showZ004 b = "+b);
  }
  public static void showZ005(final boolean b){
  	LogUtil.i(TAG, "haitag showZ005 b = "+b);
  }
  
  
  
  
  /**
   * Strings are appended as they are, so null logs as str = null and an empty string leaves
   * nothing after the equals sign.
   */
  public static void showStr000(final String str){
  	LogUtil.i(TAG, "haitag showStr000 str = "+str);
  }
  
  
  
  
  
}
