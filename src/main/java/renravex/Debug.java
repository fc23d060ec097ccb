/*
 * Switchable debug logging shared through static fields. When enabled, each message or stack trace
 * goes to standard output and also to the file javaeval.out, which is opened on first use.
 */
package renravex;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

class Debug {

    //-------------------------------------------
    // public interface
    //-------------------------------------------

    public static void enable_output()
        { _debug = true; }

    public static void disable_output()
        { _debug = false; }

    public static void println(String string) {
        if (_debug) {
            System.out.println(string);
            PrintWriter out = getPrintWriter();
            if (out != null)
                out.println(string);
        }
    }

    public static void print_exception(Throwable e) {
        if (_debug) {
            e.printStackTrace(System.out);
            PrintWriter out = getPrintWriter();
            if (out != null)
                e.printStackTrace(out);
        }
    }

    //-------------------------------------------
    // private data
    //-------------------------------------------

    private static boolean         _debug = false;
    private static OutputStream    _out;
    private static PrintWriter     _print_out;

    /**
     * If opening the file fails, the exception is swallowed and _out stays null. Output then goes
     * only to the console, and the open is tried again on the next call.
     */
    private static PrintWriter getPrintWriter() {
        if (_out == null) {
            try {
                _out = new FileOutputStream("javaeval.out");
                // The writer flushes on each println, so lines reach the file without an explicit
                // flush.
                _print_out = new PrintWriter(_out, true);
            } catch (Exception e) {
            }
        }
        return _print_out;
    }
    
}
