/*
 * Runs the self-checks for the general package under the module name "general". It covers matrix
 * shifting through arraytools, the undo1 history including a streamout/streamin round trip,
 * vectortools.remove_range on valid and rejected ranges, and an empty and a one-value multidim.
 * Each block builds its own input except the undo section, where every later block depends on the
 * steps recorded before it, so that order must stay.
 */
package at.phk.general;

import at.phk.debug.test;
import at.phk.io.streamin;
import at.phk.io.streamout;

import java.util.Vector;

public final class tests {

    public static void run() {
        test.module("general");

        // The expected strings read the matrix one inner index at a time across the rows, so this
        // layout prints as 123456789: matrix[0][0]=1, matrix[1][0]=2, matrix[2][0]=3, then 4, 5, 6
        // from inner index 1.
        Integer[][] matrix = {
                { Integer.valueOf(1), Integer.valueOf(4), Integer.valueOf(7) },
                { Integer.valueOf(2), Integer.valueOf(5), Integer.valueOf(8) },
                { Integer.valueOf(3), Integer.valueOf(6), Integer.valueOf(9) } };
        test.check("start array ", arraytools.to_string(matrix), "123456789");
        // A shift of -1 on the first index pulls row 1 into row 0 and row 2 into row 1 and leaves
        // nulls in the freed row, so the first group reads 2,3,null. The +1 shift then gives
        // null,2,3 because the 1 was already shifted off.
        arraytools.move(matrix, -1, 0);
        test.check("move -1 0 ", arraytools.to_string(matrix), "23null56null89null");
        arraytools.move(matrix, +1, 0);
        test.check("move 1 0 ", arraytools.to_string(matrix), "null23null56null89");

        matrix = new Integer[][] {
                { Integer.valueOf(1), Integer.valueOf(4), Integer.valueOf(7) },
                { Integer.valueOf(2), Integer.valueOf(5), Integer.valueOf(8) },
                { Integer.valueOf(3), Integer.valueOf(6), Integer.valueOf(9) } };
        test.check("start array ", arraytools.to_string(matrix), "123456789");
        // The second index shifts the same way: -1 drops the 1,2,3 group, pulls 4 to 9 forward and
        // leaves three nulls at the end.
        arraytools.move(matrix, 0, -1);
        test.check("move 0 -1 ", arraytools.to_string(matrix), "456789nullnullnull");
        arraytools.move(matrix, 0, +1);
        test.check("move 0 1 ", arraytools.to_string(matrix), "nullnullnull456789");

        matrix = new Integer[][] {
                { Integer.valueOf(1), Integer.valueOf(4), Integer.valueOf(7) },
                { Integer.valueOf(2), Integer.valueOf(5), Integer.valueOf(8) },
                { Integer.valueOf(3), Integer.valueOf(6), Integer.valueOf(9) } };
        test.check("start array ", arraytools.to_string(matrix), "123456789");
        // Both shifts at once keep only 5, 6, 8 and 9, and the reverse move leaves them in the
        // last two rows of the last two groups.
        arraytools.move(matrix, -1, -1);
        test.check("move -1 -1 ", arraytools.to_string(matrix), "56null89nullnullnullnull");
        arraytools.move(matrix, +1, +1);
        test.check("move 1 1 ", arraytools.to_string(matrix), "nullnullnullnull56null89");

        undo1 undo = new undo1();
        // A fresh history returns null in both directions instead of throwing.
        test.check("undo empty", undo.undo(), null);
        test.check("redo empty", undo.redo(), null);

        // The loop repeats the same cycle three times to show that moving a step back and forth
        // leaves both lists as they were, and that calls past either end keep returning null
        // without changing state.
        undo.record("1", "a", "ab");
        for (int i = 0; i < 3; i++)
        {
            test.check("redo empty", undo.redo(), null);
            test.check("undo ", undo.undo().before, "a");
            test.check("undo empty", undo.undo(), null);
            test.check("undo empty", undo.undo(), null);
            test.check("redo ", undo.redo().after, "ab");
            test.check("redo empty", undo.redo(), null);
            test.check("redo empty", undo.redo(), null);
        }
        // The two-argument record takes its before value from the after of the newest undo step,
        // so the steps chain as ab, abc, abcd, abcde, and the undos below return before values
        // abcd, abc, ab and then the a of the first step.
        undo.record("1", "abc");
        undo.record("1", "abcd");
        undo.record("1", "abcde");
        for (int i = 0; i < 3; i++)
        {
            test.check("redo empty", undo.redo(), null);
            test.check("undo ", undo.undo().before, "abcd");
            test.check("undo ", undo.undo().before, "abc");
            test.check("undo ", undo.undo().before, "ab");
            test.check("undo ", undo.undo().before, "a");
            test.check("undo empty", undo.undo(), null);
            test.check("undo empty", undo.undo(), null);
            test.check("redo ", undo.redo().after, "ab");
            test.check("redo ", undo.redo().after, "abc");
            test.check("redo ", undo.redo().after, "abcd");
            test.check("redo ", undo.redo().after, "abcde");
            test.check("redo empty", undo.redo(), null);
            test.check("redo empty", undo.redo(), null);
        }

        // After the loop all four steps sit on the undo list and the redo list is empty; that
        // state is written out and read into a new undo1, which must replay the same cycle.
        streamout so = new streamout();
        test.check("streamout ", undo.streamout(so), true);
        boolean r = so.close();
        test.check("close ", r);
        test.check("outdata ", so.outdata != null);
        streamin si = new streamin(so.outdata);
        undo1 undo2 = new undo1();
        test.check("streamin ", undo2.streamin(si), true);
        // repeat the loaded undo
        for (int i = 0; i < 3; i++) {
            test.check("loaded redo empty", undo2.redo(), null);
            test.check("loaded undo ", undo2.undo().before, "abcd");
            test.check("loaded undo ", undo2.undo().before, "abc");
            test.check("loaded undo ", undo2.undo().before, "ab");
            test.check("loaded undo ", undo2.undo().before, "a");
            test.check("loaded undo empty", undo2.undo(), null);
            test.check("loaded undo empty", undo2.undo(), null);
            test.check("loaded redo ", undo2.redo().after, "ab");
            test.check("loaded redo ", undo2.redo().after, "abc");
            test.check("loaded redo ", undo2.redo().after, "abcd");
            test.check("loaded redo ", undo2.redo().after, "abcde");
            test.check("loaded redo empty", undo2.redo(), null);
            test.check("loaded redo empty", undo2.redo(), null);
        }

        java.util.Vector<String> v = new java.util.Vector<String>();
        v.add("a");
        v.add("b");
        v.add("c");
        test.check("remove_range ", v.size(), 3);
        // remove_range removes the inclusive range start to end, so 1,1 removes only b.
        vectortools.remove_range(v, 1, 1);
        test.check("remove_range ", v.size(), 2);
        test.check("remove_range ", v.get(0), "a");
        test.check("remove_range ", v.get(1), "c");

        // Each of these calls fails one of remove_range's checks (negative start, null vector, end
        // at or past the size of 2, end before start) and leaves both items in place.
        vectortools.remove_range(v, -1, 1);
        test.check("remove_range inv", v.size(), 2);
        vectortools.remove_range(null, 1, 1);
        test.check("remove_range inv", v.size(), 2);
        vectortools.remove_range(v, 1, 4);
        test.check("remove_range inv", v.size(), 2);
        vectortools.remove_range(v, 4, 3);
        test.check("remove_range inv", v.size(), 2);

        String s1 = "s1";

        multidim mdim = new multidim();
        test.check(" multidim ", mdim.get_dimensions(), 0);
        test.check(" multidim ", mdim.get_size(0), 0);
        test.check(" multidim ", mdim.get_size(1), 0);

        test.check(" multidim get ", mdim.get(0, 0, 0), null);
        test.check(" multidim get ", mdim.get(1, 2, 3), null);

        test.check(" coords_to_name get ", mdim.coords_to_name(new int[] { 1, 2, 3, 4, 5 }, false), "");
        test.check(" coords_to_name get ", mdim.coords_to_name(new int[] { 1, 2, 3, 4, 0 }, false), "");
        test.check(" coords_to_name get ", mdim.coords_to_name(new int[] { 1, 2, 0, 4, 0 }, false), "");
        test.check(" coords_to_name get ", mdim.coords_to_name(new int[] { 0, 0, 0, 0, 0 }, false), "");
        test.check(" coords_to_name get ", mdim.get(new int[] { 1, 2, 3, 4, 5 }), null);

        // After this set the checks expect one dimension of size 1 at index 0, s1 back for
        // all-zero coordinates, null for any non-zero coordinate, and "0" as the only valid name
        // among those tried.
        mdim.set(0, 0, 0, s1);

        test.check(" multidim s1", mdim.get_dimensions(), 1);
        test.check(" multidim ", mdim.get_size(0), 1);
        test.check(" multidim ", mdim.get_size(1), 0);

        test.check(" multidim get s1", mdim.get(0, 0, 0), s1);
        test.check(" multidim get ", mdim.get(1, 2, 3), null);

        test.check(" coords_to_name get ", mdim.coords_to_name(new int[] { 0, 0, 0, 0, 0 }, false), "0");
        test.check(" multidim get s1 ", mdim.get(new int[] { 0, 0, 0, 0, 0 }), s1);
        test.check(" multidim get ", mdim.get(new int[] { 1, 0, 0, 0, 0 }), null);
        test.check(" multidim get ", mdim.get(new int[] { 1, 2, 3, 4, 5 }), null);

        test.check("  is_name_valid ", mdim.is_name_valid(""), false);
        test.check("  is_name_valid ", mdim.is_name_valid("0"), true);
        test.check("  is_name_valid ", mdim.is_name_valid("1"), false);
        test.check("  is_name_valid ", mdim.is_name_valid("0,0"), false);

        test.close_module();
    }

}
