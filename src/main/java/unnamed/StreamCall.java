package unnamed;

/**
 * Call whose response is read through body() and ended with abort().
 */
public interface StreamCall {

	ResponseBody body();

	void abort();
}
