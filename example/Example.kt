/*
 * Runs both clients against one in-process StandInServer, which serves as the blocking auth
 * transport and as the suspending attribute transport. It checks and refreshes two tokens, then
 * round-trips one value of each attribute kind.
 */
package example

import ai.grazie.client.attribute.AttributeClient
import ai.grazie.client.common.GrazieAuthClient
import ai.grazie.client.common.GrazieSuspendableHTTPClient
import ai.grazie.utils.attributes.Attributes.Key
import ai.grazie.utils.attributes.Attributes.Value
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import stubs.StandInServer

/** Runs the auth and attribute clients against the in-process stand-in server. */
fun main() = runBlocking {
    val server = StandInServer()
    val auth = GrazieAuthClient("http://localhost:8080", server)
    println("login: ${auth.url.intellijLogin}")
    // Tokens are name:expiry in epoch milliseconds. Alice's expires a minute from now and bob's
    // long ago, so only alice's verifies as valid, and StandInServer refuses to refresh bob's.
    for (token in listOf("alice:${System.currentTimeMillis() + 60_000}", "bob:1000")) {
        println("$token: check=${auth.token.check(token)} expires=${auth.token.expires(token)} refresh=${auth.token.refresh(token)}")
    }

    // StandInServer ignores request headers, so this token's past expiry does not block the
    // attribute calls.
    val attributes = AttributeClient("http://localhost:8080", GrazieSuspendableHTTPClient.WithV3Auth(server, "alice:0"))
    println(attributes.get(attributes.store(Key.Long("visits"), Value.Long(42))))
    println(attributes.get(attributes.store(Key.Double("score"), Value.Double(0.75))))
    println(attributes.get(attributes.store(Key.Text("theme"), Value.Text("dark"))))
    println(attributes.get(attributes.store(Key.Json("layout"), Value.Json(buildJsonObject { put("columns", JsonPrimitive(2)) }))))
    // Prints null, as StandInServer holds no value under this key.
    println("never stored: ${attributes.get(Key.Text("missing"))}")
}
