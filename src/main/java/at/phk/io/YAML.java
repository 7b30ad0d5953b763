/*
 * Splits YAML text held in a char array into a flat stream of Element records, one per call to
 * step(), using a state machine driven one character at a time. inner_step feeds each input
 * character to step_one_char, which, by the current expect state, either counts the character
 * toward a pending token (have) or queues one or more elements in the fixed toreturn buffer; step
 * then hands these out one by one before reading the next character. Elements carry no text, only
 * an index range into the input, which get_string and get_string_escaped turn into strings. Block
 * structure is tracked through indentcontent and flow brackets through the line_container stack,
 * and reset_document clears both for each new document. Callers must give input through set_input
 * or the char[] constructor before stepping; the static debug helpers and main print the element
 * stream by type name.
 */
package at.phk.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * YAML parser that returns one YAML element at a time.
 */

public final class YAML {
    /**
     * Added to an element's stored line and character by debug_element_position; stored lines
     * start at 0 because line begins at 0 and only a '\n' raises it.
     */
    static final int line_offset   = 1;
    static final int character_offset = 1;

    // parser states (what the parser expects next)
    public static final int E_START                         = 0;
    /**
     * The main state for document content: plain scalars, keys, flow brackets, and the characters
     * that switch to every other state.
     */
    public static final int E_NODE                          = 1;
    public static final int E_TAG                           = 2;
    public static final int E_QUOTE                         = 3;
    public static final int E_COMMENT                       = 4;
    public static final int E_END_OF_LINE                   = 5;
    /**
     * Comments before a document start are skipped up to their newline without producing any
     * element, unlike T_COMMENT inside a document.
     */
    public static final int E_PREDOC_COMMENT                = 6;
    public static final int E_DIRECTIVE                     = 7;
    /**
     * Entered by a '.' at the start of a line with no pending data; two more dots and a newline
     * make a document end.
     */
    public static final int E_DOCUMENT_END                  = 8;
    /**
     * Entered by a '-' that is the first element of a block line; the following characters decide
     * between a '---' document start and a '- ' sequence item.
     */
    public static final int E_DASHDEC                       = 9;
    public static final int E_REFERENCE                     = 10;
    public static final int E_ANCHOR                        = 11;
    public static final int E_QUOTE_LITERAL                 = 12;
    public static final int E_QUOTE_FOLDED                  = 13;

    // empty element
    public static final int T_NONE                          = 0;
    //
    public static final int T_START                         = 1;
    public static final int T_TAG                           = 2;
    /**
     * Queued when a map's first key is complete, with that key as its data range; later keys of
     * the same map come as T_MAPKEY.
     */
    public static final int T_MAPSTART                      = 3;
    public static final int T_MAPKEY                        = 4;
    //internal only
    public static final int T_MAPDATAHELPER                 = 5; 
    /**
     * Opening '[' queues no element; the array's start is queued later, together with or just
     * before its first item or at the closing bracket, and later items are announced with
     * T_ARRAYKEY.
     */
    public static final int T_ARRAYSTART                    = 6;
    public static final int T_ARRAYKEY                      = 7;
    /**
     * Queued by '}' or, in block context, by push_container_ends when a line is less indented than
     * the map it closes.
     */
    public static final int T_MAPEND                        = 8;
    public static final int T_ARRAYEND                      = 9;
    public static final int T_ERROR                         = 10;

    public static final int T_SCALAR                        = 11;
    public static final int T_QUOTED                        = 12;
    public static final int T_COMMENT                       = 13;
    public static final int T_DIRECTIVE                     = 14;
    public static final int T_ANCHOR                        = 15;
    public static final int T_REFERENCE                     = 16;
    public static final int T_QUOTED_LITERAL                = 17;
    public static final int T_QUOTED_FOLDED                 = 18;
    /**
     * Returned for '...' followed by a newline; step clears the per-document state when it returns
     * this element.
     */
    public static final int T_DOCUMENT_END                  = 19;
    /**
     * Every T_ERROR_* code from T_ERROR_START up is greater than this value, so loops that run
     * while type < T_END_OF_INPUT stop at the end of input or at the first such error.
     */
    public static final int T_END_OF_INPUT                  = 113;
    //
    public static final int T_ERROR_START                   = 114;
    public static final int T_ERROR_CONTAINERS_NOT_CLOSED   = 115;
    public static final int T_ERROR_UNPROCESSED_DATA        = 116;
    public static final int T_ERROR_WHITESPACE_EXPECTED     = 117;
    public static final int T_ERROR_UNEXPECTED_COMMENT      = 118;
    public static final int T_ERROR_UNEXPECTED_TAG          = 119;
    public static final int T_ERROR_UNEXPECTED_QUOTE        = 120;
    public static final int T_ERROR_CLOSE_WITHOUT_MAP       = 121;
    public static final int T_ERROR_CLOSE_WITHOUT_ARRAY     = 122;
    public static final int T_ERROR_MAPKEY_EMPTY            = 123;
    public static final int T_ERROR_MAPDATA_EXPECTED        = 124;
    public static final int T_ERROR_ARRAYDATA_EXPECTED      = 125;
    public static final int T_ERROR_NEWLINE_IN_QUOTE        = 126;
    public static final int T_ERROR_NEWLINE_AFTER_TAG       = 127;
    public static final int T_ERROR_LIMITS                  = 128;
    public static final int T_ERROR_INVALID_START           = 129;
    public static final int T_ERROR_INVALID_DOCUMENTEND     = 130;

    // this is programming errors only
    public static final int T_ERROR_INTERNAL                = 131;
    public static final int T_ERROR_INTERNAL1               = 132;
    public static final int T_ERROR_INTERNAL2               = 133;
    public static final int T_ERROR_INTERNAL3               = 134;
    public static final int T_ERROR_INTERNAL4               = 135;
    public static final int T_ERROR_INTERNAL5               = 136;
    public static final int T_LAST                          = 137;

    /**
     * When set, step prints each returned element's type name to standard output.
     */
    boolean debug_mode;

    char[] input;
    /**
     * Index of the next character to read; once a character is taken, cursor points one past it,
     * which is why data ranges end at cursor-1.
     */
    int cursor;
    /**
     * The E_ state that decides how the next character is handled.
     */
    int expect;
    /**
     * Counted from 0 and raised on each '\n' before that character reaches step_one_char, so an
     * element closed by a newline carries the following line's number.
     */
    int line;
    /**
     * Column of the character being processed: a newline sets it to 0 and each character raises it
     * first, so the first character of a line has column 1.
     */
    int character;

    // stack of the open flow containers ('[' and '{') of the current line
    int[] line_container;
    /**
     * Index of the top entry; 0 means no flow container is open, and slot 0 is never filled by a
     * push, so at most 99 containers can nest.
     */
    int line_container_cursor;

