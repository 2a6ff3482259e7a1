package voiceapp.alicecommands.utils;

import java.util.Random;

public class RandomUtils {

    private static double getRandomDouble() {
        return new Random().nextDouble();
    }

    /**
     * The argument is compared with a double in [0, 1), so it acts as a fraction. 0.25 is true
     * about a quarter of the time, 0 is never true, and 1 or more is always true.
     */
    public static boolean trueWithPercentage(double percentage) {
        return (getRandomDouble() < percentage);
    }
}
