/*
 * Hands out the calling thread's ThreadLocalRandom, so each thread uses its own generator without
 * sharing one instance.
 */
package app.random;

import rng.RandomProvider;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomProvider {

    @Override // rng.RandomProvider
    public final Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