    // elements produced by one input character; returned one by one by step()
    Element[] toreturn;
    /**
     * Slot that step hands out next; reading of the current batch is done when it reaches
     * toreturn_write_cursor.
     */
    int toreturn_read_cursor;
    /**
     * Number of slots filled for the current character; set back to 0 before each character.
     */
    int toreturn_write_cursor;
    /**
     * Spaces counted in block context while no data is pending, set to 0 at each line start; it
     * selects the indentcontent slot used for block keys and sequence items.
     */
    int indent;
    /**
     * Set by a '\n' and applied just before the next character is read, so the newline itself is
     * still processed with the indent of the line it ends.
     */
    boolean reset_indent;

    // indentation of the first content line of a block scalar
    int quote_helper;

    /**
     * The quote character that opened the current quoted scalar, so the other quote character
     * inside it is plain data.
     */
    char quotechar;

    /**
     * Line and indent of the last non-comment element, used to tell the first element of a line
     * from later ones and to find deeper containers to close.
     */
    int last_element_line;
    int last_element_indent;
    /**
     * Type of the first element queued for the most recent character that produced one; the flow
     * handlers use it to avoid queuing a container element twice.
     */
    int last_element_type;
    // container type (T_MAPSTART / T_ARRAYSTART) opened at each indentation
    int[] indentcontent;
    /**
     * In quoted scalars, whether the previous character was an unpaired backslash; in block
     * scalars it marks that the first content line's indent has been recorded.
     */
    boolean had_backslash;




    /**
     * A parsed element: type is a T_ constant, data_start to data_end is a half-open index range
     * into the input (both 0 for elements without text), and character, line and indent are copied
     * from the parser when it is queued. Instances are toreturn slots that later characters
     * overwrite, until reset replaces them.
     */
    public class Element {
        public int data_start;
        public int data_end;
        public int character;
        public int line;
        public int indent;
        public int type;
    }

    /**
     * Builds a parser with no input, for which step returns T_END_OF_INPUT until set_input is
     * called; flow nesting, indentation depth and elements per character are each bounded by these
     * 100-slot arrays.
     */
    public YAML() {
        line_container = new int[100];
        indentcontent = new int[100];
        toreturn = new Element[100];
        reset();
    }

    /**
     * Same as the no-argument constructor followed by set_input, which calls reset once more.
     */
    public YAML(char[] i) {
        line_container = new int[100];
        indentcontent = new int[100];
        toreturn = new Element[100];
        reset();
        set_input(i);
    }


    //
    // number of characters to keep for the next token
    int have;

    //
    // methods
    public void reset() {
        // Restores every field to its starting value, drops the input and puts a fresh Element
        // object in every toreturn slot, so elements returned before the reset are no longer
        // overwritten by later steps.
        debug_mode = false;
        input = null;
        cursor = 0;
        expect = E_START;
        line = 0;
        character = 0;
        toreturn_read_cursor = 0;
        toreturn_write_cursor = 0;
        for (int i=0; i<100; i++) {
            toreturn[i] = new Element();
        }
        have = 0;
        reset_document();
    }

    /**
     * Clears what belongs to one document: the indentation table, the flow container stack, the
     * last-element bookkeeping and the block-scalar helpers. Input position, line, character,
     * expect and have are kept, so parsing resumes where it stopped; step calls this after
     * T_DOCUMENT_END and E_DASHDEC calls it on '---'.
     */
    public void reset_document() {
        quote_helper = 0;
        last_element_line = 0;
        last_element_indent = 0;
        last_element_type = T_NONE;
        indent = 0;
        had_backslash = false;
        line_container_cursor = 0;
        for (int i=0; i<100; i++) {
            indentcontent[i] = T_NONE;
        }
    }

    public void set_debug_mode(boolean m) {
        debug_mode = m;
    }

    /**
     * Starts parsing the given array from its first character; the array itself is kept, since
     * elements refer into it by index.
     */
    public void set_input(char[] c) {
        reset();
        input = c;
        expect = E_START;
        line = 0;
        character = 0;
    }

    /**
     * Moves back one element within the batch queued for the current character, so the next step
     * returns the previous element again; at read cursor 0 it returns false. It cannot reach past
     * that batch, because reading a new character refills the buffer from slot 0.
     */
    public boolean revert_step() {
        if (toreturn_read_cursor <= 0) {
            return false;
        }
        toreturn_read_cursor--;
        return true;
    }

    //
    // helper
    void line_container_push(int t) {
        // Slot 0 is the empty-stack marker, so pushes fill slots 1 to 99; a push beyond that
        // queues T_ERROR_LIMITS and leaves the stack unchanged.
        if (line_container_cursor + 1 >= line_container.length) {
            to_return_add(T_ERROR_LIMITS);
            return;
        }
        line_container_cursor++;
        line_container[line_container_cursor] = t;
    }
    void line_container_pop() {
        // Popping an empty stack only prints a message and keeps the cursor at 0.
        if (line_container_cursor == 0) {
            System.err.println("trying to pop empty line_container");
        } else {
            line_container_cursor--;
        }
    }
    void line_container_set(int t) {
        // Replaces the state of the innermost container, for example T_ARRAYSTART becomes
        // T_ARRAYKEY once its first item has been announced.
        line_container[line_container_cursor] = t;
    }
    int line_container_top() {
        // With an empty stack this reads slot 0, so the flow handlers test line_container_empty
        // before using it.
        return line_container[line_container_cursor];
    }
    boolean line_container_empty() {
        return line_container_cursor == 0;
    }

    // toreturn
    void to_return_add() {
        // Queues a T_NONE element. Paths that consume a character without output queue this so
        // that slot 0 no longer holds the previous character's element; inner_step reads T_NONE in
        // slot 0 as a request for the next character.
        to_return_add(T_NONE);
    }
    void to_return_add(int t) {
        // Elements beyond the 100th for one character are dropped without notice; position fields
        // come from the parser at queue time.
        if (toreturn_write_cursor < 100) {
            toreturn[toreturn_write_cursor].type = t;
            toreturn[toreturn_write_cursor].data_start = 0;
            toreturn[toreturn_write_cursor].data_end = 0;
            toreturn[toreturn_write_cursor].character = character;
            toreturn[toreturn_write_cursor].line = line;
            toreturn[toreturn_write_cursor].indent = indent;
            toreturn_write_cursor++;
        }
    }
    /**
     * start and end form the half-open data range; callers pass cursor-have-1 and cursor-1, the
     * have characters just before the current one. For 'ab:' at indices 0 to 2, reading ':' leaves
     * cursor 3 and have 2, giving range 0 to 2, which is 'ab'.
     */
    void to_return_add(int t, int start, int end) {
        if (toreturn_write_cursor < 100) {
            toreturn[toreturn_write_cursor].type = t;
            toreturn[toreturn_write_cursor].data_start = start;
            toreturn[toreturn_write_cursor].data_end = end;
            toreturn[toreturn_write_cursor].character = character;
            toreturn[toreturn_write_cursor].line = line;
            toreturn[toreturn_write_cursor].indent = indent;
            toreturn_write_cursor++;
        }
    }
    // closes the block containers that are more indented than currentindent
    void push_container_ends(int currentindent) {
        // Walks the indentation slots from the last element's indent, capped at 99, down to
        // currentindent+1, so ends come innermost first and are queued before the element that
        // triggered them. With last_element_indent 4, currentindent 0 and maps recorded at 2 and
        // 4, it queues two T_MAPEND and clears both slots, while slot 0 stays open.
        for (int i = Math.min(last_element_indent, indentcontent.length - 1); i > currentindent; i--) {
            int containertype = indentcontent[i];
            // Clearing the slot lets a later key or item at that indent open a new container
            // instead of continuing the closed one.
            indentcontent[i] = T_NONE;
            switch (containertype) {
                case T_MAPSTART:
                    to_return_add(T_MAPEND);
                    break;
                case T_ARRAYSTART:
                    to_return_add(T_ARRAYEND);
                    break;
                default:
                    // skip anything else
                    break;
            }
        }
    }

