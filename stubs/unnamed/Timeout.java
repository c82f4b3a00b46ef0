// Stand-in for the timeout of an okio copy; hands on to okio.Timeout.
package unnamed;

public class Timeout extends okio.Timeout {
}
