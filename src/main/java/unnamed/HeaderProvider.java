package unnamed;

import java.util.Map;

/** Hands a request the headers it is to send. */
public interface HeaderProvider {
    Map<String, String> getHeaders();
}