    public Element step() {
        // On T_DOCUMENT_END the document tables are cleared before returning, so the next document
        // starts fresh while the input position is kept.
        Element e = inner_step();
        if (e.type == T_DOCUMENT_END) {
            reset_document();
        }
        if (debug_mode) {
            System.out.println(name_for_type(e.type));
        }
        return e;
    }

    /**
     * Returns the next queued element or, when none is left, reads characters until one produces
     * an element; it also keeps the last_element fields current for the indentation and same-line
     * checks in step_one_char.
     */
    Element inner_step() {
        // A new character is read when all queued elements are handed out or the next slot is
        // T_NONE; the latter happens when a character queued a real element followed by a filler,
        // as an implicit T_START followed by the counted first data character.
        if (toreturn_read_cursor >= toreturn_write_cursor ||
            toreturn[toreturn_read_cursor].type == T_NONE ||
            toreturn_read_cursor >= 100 ) {

            // characters that produce no element are consumed here
            while(true) {
                if (reset_indent) {
                    indent=0;
                    reset_indent=false;
                }
                // Without input the end element is written straight into slot 0.
                if (input == null) {
                    toreturn[0].type = T_END_OF_INPUT;
                    toreturn[0].data_start = 0;
                    toreturn[0].data_end = 0;
                    return toreturn[0];
                }

                // Reaching the end of the array returns T_END_OF_INPUT at once, without the '\0'
                // checks in step_one_char, so only a '\0' inside the input flushes a pending block
                // scalar or reports open containers and unprocessed data.
                if (cursor >= input.length) {
                    toreturn[0].type = T_END_OF_INPUT;
                    toreturn[0].data_start = 0;
                    toreturn[0].data_end = 0;
                    return toreturn[0];
                }

                char inputchar = input[cursor++];
                // Keeps the line this character belongs to, since a '\n' raises line before it is
                // processed.
                int line_before = line;
                character++;
                if (inputchar == '\n') {
                    line++;
                    character = 0;
                    reset_indent = true;
                }
                // A '\r' is handled as a newline by the state machine but does not raise line or
                // reset character and indent; in '\r\n' only the '\n' does that.
                if (inputchar == '\r') {
                    inputchar = '\n';
                }

                // Each character refills the buffer from slot 0, reusing the previous character's
                // slots.
                toreturn_write_cursor = 0;
                step_one_char(inputchar);
                // Slot 0 is returned now, so the next call continues at slot 1.
                toreturn_read_cursor = 1;
                if (toreturn[0].type != T_NONE) {
                    // Only slot 0's type is recorded; further elements queued by the same
                    // character do not change last_element_type.
                    last_element_type = toreturn[0].type;
                }
                switch (toreturn[0].type) {
                    case T_NONE:
                        continue;

                    case T_COMMENT:
                        // comments do not change the indentation bookkeeping
                        break;

                    default:
                        // last_element_indent changes only for the first element of a line, so it
                        // holds the indent the line started with; later elements on the same line
                        // keep it.
                        if (line_before != last_element_line) {
                            last_element_indent = indent;
                        }
                        last_element_line = line_before;
                        break;
                }

                // have is cleared once a token has been returned, except after T_START and block
                // scalars: these are queued by a character that is then handled again as ordinary
                // content and may already be counted in have, as the 'a' of 'a: 1' at the start of
                // input.
                if (toreturn[0].type != T_START &&
                        toreturn[0].type != T_QUOTED_FOLDED &&
                        toreturn[0].type != T_QUOTED_LITERAL
                    ) {
                    have = 0;
                } else {
                    last_element_line = 0;
                }
                return toreturn[0];
            }

        }

        // Hands out the remaining queued elements of the last character, one per call.
        toreturn_read_cursor ++;
        return toreturn[toreturn_read_cursor-1];
    }

