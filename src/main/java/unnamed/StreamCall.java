/*
 * Interface for a call that exposes its OkHttp response body and can be aborted.
 */
package unnamed;

import okhttp3.ResponseBody;

public interface StreamCall {

	ResponseBody body();

	void abort();
}
