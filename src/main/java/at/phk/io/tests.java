/*
 * Runs the io module checks. Mixed values written by streamout are read back in the same order by
 * streamin, and a single int yields four bytes. It also steps and reverts a YAML parser and
 * round-trips a Serializable object through serialize and deserialize.
 */
package at.phk.io;

import at.phk.debug.test;

import java.io.Serializable;

public final class tests {

    public static class Test1 implements Serializable {
        private static final long serialVersionUID = 1L;
        int i;
    }

    public static void run() {
        test.module("io");
        boolean r;

        streamout so = new streamout();
        so.w_int(5);
        so.w_long(25L);
        so.w_bool(true);
        so.w_string("...");
        so.w_bool(false);
        so.w_string("..\n.");
        so.w_int(53);
        r = so.close();
        test.check("close ", r);

        streamin si = new streamin(so.outdata);
        test.check("streamin ", si.r_int(), 5);
        test.check("streamin ", si.r_long(), 25L);
        test.check("streamin ", si.r_bool());
        test.check("streamin ", si.r_string(), "...");
        test.check("streamin ", !si.r_bool());
        // A newline inside the string shows that r_string's length-prefixed UTF-8 read keeps every
        // byte.
        test.check("streamin ", si.r_string(), "..\n.");
        test.check("streamin ", si.r_int(), 53);

        so = new streamout();
        so.w_int(321423);
        r = so.close();
        test.check("close ", r);

        test.check("outdata ", so.outdata != null);
        byte[] bs = so.tobytes();

        test.check("outdata bytes", bs != null);
        // One 32-bit int yields exactly 4 bytes, so the output carries no header around the data.
        test.check("outdata bytes", bs.length, 4);
        si = new streamin(bs);
        test.check("r_int ", si.r_int(), 321423);

        so = new streamout();
        so.w_int(321423);
        so.w_int(321423);
        so.w_int(321423);

        r = so.close();
        test.check("close ", r);

        test.check("outdata ", so.outdata != null);
        si = new streamin(so.outdata);
        test.check("r_int ", si.r_int(), 321423);
        test.check("r_int ", si.r_int(), 321423);
        test.check("r_int ", si.r_int(), 321423);

        YAML y = new YAML();
        y.reset();
        y.set_input("---\n[1, 2]".toCharArray());
        test.check("step ", y.step().type, YAML.T_START);
        test.check("step ", y.step().type, YAML.T_ARRAYSTART);
        YAML.Element e = y.step();
        test.check("step ", e.type, YAML.T_SCALAR);
        // data_start counts characters from the start of the input: "---\n" fills indices 0 to 3
        // and [ is at 4, so the scalar 1 starts at 5.
        test.check("scalar start ", e.data_start, 5);

        test.check("revert ", y.revert_step(), true);
        test.check("revert ", y.revert_step(), true);
        // The checks expect two reverts to succeed and a third to fail. Stepping again then yields
        // T_ARRAYSTART and the same scalar position, not T_START.
        test.check("revert ", y.revert_step(), false);

        test.check("restep ", y.step().type, YAML.T_ARRAYSTART);
        e = y.step();
        test.check("restep ", e.type, YAML.T_SCALAR);
        test.check("restep scalar start", e.data_start, 5);

        Test1 t = new Test1();
        t.i = 9;
        bs = serialize.serialize(t);
        test.check("serialize ", ((Test1) serialize.deserialize(bs)).i, t.i);

        test.close_module();
    }

}