    /**
     * Advances the state machine by one character and queues its output in toreturn. The first
     * switch handles E_START and the block scalar states, either finishing the character or
     * falling through with expect set to E_NODE; the second switch then handles the character in
     * whatever state is current.
     */
    void step_one_char(char inputchar) {
        // the '\0' marks the end of the input
        if (inputchar == '\0') {
            if (! line_container_empty()) {
                to_return_add(T_ERROR_CONTAINERS_NOT_CLOSED);
                return;
            }
            if (have > 0) {
                switch (expect) {
                    case E_START:
                        break;
                    case E_QUOTE_LITERAL:
                        // The range stops before the '\0', which sits at cursor-1.
                        to_return_add(T_QUOTED_LITERAL, cursor-have-1, cursor-1);
                        to_return_add(T_END_OF_INPUT);
                        return;
                    case E_QUOTE_FOLDED:
                        to_return_add(T_QUOTED_FOLDED, cursor-have-1, cursor-1);
                        to_return_add(T_END_OF_INPUT);
                        return;
                    default:
                        to_return_add(T_ERROR_UNPROCESSED_DATA);
                        return;
                }
            }
            to_return_add(T_END_OF_INPUT);
            return;
        }

        switch (expect) {
            case E_START:
                if (inputchar == '#') {
                    expect = E_PREDOC_COMMENT;
                    to_return_add();
                    return;
                }
                if (inputchar == '%') {
                    expect = E_DIRECTIVE;
                    to_return_add();
                    return;
                }

                // a '---' start of the document
                if (have == 3) {
                    if (inputchar != ' ' && inputchar != '\n') {
                        have = 0;
                        to_return_add();
                        return;
                    }
                    have = 0;
                    expect = E_NODE;
                    to_return_add(T_START);
                    return;
                }
                // a '- ' at the start is an implicit start with a sequence
                if (have == 1 && (inputchar == ' ' || inputchar=='\n')) {
                    have = 0;
                    expect = E_NODE;
                    indentcontent[0] = T_ARRAYSTART;
                    to_return_add(T_START);
                    to_return_add(T_ARRAYSTART);
                    return;
                }

                if (inputchar == '-') {
                    have++;
                    to_return_add();
                    return;
                }

                have = 0;
                if (inputchar != ' ' && inputchar != '\n') {
                    // any other character is an implicit start
                    to_return_add(T_START);
                    expect = E_NODE;
                    have = 0;
                    break;
                }
                to_return_add();
                return;

            case E_QUOTE_LITERAL:
            case E_QUOTE_FOLDED:
                // Newlines and spaces stay part of the block scalar; they reset or raise indent to
                // measure how far the next line is indented.
                if (inputchar == '\n') {
                    indent = 0;
                    have++;
                    to_return_add();
                    return;
                }
                if (inputchar == ' ') {
                    indent++;
                    have++;
                    to_return_add();
                    return;
                }
                // had_backslash was cleared when '|' or '>' was read, so this records the indent
                // of the first non-space character only.
                if (! had_backslash) {
                    // remember the indent of the first content line
                    quote_helper = indent;
                    had_backslash = true;
                }
                // any char less indented ends the block scalar
                if (indent < quote_helper) {
                    if (expect == E_QUOTE_LITERAL) {
                        to_return_add(T_QUOTED_LITERAL, cursor-have-1, cursor-1);
                    } else {
                        to_return_add(T_QUOTED_FOLDED, cursor-have-1, cursor-1);
                    }
                    expect = E_NODE;
                    // have is cleared so the scalar's characters do not count toward the next
                    // token; inner_step keeps have after a block scalar because the ending
                    // character may add to it here.
                    have = 0;
                    // now handle the current char normal
                    break;
                }
                have++;
                to_return_add();
                return;
            default:
                break;
        }

        switch (expect) {
            case E_NODE:
                switch(inputchar) {
                    case '!':
                    case '&':
                    case '*':
                        // Only at the start of a token; inside a token these characters are data.
                        // In a flow container other than a map value, the container element is
                        // queued first so the name follows the item announcement, and a fresh
                        // array turns to T_ARRAYKEY so its later items are announced with that
                        // element.
                        if (have == 0) {
                            if (! line_container_empty() && line_container_top() != T_MAPDATAHELPER) {
                                to_return_add(line_container_top());
                                if (line_container_top() == T_ARRAYSTART) {
                                    line_container_set(T_ARRAYKEY);
                                }
                            }
                            // The sigil is not counted in have, so the returned range excludes it.
                            switch (inputchar) {
                                case '!':
                                    expect = E_TAG;
                                    break;
                                case '&':
                                    expect = E_ANCHOR;
                                    break;
                                case '*':
                                    expect = E_REFERENCE;
                                    break;
                                default:
                                    break;
                            }
                            to_return_add();
                            return;
                        }
                        break;

                    case '"':
                    case '\'':
                    case '>':
                    case '|':
                        if (have == 0) {
                            // finish any pending container element
                            if (! line_container_empty()) {
                                // A fresh array or map queues its start element here. Other states
                                // queue their element only when no tag, anchor or reference was
                                // returned just before and the container is not a map value.
                                int t = line_container_top();
                                if (t != T_ARRAYSTART && t != T_MAPSTART) {
                                    if (last_element_type != T_TAG &&
                                            last_element_type != T_ANCHOR &&
                                            last_element_type != T_REFERENCE &&
                                            line_container_top() != T_MAPDATAHELPER) {
                                        to_return_add(line_container_top());
                                    }
                                } else {
                                    to_return_add(line_container_top());
                                }
                            }

                            // a block scalar takes the indent of its own first content line
                            had_backslash = false;
                            if (inputchar== '>') {
                                expect = E_QUOTE_FOLDED;
                                to_return_add();
                                return;
                            }

                            if (inputchar== '|') {
                                expect = E_QUOTE_LITERAL;
                                to_return_add();
                                return;
                            }

                            // The opening quote is not counted in have, so the quoted range starts
                            // after it.
                            expect = E_QUOTE;
                            quotechar = inputchar;
                            had_backslash = false;
                            to_return_add();
                            return;
                        }
                        break;

                    case '#':
                        // A '#' in this state always switches to a comment, even inside a token;
                        // pending data is returned first as a scalar, trailing spaces included,
                        // after closing deeper block containers.
                        expect = E_COMMENT;
                        if (have != 0) {
                            if (indent < last_element_indent) {
                                push_container_ends(indent);
                            }
                            to_return_add(T_SCALAR, cursor-have-1, cursor-1);
                            return;
                        }
                        to_return_add();
                        return;

                    case '.':
                        // a '.' at the start of a line may be a document end
                        if (have == 0 && line != last_element_line) {
                            expect = E_DOCUMENT_END;
                            to_return_add();
                            return;
                        }
                        break;

                    default:
                        break;
                }

                // Block context: no flow bracket is open on this line.
                if (line_container_empty()) {
                    // block context
                    switch (inputchar) {
                        case '\n':
                            // A newline ends a plain scalar, closing containers deeper than this
                            // line's indent first; empty lines produce nothing.
                            if (have == 0) {
                                to_return_add();
                                return;
                            }
                            if (indent < last_element_indent) {
                                push_container_ends(indent);
                            }
                            to_return_add(T_SCALAR, cursor-have-1, cursor-1);
                            return;
                        case ' ':
                            // Spaces before any data count as indentation; spaces after data
                            // belong to the scalar, which ends only at a newline, '#' or ':'.
                            if (have == 0) {
                                indent++;
                                to_return_add();
                                return;
                            }
                            break;
                        case '-':
                            // A '-' opens a sequence item only as the first element of its line
                            // with nothing pending, so in 'a-b' it is data; deeper containers are
                            // closed before the item is checked.
                            if (line != last_element_line && have <= 0) {
                                if (indent < last_element_indent) {
                                    push_container_ends(indent);
                                }
                                // now this may be a sequence element
                                expect = E_DASHDEC;
                                to_return_add();
                                return;
                            }
                            // inside the same line a '-' is a data char
                            have++;
                            to_return_add();
                            return;
                        case ':':
                            // On the line of a key a further ':' is data, so in 'k: 1:2' the value
                            // is '1:2'.
                            if (line == last_element_line &&
                                    (last_element_type == T_MAPSTART ||
                                     last_element_type == T_MAPKEY)) {
                                have++;
                                to_return_add();
                                return;
                            }
                            // A ':' with nothing before it has no key.
                            if (have == 0) {
                                to_return_add(T_ERROR_MAPKEY_EMPTY);
                                return;
                            }
                            if (indent < last_element_indent) {
                                push_container_ends(indent);
                            }
                            // Indents of 100 or more have no slot in indentcontent.
                            if (indent >= indentcontent.length) {
                                to_return_add(T_ERROR_LIMITS);
                                return;
                            }
                            // The container recorded at this indent decides the element: none
                            // opens a map whose start carries the first key, a map continues with
                            // T_MAPKEY, a sequence gets a map inside its item, and anything else
                            // is an error.
                            switch (indentcontent[indent]) {
                                case T_NONE:
                                    indentcontent[indent] = T_MAPSTART;
                                    to_return_add(T_MAPSTART, cursor-have-1, cursor-1);
                                    break;
                                case T_MAPSTART:
                                    to_return_add(T_MAPKEY, cursor-have-1, cursor-1);
                                    break;
                                case T_ARRAYSTART:
                                    // a map inside a sequence element
                                    int mapindent = character-have-1;
                                    if (mapindent < 0 || mapindent >= indentcontent.length) {
                                        to_return_add(T_ERROR_LIMITS);
                                        break;
                                    }
                                    indentcontent[mapindent] = T_MAPSTART;
                                    to_return_add(T_MAPSTART, cursor-have-1, cursor-1);
                                    break;
                                default:
                                    to_return_add(T_ERROR_MAPDATA_EXPECTED);
                                    break;
                            }
                            return;
                        // '[' and '{' switch to flow context without output; the container's start
                        // element is queued later, with its first item or at its closing bracket.
                        case '[':
                            line_container_push(T_ARRAYSTART);
                            to_return_add();
                            return;
                        case ']':
                            to_return_add(T_ERROR_CLOSE_WITHOUT_ARRAY);
                            return;
                        case '{':
                            line_container_push(T_MAPSTART);
                            to_return_add();
                            return;
                        case '}':
                            to_return_add(T_ERROR_CLOSE_WITHOUT_MAP);
                            return;
                        default:
                            break;
                    }
                    // Any other character extends the pending token.
                    have++;
                    to_return_add();
                    return;
                }

                // flow context
                int current_line_container = line_container_top();
                switch (inputchar) {
                    case ' ':
                        // Spaces before an item are skipped while spaces after data are kept, so
                        // '[a , b]' returns 'a ' as its first scalar.
                        if (have == 0) {
                            to_return_add();
                            return;
                        }
                        break;

                    case ',':
                        // A ',' ends an item. In '{a: b, c: d}' the ',' after 'b' returns 'b' and
                        // puts the map back into key state; in '[a,b]' the first ',' queues
                        // T_ARRAYSTART with 'a', giving T_ARRAYSTART, T_SCALAR(a), T_ARRAYKEY,
                        // T_SCALAR(b), T_ARRAYEND overall.
                        switch (current_line_container) {
                            case T_MAPDATAHELPER:
                                line_container_set(T_MAPKEY);
                                if (have == 0) {
                                    to_return_add();
                                    break;
                                }
                                to_return_add(T_SCALAR, cursor-have-1, cursor-1);
                                break;
                            case T_ARRAYSTART:
                                if (have == 0) {
                                    to_return_add();
                                    break;
                                }
                                line_container_set(T_ARRAYKEY);
                                to_return_add(current_line_container);
                                to_return_add(T_SCALAR, cursor-have-1, cursor-1);
                                break;
                            case T_ARRAYKEY:
                                if (have == 0) {
                                    to_return_add();
                                    break;
                                }
                                // A tag, anchor or reference before the item already queued
                                // T_ARRAYKEY for it.
                                if (last_element_type != T_TAG &&
                                        last_element_type != T_ANCHOR &&
                                        last_element_type != T_REFERENCE) {
                                    to_return_add(current_line_container);
                                }
                                to_return_add(T_SCALAR, cursor-have-1, cursor-1);
                                break;
                            default:
                                to_return_add(T_ERROR_INTERNAL3);
                                break;
                        }
                        return;

                    case ':':
                        // A ':' is accepted only in a flow map key position; the key becomes the
                        // data of T_MAPSTART for the first key or T_MAPKEY for later ones, and the
                        // map then waits for its value.
                        switch (current_line_container) {
                            case T_MAPSTART:
                                line_container_set(T_MAPDATAHELPER);
                                to_return_add(T_MAPSTART, cursor-have-1, cursor-1);
                                break;
                            case T_MAPKEY:
                                line_container_set(T_MAPDATAHELPER);
                                to_return_add(T_MAPKEY, cursor-have-1, cursor-1);
                                break;
                            default:
                                to_return_add(T_ERROR_INTERNAL4);
                                break;
                        }
                        return;

                    case '[':
                        // A flow array as a map value queues nothing yet; its start comes with its
                        // first item.
                        if (current_line_container == T_MAPDATAHELPER) {
                            line_container_push(T_ARRAYSTART);
                            to_return_add();
                            return;
                        }
                        if (current_line_container == T_ARRAYSTART) {
                            // Right after a tag or a document start the outer array's start is
                            // queued while its state stays T_ARRAYSTART.
                            if (last_element_type == T_TAG || last_element_type == T_START) {
                                line_container_push(T_ARRAYSTART);
                                to_return_add(current_line_container);
                                return;
                            }
                            // Later items of the outer array are announced with T_ARRAYKEY.
                            line_container_set(T_ARRAYKEY);
                        }
                        line_container_push(T_ARRAYSTART);
                        // After a tag, anchor or reference the outer container element was already
                        // queued by that handler.
                        if (last_element_type == T_REFERENCE) {
                            to_return_add();
                            return;
                        }
                        if (last_element_type == T_ANCHOR) {
                            to_return_add();
                            return;
                        }
                        if (last_element_type == T_TAG) {
                            to_return_add();
                            return;
                        }
                        // Otherwise the outer container's element is queued now, announcing the
                        // nested array as an item.
                        to_return_add(current_line_container);
                        return;

                    case ']':
                        if (current_line_container != T_ARRAYSTART &&
                                current_line_container != T_ARRAYKEY) {
                            to_return_add(T_ERROR_CLOSE_WITHOUT_ARRAY);
                            return;
                        }

                        // Closing the outermost bracket leaves the line in E_END_OF_LINE, so only
                        // spaces may follow up to the newline.
                        line_container_pop();
                        if (line_container_empty()) {
                            expect = E_END_OF_LINE;
                        }

                        // With no pending data, the branches decide from the last element and the
                        // new state whether the array's start still has to be queued. In 'k: []'
                        // the ':' returned T_MAPSTART, then ']' finds state T_ARRAYSTART with
                        // expect E_END_OF_LINE, so T_ARRAYSTART and T_ARRAYEND are queued.
                        if (have == 0) {
                            if (current_line_container == T_ARRAYSTART &&
                                    last_element_type == T_ARRAYSTART &&
                                    expect == E_NODE) {
                                to_return_add(T_ARRAYSTART);
                            } else if (current_line_container == T_ARRAYSTART &&
                                    last_element_type == T_MAPKEY &&
                                    expect == E_NODE) {
                                to_return_add(T_ARRAYSTART);
                            } else if (current_line_container == T_ARRAYSTART &&
                                    last_element_type == T_ARRAYKEY &&
                                    expect == E_NODE) {
                                to_return_add(T_ARRAYSTART);
                            } else if (current_line_container == T_ARRAYSTART &&
                                    last_element_type == T_TAG &&
                                    expect == E_NODE) {
                                to_return_add(T_ARRAYSTART);
                            } else if (current_line_container == T_ARRAYSTART &&
                                    last_element_type != T_QUOTED &&
                                    last_element_type != T_ARRAYSTART &&
                                    expect == E_END_OF_LINE &&
                                    last_element_type != T_ARRAYEND) {
                                to_return_add(T_ARRAYSTART);
                            }

                            // an empty array has no data to return
                            to_return_add(T_ARRAYEND);
                            return;
                        }
                        // An array still in T_ARRAYSTART gets its start together with its only
                        // item; otherwise T_ARRAYKEY precedes the last item unless a tag, anchor
                        // or reference already queued it.
                        if (current_line_container == T_ARRAYSTART) {
                            to_return_add(T_ARRAYSTART);
                        } else if (last_element_type != T_TAG &&
                                last_element_type != T_ANCHOR &&
                                last_element_type != T_REFERENCE) {
                            to_return_add(current_line_container);
                        }

                        to_return_add(T_SCALAR, cursor-have-1, cursor-1);
                        to_return_add(T_ARRAYEND);
                        return;

                    case '{':
                        if (current_line_container == T_ARRAYSTART && last_element_type == T_TAG) {
                            line_container_set(T_ARRAYKEY);
                            to_return_add(current_line_container);
                            line_container_push(T_MAPSTART);
                            return;
                        }
                        if (current_line_container == T_ARRAYSTART) {
                            line_container_set(T_ARRAYKEY);
                        }
                        line_container_push(T_MAPSTART);
                        if (last_element_type == T_REFERENCE) {
                            to_return_add();
                            return;
                        }
                        if (last_element_type == T_ANCHOR) {
                            to_return_add();
                            return;
                        }
                        if (last_element_type == T_TAG) {
                            to_return_add();
                            return;
                        }
                        if (current_line_container == T_MAPDATAHELPER) {
                            to_return_add();
                            return;
                        }
                        to_return_add(current_line_container);
                        return;

                    case '}':
                        if (current_line_container != T_MAPSTART &&
                                current_line_container != T_MAPKEY &&
                                current_line_container != T_MAPDATAHELPER) {
                            to_return_add(T_ERROR_CLOSE_WITHOUT_MAP);
                            return;
                        }
                        // As for ']', closing the outermost container leaves only spaces allowed
                        // before the newline.
                        line_container_pop();
                        if (line_container_empty()) {
                            expect = E_END_OF_LINE;
                        }

                        // For a map closed with no pending data, T_MAPSTART is queued before
                        // T_MAPEND only where the last element and state show the map was never
                        // announced, as in '{}' right after a key, item or tag.
                        if (have == 0) {
                            if (current_line_container == T_MAPSTART &&
                                    last_element_type == T_MAPSTART &&
                                    expect == E_NODE) {
                                to_return_add(T_MAPSTART);
                            } else if (current_line_container == T_MAPSTART &&
                                    last_element_type == T_MAPKEY &&
                                    expect == E_NODE) {
                                to_return_add(T_MAPSTART);
                            } else if (current_line_container == T_MAPSTART &&
                                    last_element_type == T_TAG &&
                                    expect == E_END_OF_LINE) {
                                to_return_add(T_MAPSTART);
                            } else if (current_line_container == T_MAPSTART &&
                                    last_element_type == T_TAG &&
                                    expect == E_NODE) {
                                to_return_add(T_MAPSTART);
                            } else if (current_line_container == T_MAPSTART &&
                                    last_element_type == T_ARRAYKEY &&
                                    expect == E_NODE) {
                                to_return_add(T_MAPSTART);
                            } else if (current_line_container == T_MAPSTART &&
                                    last_element_type == T_ARRAYSTART &&
                                    expect == E_NODE) {
                                to_return_add(T_MAPSTART);
                            }

                            // an empty map has no data to return
                            to_return_add(T_MAPEND);
                            return;
                        }
                        // Pending data at '}' is the value after the last ':' and is returned
                        // before the end.
                        to_return_add(T_SCALAR, cursor-have-1, cursor-1);
                        to_return_add(T_MAPEND);
                        return;
                    default:
                        break;
                }
                // Other characters extend the token, including sigils and quotes that appear
                // inside it.
                have++;
                to_return_add();
                return;

            case E_TAG:
            case E_REFERENCE:
            case E_ANCHOR:
                // Tag, anchor and reference names run to the next space or newline; for '&a1 ' the
                // '&' is not counted, so at the space have is 2 and the range is 'a1'.
                if (inputchar != ' ' && inputchar != '\n') {
                    have++;
                    to_return_add();
                    return;
                }
                switch (expect) {
                    case E_TAG:
                        to_return_add(T_TAG, cursor-have-1, cursor-1);
                        break;
                    case E_REFERENCE:
                        to_return_add(T_REFERENCE, cursor-have-1, cursor-1);
                        break;
                    case E_ANCHOR:
                        to_return_add(T_ANCHOR, cursor-have-1, cursor-1);
                        break;
                    default:
                        to_return_add(T_ERROR_INTERNAL, cursor-have-1, cursor-1);
                        return;
                }
                expect = E_NODE;
                return;

            case E_QUOTE:
                // Quoted scalars may span lines; the newline stays in the raw range.
                if (inputchar == '\n') {
                    had_backslash = false;
                    have++;
                    to_return_add();
                    return;
                }
                // A backslash escapes the next character: two in a row stand for one escaped
                // backslash, and an escaped quote character does not end the scalar. Escapes stay
                // raw in the range; get_string_escaped resolves them.
                if (inputchar == '\\') {
                    if (had_backslash) {
                        had_backslash = false;
                        have++;
                        to_return_add();
                        return;
                    }
                    had_backslash = true;
                    have++;
                    to_return_add();
                    return;
                }
                // For '"a"' at indices 0 to 2, the closing quote leaves cursor 3 and have 1, so
                // the range is 1 to 2 and neither quote is included.
                if (inputchar == quotechar) {
                    if (had_backslash) {
                        had_backslash = false;
                        have++;
                        to_return_add();
                        return;
                    }
                    expect = E_NODE;
                    quotechar = '\0';
                    to_return_add(T_QUOTED, cursor-have-1, cursor-1);
                    return;
                }

                had_backslash = false;
                have++;
                to_return_add();
                return;

            case E_COMMENT:
                // The comment text starts after the '#' and ends before the newline; this newline
                // goes back to E_NODE without the block newline handling.
                if (inputchar == '\n') {
                    expect = E_NODE;
                    to_return_add(T_COMMENT, cursor-have-1, cursor-1);
                    return;
                }
                have++;
                to_return_add();
                return;

            case E_END_OF_LINE:
                // only whitespace may follow a closed flow container
                if (inputchar == ' ') {
                    to_return_add();
                    return;
                }
                if (inputchar == '\n') {
                    expect = E_NODE;
                    to_return_add();
                    return;
                }
                // Any other character after the closing bracket, a '#' included, is an error.
                to_return_add(T_ERROR_WHITESPACE_EXPECTED);
                return;

            case E_PREDOC_COMMENT:
                // A comment before the document produces no element, and the next line is checked
                // again for a start.
                if (inputchar == '\n') {
                    have = 0;
                    expect = E_START;
                    to_return_add();
                    return;
                }
                have++;
                to_return_add();
                return;

            case E_DIRECTIVE:
                // The directive text runs to the newline without the '%', so '%ab\n' gives range 1
                // to 3, which is 'ab'.
                if (inputchar == '\n') {
                    to_return_add(T_DIRECTIVE, cursor-have-1, cursor-1);
                    have = 0;
                    expect = E_START;
                    return;
                }
                have++;
                to_return_add();
                return;

            case E_DOCUMENT_END:
                // The first '.' switched the state without being counted, so have 2 means three
                // dots. Followed by a newline they end the document; have is cleared before
                // queuing, so the element's range is empty.
                if (have == 2) {
                    if (inputchar != '\n') {
                        to_return_add(T_ERROR_INVALID_DOCUMENTEND, cursor-have-1, cursor-1);
                        return;
                    }
                    expect = E_START;
                    have = 0;
                    to_return_add(T_DOCUMENT_END, cursor-have-1, cursor-1);
                    return;
                }

                if (inputchar == '.') {
                    have++;
                    to_return_add();
                    return;
                }
                // not a document end, the '.' is data
                have++;
                expect = E_NODE;
                return;

            case E_DASHDEC:
                // a '---' document start or a '- ' sequence element
                if (have == 2) {
                    if (inputchar != ' ' && inputchar != '\n') {
                        to_return_add(T_ERROR_INVALID_START, cursor-have-1, cursor-1);
                        return;
                    }
                    have = 0;
                    expect = E_NODE;
                    reset_document();
                    to_return_add(T_START, cursor-have-1, cursor-1);
                    return;
                }
                // Other characters after the '-' are consumed without output, while further dashes
                // count toward '---'.
                if (inputchar != ' ' && inputchar != '\n') {
                    if (inputchar == '-') {
                        have++;
                    }
                    to_return_add();
                    return;
                }
                // Two dashes followed by a space are neither an item nor a document start.
                if (have != 0) {
                    to_return_add(T_ERROR_INTERNAL2, cursor-have-1, cursor-1);
                    return;
                }
                expect = E_NODE;
                if (indent >= indentcontent.length) {
                    to_return_add(T_ERROR_LIMITS);
                    return;
                }
                // '- ' at an indent with no container opens a sequence there, at an indent holding
                // a sequence it announces the next item, and a map at that indent is an error. For
                // '- a\n- b' the second line finds T_ARRAYSTART at indent 0 and queues T_ARRAYKEY.
                switch (indentcontent[indent]) {
                    case T_NONE:
                        indentcontent[indent] = T_ARRAYSTART;
                        to_return_add(T_ARRAYSTART);
                        break;
                    case T_ARRAYSTART:
                        to_return_add(T_ARRAYKEY);
                        break;
                    default:
                        to_return_add(T_ERROR_ARRAYDATA_EXPECTED);
                        break;
                }
                return;

            default:
                to_return_add(T_ERROR_INTERNAL5);
                return;
        }
    }

