import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The program the probe's tests debug. It stands in the default package, as the probe matches
 * breakpoints to modules by source file name.
 */
public class ProbeTarget {

  static int count = 3;

  int total = 10;

  int[] values = { 4, 5, 6 };

  public static void main(String[] args) throws Exception {
    ProbeTarget target = new ProbeTarget();
    int local = 41;
    target.add(local);
    System.out.println("total " + target.total);
    try {
      local = local / (count - 3);
    } catch (ArithmeticException e) {
      local = -1;
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line = in.readLine();
    System.out.println("read " + line);
  }

  void add(int n) {
    total = total + n;
  }

  /** Loaded by the probe on request. */
  static class Loaded {
  }

  /** Launched by a test: its main throws an exception that nothing catches. */
  static class Thrower {
    public static void main(String[] args) {
      throw new IllegalStateException("uncaught");
    }
  }

  /** Launched by a test: Loaded is prepared in a second class loader too. */
  static class TwoLoaders {
    public static void main(String[] args) throws Exception {
      java.net.URL[] classes = { TwoLoaders.class.getProtectionDomain().getCodeSource().getLocation() };
      Class.forName("ProbeTarget$Loaded");
      Class.forName("ProbeTarget$Loaded", true, new java.net.URLClassLoader(classes, null));
      System.out.println("two loaders");
    }
  }
}
