package com.robot;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/** One game for the whole run: the tests play it in this order, and the last one exits it. */
@RunWith(Suite.class)
@Suite.SuiteClasses({StartTest.class, MenuTest.class, ShopTest.class, ArenaTest.class, ProgressTest.class, EngineTest.class, PauseTest.class, ExitTest.class})
public class GameSuite {
}