    public String get_string(Element e) {
        // Copies the element's range out of the current input, so elements without data give an
        // empty string; it has to be called before set_input or reset replaces the input.
        return new String(input, e.data_start, e.data_end - e.data_start);
    }

    public static String get_string(char[] input, Element e) {
        // Static form for callers that hold the input array themselves, as the debug helpers do.
        return new String(input, e.data_start, e.data_end - e.data_start);
    }

    public void set_input(String s) {
        // Parses the string's characters through the char[] form.
        set_input(s.toCharArray());
    }

    //
    // debug api
    public static String name_for_type(int t) {
        // Maps a T_ constant to its name for debug output; values without a constant give
        // 'nosuchtype'.
        String s;
        switch (t) {
            case T_NONE:
                s = "T_NONE";
                break;
            case T_START:
                s = "T_START";
                break;
            case T_TAG:
                s = "T_TAG";
                break;
            case T_MAPSTART:
                s = "T_MAPSTART";
                break;
            case T_MAPKEY:
                s = "T_MAPKEY";
                break;
            case T_MAPDATAHELPER:
                s = "T_MAPDATAHELPER";
                break;
            case T_ARRAYSTART:
                s = "T_ARRAYSTART";
                break;
            case T_ARRAYKEY:
                s = "T_ARRAYKEY";
                break;
            case T_MAPEND:
                s = "T_MAPEND";
                break;
            case T_ARRAYEND:
                s = "T_ARRAYEND";
                break;
            case T_ERROR:
                s = "T_ERROR";
                break;
            case T_SCALAR:
                s = "T_SCALAR";
                break;
            case T_QUOTED:
                s = "T_QUOTED";
                break;
            case T_COMMENT:
                s = "T_COMMENT";
                break;
            case T_DIRECTIVE:
                s = "T_DIRECTIVE";
                break;
            case T_ANCHOR:
                s = "T_ANCHOR";
                break;
            case T_REFERENCE:
                s = "T_REFERENCE";
                break;
            case T_QUOTED_LITERAL:
                s = "T_QUOTED_LITERAL";
                break;
            case T_QUOTED_FOLDED:
                s = "T_QUOTED_FOLDED";
                break;
            case T_DOCUMENT_END:
                s = "T_DOCUMENT_END";
                break;
            case T_END_OF_INPUT:
                s = "T_END_OF_INPUT";
                break;
            case T_ERROR_START:
                s = "T_ERROR_START";
                break;
            case T_ERROR_CONTAINERS_NOT_CLOSED:
                s = "T_ERROR_CONTAINERS_NOT_CLOSED";
                break;
            case T_ERROR_UNPROCESSED_DATA:
                s = "T_ERROR_UNPROCESSED_DATA";
                break;
            case T_ERROR_WHITESPACE_EXPECTED:
                s = "T_ERROR_WHITESPACE_EXPECTED";
                break;
            case T_ERROR_UNEXPECTED_COMMENT:
                s = "T_ERROR_UNEXPECTED_COMMENT";
                break;
            case T_ERROR_UNEXPECTED_TAG:
                s = "T_ERROR_UNEXPECTED_TAG";
                break;
            case T_ERROR_UNEXPECTED_QUOTE:
                s = "T_ERROR_UNEXPECTED_QUOTE";
                break;
            case T_ERROR_CLOSE_WITHOUT_MAP:
                s = "T_ERROR_CLOSE_WITHOUT_MAP";
                break;
            case T_ERROR_CLOSE_WITHOUT_ARRAY:
                s = "T_ERROR_CLOSE_WITHOUT_ARRAY";
                break;
            case T_ERROR_MAPKEY_EMPTY:
                s = "T_ERROR_MAPKEY_EMPTY";
                break;
            case T_ERROR_MAPDATA_EXPECTED:
                s = "T_ERROR_MAPDATA_EXPECTED";
                break;
            case T_ERROR_ARRAYDATA_EXPECTED:
                s = "T_ERROR_ARRAYDATA_EXPECTED";
                break;
            case T_ERROR_NEWLINE_IN_QUOTE:
                s = "T_ERROR_NEWLINE_IN_QUOTE";
                break;
            case T_ERROR_NEWLINE_AFTER_TAG:
                s = "T_ERROR_NEWLINE_AFTER_TAG";
                break;
            case T_ERROR_LIMITS:
                s = "T_ERROR_LIMITS";
                break;
            case T_ERROR_INVALID_START:
                s = "T_ERROR_INVALID_START";
                break;
            case T_ERROR_INVALID_DOCUMENTEND:
                s = "T_ERROR_INVALID_DOCUMENTEND";
                break;
            case T_ERROR_INTERNAL:
                s = "T_ERROR_INTERNAL";
                break;
            case T_ERROR_INTERNAL1:
                s = "T_ERROR_INTERNAL1";
                break;
            case T_ERROR_INTERNAL2:
                s = "T_ERROR_INTERNAL2";
                break;
            case T_ERROR_INTERNAL3:
                s = "T_ERROR_INTERNAL3";
                break;
            case T_ERROR_INTERNAL4:
                s = "T_ERROR_INTERNAL4";
                break;
            case T_ERROR_INTERNAL5:
                s = "T_ERROR_INTERNAL5";
                break;
            case T_LAST:
                s = "T_LAST";
                break;
            default:
                s = "nosuchtype";
        }
        return s;
    }

