/*
 * Checks the range helpers and the shuffle of the shared generator. The shuffle test reseeds the
 * shared Random, and any other user of it in the same run sees that new seed.
 */
package cz.norvador.math.rnd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class RandomGeneratorTest {

	@Test
	public void intRangeReachesBothEndsOnly() {
		boolean min = false, max = false;
		// Missing either end in 1000 draws over four values has odds of (3/4)^1000.
		for (int i = 0; i < 1000; i++) {
			int v = RandomGenerator.nextItWithinRange(2, 5);
			assertTrue(v >= 2 && v <= 5);
			min |= v == 2;
			max |= v == 5;
		}
		assertTrue(min && max);
	}

	@Test
	public void floatRangeWithReversedEnds() {
		float lo = 3f, hi = -1f;
		for (int i = 0; i < 1000; i++) {
			// With a = 3 and b = -1 the result is 3 - 4f for f in [0, 1), so it lies in (-1, 3].
			float v = RandomGenerator.nextFloatWithinRange(3f, -1f);
			assertTrue(v >= -1f && v <= 3f);
			lo = Math.min(lo, v);
			hi = Math.max(hi, v);
		}
		assertTrue(lo < -0.9f && hi > 2.9f);
	}

	@Test
	public void shuffleKeepsElementsAndSeedRepeatsOrder() {
		Integer[] orig = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
		Integer[] a = orig.clone();
		Integer[] b = orig.clone();
		RandomGenerator.initRandomGenerator(42);
		RandomGenerator.shuffleArray(a);
		RandomGenerator.initRandomGenerator(42);
		RandomGenerator.shuffleArray(b);
		assertArrayEquals(a, b);
		// Sorting back to the original shows the shuffle is a permutation.
		Arrays.sort(a);
		assertArrayEquals(orig, a);
	}
}
