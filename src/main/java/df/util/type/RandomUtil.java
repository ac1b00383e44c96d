/*
 * Random numbers drawn from one shared Random.
 */
package df.util.type;

import java.util.Random;

public class RandomUtil {

    private static final Random random = new Random();

    // [-max, max] 之间的随机数
    public static double toRandomDoubleOfTwoSide(int max) {
        return (random.nextDouble() * 2 - 1) * max;
    }

    // [min, max] 之间的随机整数
    public static int toRandomInt(int min, int max) {
        // nextInt needs a positive bound, so max must be at least min; toRandomInt(3, 3) always
        // gives 3.
        return min + random.nextInt(max - min + 1);
    }
}
