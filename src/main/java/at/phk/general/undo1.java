/*
 * Keeps a bounded edit history as two stacks of Step records. record pushes onto the undo list and
 * clears the redo list; undo moves the newest undo step to the redo list and redo moves it back,
 * each returning the moved step or null. Every record overload ends in record(Step), and the
 * two-argument forms take before from the after of the newest undo step. streamout and streamin
 * write and read both lists in order between fixed marker ints, so a fresh instance restores the
 * same undo and redo order.
 */
package at.phk.general;

import at.phk.debug.log;
import at.phk.io.serial_if;
import at.phk.io.streamin;
import at.phk.io.streamout;

import java.util.LinkedList;

/**
 * this record implements data-versioning for undo/redo/streamin/streamout
 */
public class undo1
        implements serial_if {
    /**
     * current undo level
     */
    private LinkedList<Step> undo_steps = new LinkedList<Step>();
    /**
     * current redo level
     */
    private LinkedList<Step> redo_steps = new LinkedList<Step>();
    /**
     * maximum number of undo steps
     */
    public int maxsteps = 20;

    /**
     * One history entry. Its fields are public and are written and read one by one by streamout
     * and streamin.
     */
    public static final class Step {
        /** identifier */
        public int id;
        /** the name of the modified element */
        public String name;
        /** the value before the change */
        public String before;
        /** new value */
        public String after;

        public Step() {
            id = 0;
        }

        public Step(String n, String b, String a) {
            id = 0;
            name = n;
            before = b;
            after = a;
        }

        public Step(int nID, String n, String b, String a) {
            id = nID;
            name = n;
            before = b;
            after = a;
        }
    }

    public undo1() {}

    /**
     * True only when the newest undo step has the given name; false when there is no step.
     */
    public boolean have_before(String fname) {
        if (undo_steps == null) {
            return false;
        }
        if (undo_steps.isEmpty()) {
            return false;
        }
        Step s = undo_steps.getLast();
        return (s.name.equals(fname));
    }

    /**
     * record a new undo/redo step
     */
    public void record(String name, String aft) {
        record(0, name, aft);
    }

    /**
     * record a new undo/redo step
     */
    public void record(int idd, String name, String aft) {

        String bef = null;
        Step st;

        // With no earlier step bef stays null, so the first recorded step has no before value.
        if (!undo_steps.isEmpty()) {
            st = undo_steps.getLast();
            if (st != null) {
                bef = st.after;
            }
        }
        record(idd, name, bef, aft);
    }

    /**
     * record a new undo/redo step
     */
    public void record(String name, String bef, String aft) {
        record(0, name, bef, aft);
    }

    /**
     * record a new undo/redo step
     */
    public void record(int id, String name, String bef, String aft) {
        Step st;

        st = new Step(id, name, bef, aft);
        record(st);
    }

    /**
     * record a new undo/redo step
     */
    public void record(Step st) {
        undo_steps.addLast(st);

        // A new step empties the redo list, so undo, then record, then redo returns null.
        redo_steps.clear();
        // Only the single oldest step is dropped per record; with maxsteps 20, a 21st record
        // leaves steps 2 to 21.
        if (undo_steps.size() > maxsteps) {
            undo_steps.removeFirst();
        }
    }

    /**
     * check if undo step is available
     */
    public boolean can_undo() {
        log.i("can_undo " + undo_steps.isEmpty());
        return !undo_steps.isEmpty();
    }

    /**
     * check if redo step is available
     */
    public boolean can_redo() {
        log.i("can_redo " + redo_steps.isEmpty());
        return !redo_steps.isEmpty();
    }

    /**
     * undo the last record
     */
    public Step undo() {
        Step st;

        if (undo_steps.isEmpty()) {
            st = null;
        }
        else {
            // The newest step is taken, so undo is last-in first-out. Pushing it on the end of
            // redo_steps makes the next redo return this same step.
            st = undo_steps.getLast();
            undo_steps.removeLast();
            redo_steps.addLast(st);
        }
        return st;
    }

    /**
     * get the last redo-step and move that step to undo
     */
    public Step redo() {
        Step st;
        if (redo_steps.isEmpty()) {
            st = null;
        }
        else {
            // redo also pops from the end, so a run of undos followed by redos replays the steps
            // in their original order.
            st = redo_steps.getLast();
            redo_steps.removeLast();
            undo_steps.addLast(st);
        }
        return st;
    }

    /**
     * Sentinel ints written between sections; streamin compares them to detect a stream that is
     * out of step with this layout.
     */
    private static final int marker = 461024953;
    private static final int marker2 = 61184213;
    private static final int marker3 = 382343295;
    private static final int marker4 = 432094325;

    @Override
    public boolean streamout(streamout st) {
        // startup
        st.w_int(marker4);
        // undo list
        if (undo_steps == null) {
            st.w_int(0);
        }
        else {
            // The count comes first, then each step as id, name, before, after and the per-step
            // marker, so the reader knows how many records to expect.
            st.w_int(undo_steps.size());
            for (Step s : undo_steps) {
                st.w_int(s.id);
                st.w_string(s.name);
                st.w_string(s.before);
                st.w_string(s.after);
                st.w_int(marker);
            }
        }
        // marker
        st.w_int(marker2);
        // redo list
        if (redo_steps == null) {
            st.w_int(0);
        }
        else {
            st.w_int(redo_steps.size());
            for (Step s : redo_steps) {
                st.w_int(s.id);
                st.w_string(s.name);
                st.w_string(s.before);
                st.w_string(s.after);
                st.w_int(marker);
            }
        }
        // Four zero ints follow the redo list, and streamin expects them as zeros before the end
        // marker.
        st.w_int(0);
        st.w_int(0);
        st.w_int(0);
        st.w_int(0);
        // end of section
        st.w_int(marker3);
        return true;
    }

    @Override
    public boolean streamin(streamin st) {
        boolean ok = false;
        Step s;
        int x;

        // start of startup
        x = st.r_int();
        if (x != marker4) {
            log.error("ERRzdv111 invalid start marker " + x);
            return ok;
        }
        // undo list
        int cu = st.r_int();
        // Loaded steps are appended in written order to whatever the lists already hold. On a bad
        // marker the method returns false and keeps the steps read so far.
        for (int i = 0; i < cu; i++) {
            s = new Step();
            s.id = st.r_int();
            s.name = st.r_string();
            s.before = st.r_string();
            s.after = st.r_string();
            x = st.r_int();
            if (x != marker) {
                log.error("ERRzdv112 invalid marker ");
                return ok;
            }
            undo_steps.add(s);
        }
        // marker
        x = st.r_int();
        if (x != marker2) {
            log.error("ERRzdv113 invalid marker2 ");
            return ok;
        }
        // redo list
        int cd = st.r_int();
        for (int i = 0; i < cd; i++) {
            s = new Step();
            s.id = st.r_int();
            s.name = st.r_string();
            s.before = st.r_string();
            s.after = st.r_string();
            x = st.r_int();
            if (x != marker) {
                log.error("ERRzdv114 invalid marker ");
                return ok;
            }
            redo_steps.add(s);
        }
        // These results are not folded into ok; a mismatch only sets the stream's fail flag, which
        // streamin.close reports.
        st.r_int(0);
        st.r_int(0);
        st.r_int(0);
        st.r_int(0);
        // end of section
        st.r_int(marker3);
        ok = true;
        return ok;
    }
}
