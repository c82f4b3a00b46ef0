// Stand-in for the HTTP/2 settings frame of an okhttp copy that is not served (no members are used).
package bsgamesdkhttp.internal.frame;

public final class FrameSettings {
}
