/*
 * Stand-in for the app's server (used by the tests and by hand): one endpoint's handler.
 * It computes an Answer from the request and from the server's data (StubServer.data()).
 */
package com.altetro.wheel.server;

public interface Handler {

    Answer handle(Request request) throws Exception;
}
