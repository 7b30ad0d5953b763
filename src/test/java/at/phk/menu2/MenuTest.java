/*
 * Tests the menu stack: popping an empty stack returns false, and pop_all returns true while
 * leaving a top entry marked never_pop in place.
 */
package at.phk.menu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The menu stack that every menu of the frontend library rests on.
 */
public class MenuTest
{
    @Test(timeout = 10000)
    public void pops_stop_at_a_never_pop_entry_and_at_an_empty_stack()
    {
        menu m = new menu();
        assertFalse(m.pop());
        m.push(3);
        assertEquals(3, m.top.menu);

        m.push(4);
        // Marking menu 4 never_pop is what keeps it on top through both pop_all calls below.
        m.top.never_pop = true;
        assertTrue(m.pop_all(4, 5, 6));
        assertEquals(4, m.top.menu);
        assertTrue(m.pop_all(4));
        assertEquals(4, m.top.menu);
    }
}
