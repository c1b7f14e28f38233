package cz.norvador.math.rnd;

import java.util.Random;

/**
 * One pseudorandom generator shared by the whole application
 *
 */
public class RandomGenerator {
	private static final Random random = new Random();

	/**
	 * Reseeds the shared generator; references got from getRandom stay valid.
	 */
	public static void initRandomGenerator(long seed) {
		random.setSeed(seed);
	}

	public static Random getRandom() {
		return random;
	}

	public static float nextFloat() {
		return random.nextFloat();
	}

	public static boolean nextBoolean() {
		return random.nextBoolean();
	}

	/**
	 * @return int in [0, n)
	 */
	public static int nextInt(int n) {
		return random.nextInt(n);
	}

	/**
	 * @return float between a and b, a may be greater than b
	 */
	public static float nextFloatWithinRange(float a, float b) {
		return a + random.nextFloat() * (b - a);
	}

	/**
	 * @return int in [min, max], both ends included
	 */
	public static int nextItWithinRange(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * Shuffles the array in place (Fisher-Yates).
	 */
	public static void shuffleArray(Object[] array) {
		for (int i = array.length - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			Object tmp = array[i];
			array[i] = array[j];
			array[j] = tmp;
		}
	}
}