    public static String debug_input(String i) throws IOException {
        // Returns the element stream of i as text, in the format the Writer form produces.
        StringWriter w = new StringWriter();
        debug_input(i,w);
        return w.toString();
    }
    public static void debug_input(String i,Writer w) throws IOException {
        // A fresh parser with debug mode on, so step also prints each type name to standard output
        // while the writer gets 'TYPE(text), ' per element; the loop stops after T_END_OF_INPUT or
        // the first T_ERROR_* element.
        YAML y = new YAML();
        y.set_input(i);
        y.set_debug_mode(true);
        Element e;
        do {
          e = y.step();
          debug_element_content(y.input, e, w);
          w.write(", ");
        } while (e.type < T_END_OF_INPUT);
    }
    public static String debug_element_position(Element e) throws IOException {
        StringWriter w = new StringWriter();
        debug_element_position(e,w);
        return w.toString();
    }
    public static String debug_element_content(char []input, Element e) throws IOException {
        StringWriter w = new StringWriter();
        debug_element_content(input,e,w);
        return w.toString();
    }
    public static void debug_element_content(char []input, Element e, Writer w) throws IOException {
        // Writes the type name and the element's text, which is empty for elements without data.
        w.write(name_for_type(e.type));
        w.write("(");
        w.write(get_string(input,e));
        w.write(")");
    }
    public static void debug_element_content(Element e,Writer w) throws IOException {
        // Writes the raw range bounds instead of text, for when the input array is not at hand.
        w.write(name_for_type(e.type));
        w.write("(");
        w.write("" + e.data_start);
        w.write(",");
        w.write(""+e.data_end);
        w.write(")");
    }
    public static void debug_element_position(Element e,Writer w) throws IOException {
        w.write(name_for_type(e.type));
        w.write("(");
        // Lines are counted from 0, so line_offset shows them from 1; the character gets
        // character_offset added the same way.
        w.write("" + (e.line+line_offset));
        w.write(",");
        w.write(""+(e.character+character_offset));
        w.write(")");
    }

