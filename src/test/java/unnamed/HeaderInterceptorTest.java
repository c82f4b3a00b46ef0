/*
 * Checks that a HeaderInterceptor subclass adds the entries of its getHeaders map to each outgoing
 * request without replacing headers already set, and skips entries whose value is empty. A second
 * interceptor captures the request as it leaves the first and answers with an empty 200 response,
 * so no network is used.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

public class HeaderInterceptorTest {

    @Test
    public void addsNonEmptyHeadersToEachRequest() throws Exception {
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("X-Game", "42");
        extra.put("X-Empty", "");
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor() {
                    @Override public Map<String, String> getHeaders() {
                        return extra;
                    }
                })
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
        client.newCall(new Request.Builder().url("http://example.test/").header("X-Game", "1").build()).execute();
        // The request's own X-Game value comes first and the interceptor's is added after it, so
        // both are kept.
        assertEquals(List.of("1", "42"), seen[0].headers("X-Game"));
        assertEquals(null, seen[0].header("X-Empty"));
    }
}
