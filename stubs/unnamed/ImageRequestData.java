// Stand-in for the request data of the image loading library (no members are used).
package unnamed;

public final class ImageRequestData {
}
