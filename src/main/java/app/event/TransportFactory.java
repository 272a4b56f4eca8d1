/*
 * Builds a DefaultTransport from a name, an Encoding and a Transformer.
 */
package app.event;

import runtime.DefaultTransport;

public interface TransportFactory {
    DefaultTransport create(String name, Encoding encoding, Transformer transformer);
}
