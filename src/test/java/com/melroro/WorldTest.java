package com.melroro;

import org.junit.jupiter.api.AfterEach;

/** A test in a fresh world, closed afterwards. */
abstract class WorldTest {

    protected TestWorld w;

    @AfterEach
    void closeWorld() {
        if (w != null) w.close();
    }
}