    // resolves the backslash escapes \" \\ \n \t and \xHH
    public String get_string_escaped(Element e) {
        // Builds the element's text with escapes resolved: a doubled backslash gives one
        // backslash, backslash-quote a quote, backslash-t and backslash-n tab and newline,
        // backslash-x with two hex digits that character, and any other escaped character stands
        // for itself. An unescaped '"' is dropped, and a backslash-x without two hex digits inside
        // the range makes the result null.
        String s = null;
        StringBuffer sb = new StringBuffer();
        boolean my_had_backslash = false;
        for (int i=e.data_start; i<e.data_end; i++) {
            char c = input[i];
            switch(c) {
                case '"':
                    if (my_had_backslash) {
                        my_had_backslash = false;
                        sb.append('"');
                    }
                    break;
                case '\\':
                    if (my_had_backslash) {
                        my_had_backslash = false;
                        sb.append('\\');
                        break;
                    }
                    my_had_backslash = true;
                    break;
                case 'x':
                    if (my_had_backslash) {
                        // Both digits must lie before data_end, so raw 'a\x41b' gives 'aAb' while
                        // a range ending in '\x4' returns null.
                        if (i+2 >= e.data_end) {
                            return s;
                        }
                        int parseInt;
                        String s1=""+input[i+1]+input[i+2];
                        try {
                            parseInt=Integer.parseInt(s1,16);
                        } catch (NumberFormatException e1) {
                            return s;
                        }
                        sb.append((char)parseInt);
                        // Skips the two digits just read.
                        i+=2;
                        my_had_backslash = false;
                        break;
                    }
                    my_had_backslash = false;
                    sb.append(c);
                    break;
                case 't':
                    if (my_had_backslash) {
                        my_had_backslash = false;
                        sb.append('\t');
                        break;
                    }
                    my_had_backslash = false;
                    sb.append(c);
                    break;
                case 'n':
                    if (my_had_backslash) {
                        my_had_backslash = false;
                        sb.append('\n');
                        break;
                    }
                    my_had_backslash = false;
                    sb.append(c);
                    break;
                default:
                    my_had_backslash = false;
                    sb.append(c);
                    break;
            }
        }
        s = sb.toString();
        return s;
    }

