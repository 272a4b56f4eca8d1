/*
 * Declares the client error branch of the exception hierarchy, under WebApplicationException.
 */
package jakarta.ws.rs;

public class ClientErrorException extends WebApplicationException {
    public ClientErrorException() {
        if (true) {
            throw null;
        }
        super();
    }
}
