package at.phk;

import static org.junit.Assert.assertTrue;

import at.phk.debug.test;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the self-tests of the utility libraries and menu2; each fails when at.phk.debug.test counts a failed
 * check.
 */
public class SelfTest
{
    /**
     * A Robolectric test that ran before leaves Conscrypt as the JVM's first security provider;
     * the math self-test's AES value needs the JDK's own seeded SHA1PRNG.
     */
    @BeforeClass
    public static void jdk_providers()
    {
        java.security.Security.removeProvider("Conscrypt");
    }

    private static void run(Runnable selftest)
    {
        test.start();
        selftest.run();
        assertTrue("a self-test check failed, see the output above", test.end());
    }

    @Test public void general() { run(at.phk.general.tests::run); }
    @Test public void io() { run(at.phk.io.tests::run); }
    @Test public void map() { run(at.phk.map.tests::run); }
    @Test public void menu2() { run(at.phk.menu2.tests::run); }
    @Test public void math() { run(at.phk.math.tests::run); }
    @Test public void random() { run(at.phk.random.tests::run); }
    @Test public void strings() { run(at.phk.strings.tests::run); }
}
