package at.phk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.phk.debug.test;
import at.phk.tvex.tvex;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
// The math self-test's AES value comes from the JDK's seeded SHA1PRNG, which Conscrypt does not keep.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelfTestAllTest
{
    /**
     * The backend's test_all start runs the general, math and highscore self-tests; every check
     * must pass.
     */
    @Test
    public void test_all_passes()
    {
        tvex a = Robolectric.buildActivity(tvex.class).setup().get();
        StringWriter out = new StringWriter();
        new test().set_writer(out);
        try {
            test.start();
            new backend().connect(a, null, new String[] {"test_all"});
            test.end();
        } finally {
            new test().set_writer(null);
        }
        System.out.print(out);
        List<String> failed = new ArrayList<>();
        for (String line : out.toString().split("\n"))
            if (line.contains("ERROR"))
                failed.add(line);
        assertTrue(out.toString().contains("highscore"));
        assertEquals(failed.toString(), 0, failed.size());
    }
}
