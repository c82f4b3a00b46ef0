/*
 * Stand-in endpoints of the base layer: the line probe that com.http.lib's DomainProbe sends to a domain before it
 * switches to it. A probe with no probe path asks for the domain's root.
 */
package standin;

final class BaseEndpoints {
    private BaseEndpoints() {
    }

    static void register(StandInServer s) {
        s.on("/", req -> "GET".equals(req.method) ? StandInServer.Reply.status(200) : StandInServer.Reply.status(405));
    }
}
