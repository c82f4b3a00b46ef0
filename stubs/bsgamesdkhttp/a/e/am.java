// Stand-in for an obfuscated I/O exception type of an okio copy that is not served.
package bsgamesdkhttp.a.e;

import java.io.IOException;

public class am extends IOException {
}