    // ================ main ===============
    static String file_as_string(String filename) {
        // Reads the whole file with one read call into a buffer sized by File.length and decodes
        // it with the platform's default charset; any IOException yields null.
        String s = null;
        try {
            byte buffer[] = new byte[(int) new File(filename).length()];
            FileInputStream f = new FileInputStream(filename);
            f.read(buffer);
            f.close();
            s = new String(buffer);
        } catch (IOException e) {}
        return s;
    }
    /**
     * Takes a file name as first argument, prints the raw text, then each element as 'TYPE(text),
     * ' after a '|' until T_END_OF_INPUT or an error element, and ends the line.
     */
    public static void main(String[] args) {
        String data = file_as_string(args[0]);
        if (data == null) {
            System.out.println("can't read " + args[0]);
            return;
        }
        System.out.println("data: " +data);
        // The parser keeps this same array, so the loop below prints element ranges straight from
        // it.
        char[] input = data.toCharArray();
        YAML y = new YAML();
        y.set_input(input);
        Element e;
        System.out.print("|");
        do {
            e = y.step();
            System.out.print(name_for_type(e.type)+"(");
            for (int i=e.data_start; i<e.data_end; i++) {
                System.out.print(input[i]);
            }
            System.out.print("), ");
        } while (e.type < T_END_OF_INPUT);
        System.out.println("");
    }

}
