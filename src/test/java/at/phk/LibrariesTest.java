package at.phk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.phk.general.multidim;
import at.phk.io.YAML;
import at.phk.io.streamin;
import at.phk.io.streamout;
import at.phk.map.irregular;
import at.phk.map.map_basic;
import at.phk.map.map_simple_multifloor;
import at.phk.map.placer2;
import at.phk.map.scrollmap_x1;
import at.phk.math.crypto;
import at.phk.math.position_set_if;
import at.phk.random.random_if;
import at.phk.strings.styles;
import at.phk.strings.util_strings;
import at.phk.tvex.tvex;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Rules of the utility libraries that their self-tests leave out.
 */
@RunWith(RobolectricTestRunner.class)
// crypto's keys come from the JDK's seeded SHA1PRNG, which Conscrypt does not keep.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LibrariesTest
{
    /** Picks 0 and true everywhere, so walls are whole but for their openings. */
    static final random_if zero = new random_if() {
        public int get() { return 0; }
        public int get(int below) { return 0; }
        public boolean bool() { return true; }
        public boolean percent(int p) { return true; }
    };

    @Test
    public void filesystem_streams_report_a_refused_part_and_read_strings_across_parts()
    {
        tvex a = Robolectric.buildActivity(tvex.class).setup().get();
        streamout refused = new streamout(a.filesystem, "no/such");
        refused.w_int(1);
        assertFalse(refused.close());

        // the string's length fills the first part of 0x30000 bytes, its bytes start the second
        int[] fill = new int[(0x30000 - 8) / 4];
        streamout o = new streamout(a.filesystem, "parts");
        o.w_inta(fill);
        o.w_string("abc");
        assertTrue(o.close());
        streamin i = new streamin(a.filesystem, "parts");
        assertEquals(fill.length, i.r_inta().length);
        assertEquals("abc", i.r_string());
    }

    @Test
    public void yaml_block_scalars_end_at_their_own_indent()
    {
        String doc = "a: |\n    one\nb: |\n  two\nc: x\n";
        YAML y = new YAML();
        y.set_input(doc.toCharArray());
        List<String> literals = new ArrayList<>();
        for (YAML.Element e = y.step(); e.type != YAML.T_END_OF_INPUT && e.type < YAML.T_ERROR_START; e = y.step())
            if (e.type == YAML.T_QUOTED_LITERAL)
                literals.add(doc.substring(e.data_start, e.data_end));
        assertEquals(Arrays.asList("\n    one\n", "\n  two\n"), literals);
    }

    @Test
    public void multidim_keeps_values_when_dimensions_grow()
    {
        multidim m = new multidim();
        m.set(0, 0, 0, "a");
        m.set(0, 1, 0, "b");
        assertEquals("a", m.get(0, 0, 0));
        m.set(new int[] {0, 0, 2}, "c");
        assertEquals("a", m.get(0, 0, 0));
        assertEquals("b", m.get(0, 1, 0));
    }

    @Test
    public void maps_keep_floors_placements_openings_and_scrolled_cells()
    {
        map_simple_multifloor f = new map_simple_multifloor(2);
        f.set(1, 1, 5, 63);
        f.set(1, 1, 0, 1);
        assertEquals(63, f.get(1, 1, 5));
        assertEquals(1, f.get(1, 1, 0));

        // the only valid cell is the square's far corner, which the picks of 0 miss
        int[] at = new int[2];
        position_set_if p = new position_set_if() {
            public void set_x(int x) { at[0] = x; }
            public void set_y(int y) { at[1] = y; }
            public void set_z(int z) {}
        };
        assertTrue(placer2.place_around((x, y, z) -> x == 6 && y == 6, 5, 5, 0, 1, p, zero));
        assertEquals(6, at[0]);
        assertEquals(6, at[1]);

        // openings lie at the room's own first column and row, wherever the room is
        map_basic w = new map_basic(20);
        irregular.walls(w, 5, 5, 3, 3, 1, zero);
        irregular.walls2(w, 12, 12, 3, 3, 1, zero);
        assertEquals(0, w.get(5, 5));
        assertEquals(1, w.get(6, 5));
        assertEquals(1, w.get(5, 6));
        assertEquals(0, w.get(12, 12));
        assertEquals(1, w.get(13, 12));

        scrollmap_x1 s = new scrollmap_x1();
        for (int i = 0; i < 3; i++)
            s.set_map(i, new map_basic(10));
        s.set(15, 2, 7);
        s.cycle_maps();
        assertEquals(7, s.get(15, 2));
    }

    @Test
    public void styles_iterate_past_styles_and_across_lines_and_escapes_round_trip()
    {
        styles st = new styles();
        st.add(3);
        styles.iterator it = st.get_iterator();
        it.str = "abcdef";
        it.continue_past_styles = true;
        List<String> got = new ArrayList<>();
        for (int n = 0; n < 5 && it.iterate(); n++)
            got.add(it.current_string);
        assertEquals(Arrays.asList("abc", "def"), got);

        // the first style spans a line break and ends at the second line's end
        st = new styles();
        st.add(8);
        st.add(3);
        it = st.get_iterator();
        it.strs = new String[] {"abcd", "xyz", "pq"};
        it.consume_for_newline = 1;
        got.clear();
        while (it.iterate())
            got.add(it.current_string);
        assertEquals(Arrays.asList("abcd", "xyz", "pq"), got);

        String s = "\u0007a\u20ac\"";
        assertEquals(s, util_strings.unescape(util_strings.escape(s)));
    }

    @Test
    public void ciphertext_passed_as_a_string_decrypts() throws Exception
    {
        byte[] c = crypto.aes_encrypt("data", "pw");
        assertEquals("data", new String(crypto.aes_decrypt(new String(c, "ISO-8859-1"), "pw"), "UTF-8"));
    }
}
