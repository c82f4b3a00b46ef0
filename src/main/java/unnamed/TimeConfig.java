package unnamed;

/** Network timeouts of the data module, in ms. */
public class TimeConfig {
    public static final long defaultTimeout = 10_000L;
    public static final long heartbeatTimeout = 5_000L;
}
